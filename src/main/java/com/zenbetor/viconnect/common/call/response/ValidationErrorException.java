/*
 * HTTP validation error that adds an ErrorCode naming the failed rule; errorCode is stored as
 * given, so it may be null.
 */
package com.zenbetor.viconnect.common.call.response;

public class ValidationErrorException extends HttpStatusException {

    public enum ErrorCode {
        unknown, anyRequired, loginIdExists, minLength, maxLength, maxCharacterRepetitions, anyEmpty;
    }

    public final ErrorCode errorCode;

    public ValidationErrorException(final int code, final String url, final String message, final String details, final ErrorCode errorCode) {
        super(code, url, message, details);
        this.errorCode = errorCode;
    }

}
