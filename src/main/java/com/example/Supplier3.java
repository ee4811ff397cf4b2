/*
 * Interface with one method that yields a value of type T on each get call.
 */
package com.example;

public interface Supplier3<T> {

    T get();
}
