package com.example;

/**
 * Plain stand-in for the IAM sign-in SDK's token set; expiresIn is the expiry time in epoch
 * milliseconds.
 */
public class StoredToken {

    private final String accessToken;
    private final String issuer;
    private final long expiresIn;
    private final String userId;
    private final String userName;

    public StoredToken(String accessToken, String issuer, long expiresIn, String userId, String userName) {
        this.accessToken = accessToken;
        this.issuer = issuer;
        this.expiresIn = expiresIn;
        this.userId = userId;
        this.userName = userName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getIssuer() {
        return issuer;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
