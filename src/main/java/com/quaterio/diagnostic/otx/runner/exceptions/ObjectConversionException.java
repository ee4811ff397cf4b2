/*
 * Unchecked exception that adds no state and forwards the no-argument, message, cause,
 * message-plus-cause and full four-argument constructor forms unchanged to RuntimeException.
 */
package com.quaterio.diagnostic.otx.runner.exceptions;

public class ObjectConversionException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public ObjectConversionException() {
		super();
	}

	public ObjectConversionException(String message, Throwable cause, boolean enableSuppression,
			boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public ObjectConversionException(String message, Throwable cause) {
		super(message, cause);
	}

	public ObjectConversionException(String message) {
		super(message);
	}

	public ObjectConversionException(Throwable cause) {
		super(cause);
	}

}
