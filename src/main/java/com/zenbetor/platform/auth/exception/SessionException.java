/*
 * Checked session error with no message, cause or fields of its own.
 */
package com.zenbetor.platform.auth.exception;

public class SessionException extends Exception {
}
