/*
 * Checked exception, so callers must catch or declare it; it adds no state and hands each
 * constructor's arguments unchanged to Exception, including the form that controls suppression and
 * writable stack traces.
 */
package com.quaterio.diagnostic.otx.runner.exceptions;

public class JSonConversionException extends Exception {

	private static final long serialVersionUID = 1L;

	public JSonConversionException() {
		super();
	}

	public JSonConversionException(String message, Throwable cause, boolean enableSuppression,
			boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public JSonConversionException(String message, Throwable cause) {
		super(message, cause);
	}

	public JSonConversionException(String message) {
		super(message);
	}

	public JSonConversionException(Throwable cause) {
		super(cause);
	}

}
