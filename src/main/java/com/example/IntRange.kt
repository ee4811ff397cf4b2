/*
 * Implements an inclusive, step-one range of ints on IntProgression, where start and end read
 * first and last.
 */
package com.example

class IntRange(
    start: Int,
    end: Int
) : IntProgression(start, end, 1), Range<Int> {

    override val start: Int get() = first

    override val end: Int get() = last

    /**
     * Every empty range equals every other empty one, so IntRange(1, 0) equals IntRange(5, 2). For
     * that reason hashCode gives all empty ranges -1.
     */
    override fun equals(other: Any?): Boolean =
    other is IntRange && (isEmpty() && other.isEmpty() ||
    first == other.first && last == other.last)

    override fun hashCode(): Int =
    if (isEmpty()) -1 
    else 31 * first + last

    override fun isEmpty(): Boolean = first > last

    override fun toString(): String = "$first..$last"

    companion object {
        val EMPTY = IntRange(1, 0)
    }  
}
