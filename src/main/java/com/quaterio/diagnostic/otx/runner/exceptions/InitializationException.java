/*
 * Unchecked exception that adds no state and passes each of the five standard constructor forms
 * straight to RuntimeException; ProcedureExecutionHandler throws it when a constructor dependency
 * is null.
 */
package com.quaterio.diagnostic.otx.runner.exceptions;

public class InitializationException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public InitializationException() {
		super();
	}

	public InitializationException(String message, Throwable cause, boolean enableSuppression,
			boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public InitializationException(String message, Throwable cause) {
		super(message, cause);
	}

	public InitializationException(String message) {
		super(message);
	}

	public InitializationException(Throwable cause) {
		super(cause);
	}
	
	
}
