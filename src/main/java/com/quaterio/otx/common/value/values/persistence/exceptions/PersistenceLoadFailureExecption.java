/*
 * Unchecked, so load code can throw it without declaring it; the two-argument constructor keeps
 * the underlying failure as the cause.
 */
package com.quaterio.otx.common.value.values.persistence.exceptions;

/**
 * Thrown when persisted data cannot be loaded.
 */
public class PersistenceLoadFailureExecption extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public PersistenceLoadFailureExecption(String message) {
		super(message);
	}

	public PersistenceLoadFailureExecption(String message, Throwable cause) {
		super(message, cause);
	}
}
