/*
 * Contract that maps one Transformable value to another Transformable.
 */
package com.example;

public interface Transformer {
    Transformable transform(Transformable value);
}
