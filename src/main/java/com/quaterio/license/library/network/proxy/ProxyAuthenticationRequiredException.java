package com.quaterio.license.library.network.proxy;

/**
 * This class indicates that a request requires proxy authentication.
 * 
 *
 */
public class ProxyAuthenticationRequiredException extends Exception {

    /**
     * The serial version UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Default constructor.
     */
    public ProxyAuthenticationRequiredException() {
        // Checked exception, so callers of `ProxyManager.testConnection` must catch or declare it.
        super();
    }

    /**
     * Constructs a new {@code ProxyAuthenticationRequiredException} with the specified detail message.
     *
     * @param message the detail message.
     */
    public ProxyAuthenticationRequiredException(final String message) {
        super(message);
    }

    /**
     * Constructs a new {@code ProxyAuthenticationRequiredException} with the specified cause.
     *
     * @param cause the cause.
     */
    public ProxyAuthenticationRequiredException(final Throwable cause) {
        // With only a cause, `getMessage()` returns the cause's `toString()`.
        super(cause);
    }

    /**
     * Constructs a new {@code ProxyAuthenticationRequiredException} with the specified detail message and cause.
     *
     * @param message the detail message.
     * @param cause the cause.
     */
    public ProxyAuthenticationRequiredException(final String message, final Throwable cause) {
        super(message, cause);
    }

}
