/*
 * Closed range over any Comparable type, with equality and hashing defined so that all empty
 * ranges count as the same value.
 */
package com.example

open class ComparableRange<T : Comparable<T>>(
    override val start: T,
    override val endInclusive: T
) : ClosedRange<T> {

    /**
     * Two empty ranges are equal whatever their bounds, e.g. 5..1 equals 9..2; non-empty ranges
     * must match on both start and endInclusive.
     */
    override fun equals(other: Any?): Boolean {
        return other is ComparableRange<*> && (this.isEmpty() && other.isEmpty() ||
                start == other.start && endInclusive == other.endInclusive)
    }

    override fun hashCode(): Int {
        // Every empty range hashes to -1, so ranges that equals treats as equal also share a hash
        // code.
        return if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()
    }

    override fun toString(): String = "$start..$endInclusive"
}
