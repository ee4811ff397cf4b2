/*
 * Iterates an array by index and turns an out-of-bounds read into the NoSuchElementException that
 * Iterator callers expect.
 */
package com.example

import java.util.NoSuchElementException

internal class ArrayIterator<T>(private val array: Array<T>) : Iterator<T> {
    private var index = 0
    override fun hasNext() = index < array.size
    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // index++ already ran before the failed read, so this restores index to array.size.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
