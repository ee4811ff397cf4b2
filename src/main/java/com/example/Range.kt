/*
 * Describes a start-to-end span of comparable values that is empty only when start is greater than
 * end.
 */
package com.example

interface Range<T : Comparable<T>> {
    val start: T
    val end: T

    fun isEmpty(): Boolean = start > end
}
