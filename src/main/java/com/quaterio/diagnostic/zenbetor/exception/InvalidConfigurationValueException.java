/*
 * Unchecked exception with the four usual RuntimeException constructors. Unlike ZenbetorException
 * subtypes, it carries no error code, message or type fields.
 */
package com.quaterio.diagnostic.zenbetor.exception;

public class InvalidConfigurationValueException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public InvalidConfigurationValueException() {
	super();
    }

    public InvalidConfigurationValueException(String message) {
	super(message);
    }

    public InvalidConfigurationValueException(String message, Throwable cause) {
	super(message, cause);
    }

    public InvalidConfigurationValueException(Throwable cause) {
	super(cause);
    }
}
