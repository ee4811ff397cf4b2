package com.jalsazo.flashutils;

/**
 * Flash filters could not be applied, e.g. they overlap.
 */
public class FlashFilterException extends Exception {

    private static final long serialVersionUID = 1L;

    public FlashFilterException(String message) {
        super(message);
    }

    public FlashFilterException(String message, Throwable cause) {
        super(message, cause);
    }
}
