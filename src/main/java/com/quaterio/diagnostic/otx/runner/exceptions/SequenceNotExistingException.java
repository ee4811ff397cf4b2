/*
 * Unchecked exception that forwards all five standard constructor forms to RuntimeException;
 * ParameterAdjuster throws it with a namespace#procedure message when the names are blank or no
 * descriptor matches.
 */
package com.quaterio.diagnostic.otx.runner.exceptions;

public class SequenceNotExistingException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public SequenceNotExistingException() {
		super();
	}

	public SequenceNotExistingException(String message) {
		super(message);
	}

	public SequenceNotExistingException(Throwable cause) {
		super(cause);
	}

	public SequenceNotExistingException(String message, Throwable cause) {
		super(message, cause);
	}

	public SequenceNotExistingException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

}
