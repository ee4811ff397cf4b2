package com.example;

/**
 * Plain stand-in for the IAM sign-in SDK's SAML session: the token set of a signed-in user.
 */
public class SamlSession extends Session {

    private final SessionConfiguration configuration;
    private final StoredToken token;
    private final SessionExpiry expiry;

    public SamlSession(SessionConfiguration configuration, StoredToken token, SessionExpiry expiry, Lifetime lifetime) {
        super(lifetime);
        this.configuration = configuration;
        this.token = token;
        this.expiry = expiry;
    }

    @Override
    public boolean isActive() {
        return !expiry.isExpired();
    }

    public String getAccountName() {
        return token.getUserName();
    }

    public String getUserName() {
        return token.getUserName();
    }

    public String getUserId() {
        return token.getUserId();
    }

    public String getAccessToken() {
        return token.getAccessToken();
    }

    public String getIssuer() {
        return token.getIssuer();
    }

    public Long getExpiresIn() {
        return token.getExpiresIn();
    }
}
