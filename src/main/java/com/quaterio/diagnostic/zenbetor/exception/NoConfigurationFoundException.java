/*
 * Unchecked exception offering only the no-argument and message constructors, with no cause or
 * error code.
 */
package com.quaterio.diagnostic.zenbetor.exception;

public class NoConfigurationFoundException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public NoConfigurationFoundException() {
	super();
    }

    public NoConfigurationFoundException(String message) {
	super(message);
    }
}
