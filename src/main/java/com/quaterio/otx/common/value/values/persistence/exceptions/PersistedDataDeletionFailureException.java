/*
 * Unchecked, so persistence code can throw it without declaring it; the second constructor keeps
 * the underlying failure as its cause.
 */
package com.quaterio.otx.common.value.values.persistence.exceptions;

/**
 * Thrown when persisted data cannot be deleted.
 */
public class PersistedDataDeletionFailureException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public PersistedDataDeletionFailureException(String message) {
		super(message);
	}

	public PersistedDataDeletionFailureException(String message, Throwable cause) {
		super(message, cause);
	}
}
