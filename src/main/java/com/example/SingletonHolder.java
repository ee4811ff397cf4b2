/*
 * Holds one ObjectFactory created when the class loads and always returns that same instance.
 */
package com.example;

public final class SingletonHolder {
    public static final ObjectFactory instance = new ObjectFactory();

    public static ObjectFactory getInstance() {
        return instance;
    }
}
