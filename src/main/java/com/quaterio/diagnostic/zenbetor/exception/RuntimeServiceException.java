/*
 * ZenbetorException subtype that can also carry a map of extra data alongside its message. Only
 * the message-and-map constructor sets that map, and every other constructor leaves it null, so
 * callers of getData must handle null. The map reference is stored as given, so later changes made
 * by the caller show through getData.
 */
package com.quaterio.diagnostic.zenbetor.exception;

import com.quaterio.diagnostic.zenbetor.util.ErrorCode;

import java.util.Map;

public class RuntimeServiceException extends ZenbetorException {
    private static final long serialVersionUID = 1L;

    private Map<String, Object> data = null;

    public RuntimeServiceException() {
	super();
    }

    public Map<String, Object> getData() {
	return data;
    }

    public RuntimeServiceException(String message, Throwable cause,
	    boolean enableSuppression, boolean writableStackTrace) {
	super(message, cause, enableSuppression, writableStackTrace);
    }

    public RuntimeServiceException(String message, Throwable cause) {
	super(message, cause);
    }

    public RuntimeServiceException(String message) {
	super(message);
    }

    /**
     * Sets no ErrorCode, so getErrorCode, getErrorMessage and getErrorType stay null for this
     * form.
     */
    public RuntimeServiceException(String message, Map<String, Object> data) {
	super(message);
	this.data = data;
    }

    public RuntimeServiceException(Throwable cause, ErrorCode errorInfo) {
        super(cause, errorInfo);
    }

    public RuntimeServiceException(ErrorCode errorInfo) {
        super(errorInfo);
    }

    public RuntimeServiceException(String message, ErrorCode errorInfo) {
        super(message, errorInfo);
    }

    public RuntimeServiceException(String message, Throwable cause,
	    ErrorCode errorInfo) {
        super(message, cause, errorInfo);
    }
}
