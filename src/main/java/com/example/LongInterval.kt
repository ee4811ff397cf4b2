/*
 * A closed Long range with step 1, exposed both as a progression and as a ClosedRange.
 */
package com.example

public class LongInterval(start: Long, end: Long) : LongProgression(start, end, 1), ClosedRange<Long> {
    override val start: Long
        get() = first
    override val endInclusive: Long
        get() = last


    override fun equals(other: Any?): Boolean {
        // Every empty interval equals every other, so LongInterval(5, 2) equals LongInterval(1,
        // 0).
        return other is LongInterval && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)
    }

    override fun hashCode(): Int {
        // The fixed -1 for empty intervals keeps hashCode consistent with that equality.
        return if (isEmpty()) -1 else (31 * (first xor (first ushr 32)) + (last xor (last ushr 32))).toInt()
    }

    override fun isEmpty(): Boolean = first > last

    override fun toString(): String = "$first..$last"

    public companion object {
        init {
            LongInterval(1, 0)
        }
    }
}
