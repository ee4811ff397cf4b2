package com.zenbetor.platform.auth.exception;

/**
 * Thrown if the user was not verified
 */
public class UserNotVerifiedException extends Exception {
}
