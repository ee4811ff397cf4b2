package com.example;

/**
 * Plain stand-in for the IAM sign-in SDK's session: active until it expires.
 */
public abstract class Session {

    public enum Lifetime { PERSISTABLE, TRANSIENT }

    private final Lifetime lifetime;

    protected Session(Lifetime lifetime) {
        this.lifetime = lifetime;
    }

    public Lifetime getLifetime() {
        return lifetime;
    }

    public abstract boolean isActive();
}
