/*
 * Invalid-parameter HTTP error; status code, URL, message and details pass straight to
 * HttpStatusException.
 */
package com.zenbetor.viconnect.common.call.response;

public class InvalidParameterException extends HttpStatusException {
    public InvalidParameterException(int code, String url, String message, String details) {
        super(code, url, message, details);
    }
}
