/*
 * Checked error carrying an HTTP status code, request URL, server message and optional details.
 * Subclasses pass these through unchanged, so handlers can catch either this base type or one
 * specific case.
 */
package com.zenbetor.viconnect.common.call.response;

import com.example.KeyValueFormatter;
import kotlin.Pair;

import lombok.Getter;

@Getter
public class HttpStatusException extends Exception {
    public final int code;
    public final String url;
    public final String details;

    public HttpStatusException(final int code, final String url, final String message) {
        this(code, url, message, null);
    }

    public HttpStatusException(final int code, final String url, final String message, final String details) {
        super(message);
        this.code = code;
        this.url = url;
        this.details = details;
    }

    @Override
    public String toString() {
        // Starts with the simple class name, so each subclass labels itself, then puts the four
        // pairs joined by KeyValueFormatter inside braces.
        return getClass().getSimpleName() + '{'
                + KeyValueFormatter.join(
                new Pair<>("url", getUrl()),
                new Pair<>("code", getCode()),
                new Pair<>("error", getMessage()),
                new Pair<>("details", getDetails())
        ) + '}';
    }
}
