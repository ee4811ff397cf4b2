/*
 * Resolves every name to the same shared pbb.a instance, ignoring the name.
 */
package com.example;

public class DefaultResourceResolver implements zab {
    @Override
    public Logger2 resolve(String name) {
        return pbb.a;
    }
}
