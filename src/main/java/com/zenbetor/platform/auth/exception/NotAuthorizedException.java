package com.zenbetor.platform.auth.exception;

/**
 * Thrown if the auth was not successful
 */
public class NotAuthorizedException extends Exception {
}
