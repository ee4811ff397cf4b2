/*
 * Unchecked exception that carries only a message and no error code.
 */
package com.quaterio.diagnostic.zenbetor.exception;

public class AuthenticationException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public AuthenticationException(String message) {
	super(message);
    }
}
