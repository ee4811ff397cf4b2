/*
 * Unchecked error with no message, cause or fields of its own.
 */
package com.zenbetor.viconnect.common.exceptions;

public class NotImplementedException extends RuntimeException {
}
