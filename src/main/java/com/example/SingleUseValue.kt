/*
 * Wraps a value that take returns only once; later calls return null, while value stays readable
 * directly.
 */
package com.example

open class SingleUseValue<T>(val value: T) {
    private var consumed = false

    fun take(): T? {
        return if (consumed) {
            null
        } else {
            consumed = true

            value
        }
    }
}
