package com.example;

/**
 * Plain stand-in for the IAM sign-in SDK's expiry of a session.
 */
public final class SessionExpiry {

    private final long expiresAtMillis;

    private SessionExpiry(long expiresAtMillis) {
        this.expiresAtMillis = expiresAtMillis;
    }

    public static SessionExpiry fromExpiresIn(long expiresIn) {
        return new SessionExpiry(expiresIn);
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expiresAtMillis;
    }
}
