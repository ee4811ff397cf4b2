/*
 * ZenbetorException subtype thrown by Initialization. Each constructor passes its arguments
 * straight to the matching superclass constructor. The plain forms leave the error code, message
 * and type null. The forms taking an ErrorCode copy all three from it, so they need a non-null
 * ErrorCode.
 */
package com.quaterio.diagnostic.zenbetor.exception;

import com.quaterio.diagnostic.zenbetor.util.ErrorCode;

public class InitializationException extends ZenbetorException {

    private static final long serialVersionUID = 1L;

    public InitializationException() {
	super();
    }

    public InitializationException(String message, Throwable cause,
	    boolean enableSuppression, boolean writableStackTrace) {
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

    public InitializationException(ErrorCode errorInfo) {
        super(errorInfo);
    }

    public InitializationException(String message, Throwable cause,
	    ErrorCode errorInfo) {
        super(message, cause, errorInfo);
    }

    public InitializationException(String message, ErrorCode errorInfo) {
        super(message, errorInfo);
    }
}
