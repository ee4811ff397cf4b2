package com.jalsazo.otx2java.validation.exception;

/**
 * Thrown when a validator cannot complete its check of the execution parameters.
 */
public class ValidatorException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ValidatorException(String message) {
		super(message);
	}

	public ValidatorException(String message, Throwable cause) {
		super(message, cause);
	}
}
