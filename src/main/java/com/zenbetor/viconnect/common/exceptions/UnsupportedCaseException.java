/*
 * Unchecked error whose message appends the string form of the given enum value.
 */
package com.zenbetor.viconnect.common.exceptions;

public class UnsupportedCaseException extends RuntimeException {

    public UnsupportedCaseException(Enum<?> value) {
        super("Not supported case for: " + value);
    }
}
