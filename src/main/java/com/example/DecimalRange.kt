package com.example

import java.math.BigDecimal

/** The values from [start] to [endInclusive] in steps of [step]. */
data class DecimalRange(val start: BigDecimal, val endInclusive: BigDecimal, val step: BigDecimal) {
    fun progression(): BigDecimalProgression = BigDecimalProgression.create(start, endInclusive, step)
}
