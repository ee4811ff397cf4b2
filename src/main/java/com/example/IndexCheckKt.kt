/*
 * Rejects a toIndex above size; a toIndex equal to size is allowed.
 */
package com.example

internal fun checkToIndex(toIndex: Int, size: Int) {
    if (toIndex > size) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    }
}
