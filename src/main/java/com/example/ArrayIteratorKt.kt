/*
 * Returns an Iterator over the given array by wrapping it in ArrayIterator.
 */
package com.example

public fun <T> iteratorOf(array: Array<out T>): Iterator<T> {
    return ArrayIterator(array)
}
