package com.example;

/**
 * Plain stand-in for the IAM sign-in SDK's configuration: the sign-in service's address.
 */
public class SessionConfiguration {

    private final String issuer;

    public SessionConfiguration(String issuer) {
        this.issuer = issuer;
    }
}
