package com.example;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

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

    /**
     * The session of the token that the sign-in page hands back (an unsigned JWT: claims sub,
     * name, iss, exp in epoch seconds). A text that is no such token is refused.
     */
    public static SamlSession fromAccessToken(SessionConfiguration configuration, String accessToken) {
        String[] parts = accessToken.split("\\.");
        if (parts.length < 2) {
            throw new IllegalArgumentException("Not a sign-in token");
        }
        try {
            JSONObject claims = new JSONObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
            long expiresIn = claims.getLong("exp") * 1000;
            StoredToken token = new StoredToken(accessToken, claims.getString("iss"), expiresIn,
                    claims.getString("sub"), claims.getString("name"));
            return new SamlSession(configuration, token, SessionExpiry.fromExpiresIn(expiresIn), Lifetime.PERSISTABLE);
        } catch (JSONException | IllegalArgumentException e) {
            throw new IllegalArgumentException("Not a sign-in token", e);
        }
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
