package com.example

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The decimals from [first] to [last] by [step] (a positive step), as the configuration pickers
 * list them. [last] is the largest `first + k·step` within the range's end; a range that ends
 * before it starts holds nothing.
 */
class BigDecimalProgression private constructor(
    val first: BigDecimal,
    val last: BigDecimal,
    val step: BigDecimal,
) : Iterable<BigDecimal> {

    override fun iterator(): Iterator<BigDecimal> =
        generateSequence(first.takeIf { it <= last }) { (it + step).takeIf { next -> next <= last } }.iterator()

    companion object {
        fun create(start: BigDecimal, endInclusive: BigDecimal, step: BigDecimal): BigDecimalProgression {
            if (endInclusive < start) {
                return BigDecimalProgression(start, endInclusive, step)
            }
            val steps = (endInclusive - start).divide(step, 0, RoundingMode.FLOOR)
            return BigDecimalProgression(start, start + steps * step, step)
        }
    }
}
