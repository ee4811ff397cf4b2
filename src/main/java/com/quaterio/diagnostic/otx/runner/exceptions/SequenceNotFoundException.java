/*
 * Unchecked exception that adds no state; its five constructors pass message, cause and the
 * suppression and stack-trace flags unchanged to RuntimeException.
 */
package com.quaterio.diagnostic.otx.runner.exceptions;

public class SequenceNotFoundException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public SequenceNotFoundException() {
		super();
	}

	public SequenceNotFoundException(String message, Throwable cause, boolean enableSuppression,
			boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public SequenceNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}

	public SequenceNotFoundException(String message) {
		super(message);
	}

	public SequenceNotFoundException(Throwable cause) {
		super(cause);
	}


}
