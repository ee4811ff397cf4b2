package com.example

import java.math.BigDecimal

object StepUtils {
    /** The values from the range's start to its end, [step] apart. */
    fun withStep(range: ClosedRange<BigDecimal>, step: BigDecimal): List<BigDecimal> =
        generateSequence(range.start) { it + step }.takeWhile { it <= range.endInclusive }.toList()
}
