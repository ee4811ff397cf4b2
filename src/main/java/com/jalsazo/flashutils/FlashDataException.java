package com.jalsazo.flashutils;

/**
 * Flash data could not be read or is not valid.
 */
public class FlashDataException extends Exception {

    private static final long serialVersionUID = 1L;

    public FlashDataException(String message) {
        super(message);
    }

    public FlashDataException(String message, Throwable cause) {
        super(message, cause);
    }
}
