package com.quaterio.otx.common.value.values.persistence.exceptions;

/**
 * Thrown when a persisted value cannot be serialized or deserialized.
 */
public class DataSerializationException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public DataSerializationException(String message) {
		super(message);
	}

	public DataSerializationException(String message, Throwable cause) {
		super(message, cause);
	}
}
