/*
 * Holds one client key and one client builder for the public sign-in API, and another key and
 * builder for the internal one. The static block runs once when the class is loaded: it builds
 * "profile" and "email" scopes and two RequestContext objects that pair each builder with its key.
 * None of these objects is stored in a field.
 */
package com.example;

import com.google.android.gms.common.api.Scope;

public final class SignInConstants {
    public static final RequestContext.ClientKey<SignInConnection> CLIENT_KEY = new RequestContext.ClientKey<>();
    public static final RequestContext.ClientKey<SignInConnection> INTERNAL_CLIENT_KEY = new RequestContext.ClientKey<>();
    public static final RequestContext.ClientBuilder<SignInConnection, SignInSettings> CLIENT_BUILDER = new SignInClientBuilder();
    public static final RequestContext.ClientBuilder<SignInConnection, InternalSignInSettings> INTERNAL_CLIENT_BUILDER = new InternalSignInClientBuilder();

    static {
        new Scope("profile");
        new Scope("email");
        new RequestContext<>("SignIn.API", CLIENT_BUILDER, CLIENT_KEY);
        new RequestContext<>("SignIn.INTERNAL_API", INTERNAL_CLIENT_BUILDER, INTERNAL_CLIENT_KEY);
    }
}
