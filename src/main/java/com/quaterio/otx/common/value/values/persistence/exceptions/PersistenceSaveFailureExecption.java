/*
 * Unchecked, so save code need not declare it; the two-argument constructor keeps the underlying
 * failure as the cause.
 */
package com.quaterio.otx.common.value.values.persistence.exceptions;

/**
 * Thrown when data cannot be persisted.
 */
public class PersistenceSaveFailureExecption extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public PersistenceSaveFailureExecption(String message) {
		super(message);
	}

	public PersistenceSaveFailureExecption(String message, Throwable cause) {
		super(message, cause);
	}
}
