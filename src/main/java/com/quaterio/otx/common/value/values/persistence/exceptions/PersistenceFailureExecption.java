package com.quaterio.otx.common.value.values.persistence.exceptions;

/**
 * Thrown when a persistence operation fails for another reason.
 */
public class PersistenceFailureExecption extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public PersistenceFailureExecption(String message) {
		super(message);
	}

	public PersistenceFailureExecption(String message, Throwable cause) {
		super(message, cause);
	}
}
