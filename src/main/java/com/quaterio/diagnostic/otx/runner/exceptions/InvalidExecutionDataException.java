/*
 * Unchecked exception that forwards message, cause and the suppression and stack-trace flags to
 * RuntimeException; it has no no-argument constructor, so every caller must give a message or a
 * cause.
 */
package com.quaterio.diagnostic.otx.runner.exceptions;

public class InvalidExecutionDataException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public InvalidExecutionDataException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);

	}

	public InvalidExecutionDataException(String message, Throwable cause) {
		super(message, cause);
	}

	public InvalidExecutionDataException(String message) {
		super(message);
	}

	public InvalidExecutionDataException(Throwable cause) {
		super(cause);
	}


}
