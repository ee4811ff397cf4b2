/*
 * Checked attestation error; both constructors use one fixed message, and the no-argument form
 * leaves the cause null.
 */
package com.zenbetor.platform.auth.exception;

/**
 * Thrown if device attestation failed
 */
public class AttestationFailedException extends Exception {
    public AttestationFailedException() {
        this(null);
    }

    public AttestationFailedException(Throwable cause) {
        super("Could not attest device", cause);
    }
}
