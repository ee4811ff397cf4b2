package com.example

/**
 * Modulo that always returns a non-negative result (handles negative `value`).
 */
internal fun positiveModInt(value: Int, divisor: Int): Int =
    value % divisor + if (value % divisor < 0) divisor else 0

/**
 * Modulo that always returns a non-negative result (handles negative `value`).
 */
internal fun positiveModLong(value: Long, divisor: Long): Long =
    value % divisor + if (value % divisor < 0) divisor else 0L

/**
 * Value of `(a - b) mod N` where N = [n].
 */
internal fun modularDistanceInt(a: Int, b: Int, n: Int): Int =
    positiveModInt(positiveModInt(a, n) - positiveModInt(b, n), n)

/**
 * Value of `(a - b) mod N` where N = [n].
 */
internal fun modularDistanceLong(a: Long, b: Long, n: Long): Long =
    positiveModLong(positiveModLong(a, n) - positiveModLong(b, n), n)

/**
 * Returns the last element of the progression starting at [first] stepping by [step].
 *
 * The last element is the largest value `first + k·step ≤ last` (ascending)
 * or `first + k·step ≥ last` (descending). If [step] is 0, throws [IllegalArgumentException].
 */
internal fun lastInRangeInt(first: Int, last: Int, step: Int): Int = when {
    // Reducing both bounds modulo step first keeps the difference within plus or minus step, so it
    // cannot overflow. For example, first=0, last=10, step=3 gives 10 - 1 = 9. When first >= last,
    // last is returned as it is.
    step > 0 -> if (first >= last) last else last - modularDistanceInt(last, first, step)
    // Mirror case: first=10, last=0, step=-3 gives 0 + 1 = 1, from 10, 7, 4, 1.
    step < 0 -> if (first <= last) last else last + modularDistanceInt(first, last, -step)
    else -> throw IllegalArgumentException("Step is zero.")
}

/**
 * Returns the last element of the progression starting at [first] stepping by [step].
 *
 * The last element is the largest value `first + k·step ≤ last` (ascending)
 * or `first + k·step ≥ last` (descending). If [step] is 0, throws [IllegalArgumentException].
 */
internal fun lastInRangeLong(first: Long, last: Long, step: Long): Long = when {
    // Same arithmetic as lastInRangeInt, on Long.
    step > 0 -> if (first >= last) last else last - modularDistanceLong(last, first, step)
    step < 0 -> if (first <= last) last else last + modularDistanceLong(first, last, -step)
    else -> throw IllegalArgumentException("Step is zero.")
}
