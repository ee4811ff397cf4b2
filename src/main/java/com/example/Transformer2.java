/*
 * Converts an o94 input into a value of type T.
 */
package com.example;

public interface Transformer2<T> {
    T transform(o94 input);
}
