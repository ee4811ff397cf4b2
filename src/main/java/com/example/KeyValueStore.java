/*
 * Declares a store read and written by ValueTypes.ValueKey, with wrapping and matching operations.
 */
package com.example;

public interface KeyValueStore {
    Object get(ValueTypes.ValueKey key);
    void set(ValueTypes.ValueKey key, Object value);
    KeyValueStore wrap(Object value);
    boolean matches(KeyValueStore other);
}
