/*
 * Base unchecked exception that can copy a code, message and type from an ErrorCode. Constructors
 * without an ErrorCode leave all three fields null. Those with one read the three values once, at
 * construction, and need the ErrorCode to be non-null. Equality and hashing use the error code
 * alone. Two exceptions with the same code are equal whatever their messages, causes or types, and
 * two with null codes are equal as well.
 */
package com.quaterio.diagnostic.zenbetor.exception;

import com.quaterio.diagnostic.zenbetor.util.ErrorCode;

import java.util.Objects;

public class ZenbetorException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private String errorCode;

    private String errorMessage;

    private String errorType;

    public ZenbetorException() {
	super();
    }

    @Override
    public boolean equals(final Object obj) {
	if (this == obj) {
	    return true;
	}
	// The instanceof test lets different subclasses be equal; for example, an
	// InitializationException and a RuntimeServiceException built with the same code are equal.
	if (!(obj instanceof ZenbetorException)) {
	    return false;
	}
	final ZenbetorException other = (ZenbetorException) obj;
        if (errorCode == null) {
            if (other.errorCode != null) {
                return false;
            }
	} else if (!errorCode.equals(other.errorCode)) {
            return false;
	}
	return true;
    }

    public String getErrorCode() {
	return errorCode;
    }

    public String getErrorMessage() {
	return errorMessage;
    }

    public String getErrorType() {
	return errorType;
    }

    @Override
    public int hashCode() {
	// Hashes only errorCode so that it agrees with equals. A null code gives the same hash every
	// time.
	return Objects.hash(errorCode);
    }

    public ZenbetorException(String message) {
	super(message);
    }

    public ZenbetorException(String message, Throwable cause) {
	super(message, cause);
    }

    public ZenbetorException(Throwable cause) {
	super(cause);
    }

    public ZenbetorException(String message, Throwable cause,
	    boolean enableSuppression, boolean writableStackTrace) {
	super(message, cause, enableSuppression, writableStackTrace);
    }

    public ZenbetorException(String message, Throwable cause,
	    ErrorCode errorInfo) {
	super(message, cause);
        this.errorCode = errorInfo.getCode();
        this.errorMessage = errorInfo.getMessage();
        this.errorType = errorInfo.getType();
    }

    public ZenbetorException(String message, ErrorCode errorInfo) {
	super(message);
        this.errorCode = errorInfo.getCode();
        this.errorMessage = errorInfo.getMessage();
        this.errorType = errorInfo.getType();
    }

    public ZenbetorException(Throwable cause, ErrorCode errorInfo) {
	super(cause);
        this.errorCode = errorInfo.getCode();
        this.errorMessage = errorInfo.getMessage();
        this.errorType = errorInfo.getType();
    }

    /**
     * The no-argument super constructor is called implicitly, so getMessage returns null and only
     * getErrorMessage holds text.
     */
    public ZenbetorException(ErrorCode errorInfo) {
        this.errorCode = errorInfo.getCode();
        this.errorMessage = errorInfo.getMessage();
        this.errorType = errorInfo.getType();
    }
}
