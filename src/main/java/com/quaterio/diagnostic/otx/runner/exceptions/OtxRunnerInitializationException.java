/*
 * Unchecked exception that carries no fields of its own; each of its five constructors only passes
 * its message, cause and stack-trace flags through to RuntimeException.
 */
package com.quaterio.diagnostic.otx.runner.exceptions;

public class OtxRunnerInitializationException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public OtxRunnerInitializationException() {
		super();
	}

	public OtxRunnerInitializationException(String message, Throwable cause, boolean enableSuppression,
			boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public OtxRunnerInitializationException(String message, Throwable cause) {
		super(message, cause);
	}

	public OtxRunnerInitializationException(String message) {
		super(message);
	}

	public OtxRunnerInitializationException(Throwable cause) {
		super(cause);
	}

}
