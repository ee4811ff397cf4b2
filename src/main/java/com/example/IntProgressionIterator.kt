package com.example

import java.util.NoSuchElementException

/**
 * An [IntIterator] that iterates over a sequence of values of type `Int`.
 * @param first First value.
 * @param last Last value (inclusive).
 * @param step Step of iteration.
 * @constructor Creates an IntProgressionIterator over the given range `first..last` with the step `step`.
 */
internal class IntProgressionIterator(first: Int, last: Int, private val step: Int) : IntIterator() {
    private val finalElement: Int = when {
        step > 0 && first <= last -> last - ((last.toLong() - first) % step).toInt()
        step < 0 && first >= last -> last + ((first.toLong() - last) % -step.toLong()).toInt()
        else -> last
    }
    /**
     * Empty when step points away from last, e.g. 5..1 with step 1.
     */
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    /**
     * An empty range starts at finalElement, so the first nextInt() throws.
     */
    private var next: Int = if (hasNext) first else finalElement

    override fun hasNext(): Boolean = hasNext

    /**
     * Returns next element of iteration.
     */
    override fun nextInt(): Int {
        val value = next
        // Ends by equality with finalElement, the last value reached by whole steps, e.g. 1..10 step 3 yields 1, 4,
        // 7, 10.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }

}
