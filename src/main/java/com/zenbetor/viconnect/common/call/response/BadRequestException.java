/*
 * Bad-request HTTP error; the caller supplies the status code rather than the class fixing it.
 */
package com.zenbetor.viconnect.common.call.response;

public class BadRequestException extends HttpStatusException {

    public BadRequestException(final int code, final String url, final String message, final String details) {
        super(code, url, message, details);
    }
}
