/*
 * Checked I/O error for network failures, kept apart from HttpStatusException; the cause is
 * optional.
 */
package com.zenbetor.viconnect.common.call.response;

import java.io.IOException;

public class NetworkException extends IOException {
    public NetworkException(final Throwable e) {
        super(e);
    }

    public NetworkException() {
    }
}
