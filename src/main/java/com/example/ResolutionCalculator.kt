package com.example

import java.math.BigDecimal
import java.math.RoundingMode

class ResolutionCalculator : BaseCalculator<Float, ClosedFloatingPointRange<Float>>() {

    override fun getParsedValue() = rawValue.toFloat()

    override fun getRange() = rawBytes.toRange()

    fun getStepSize(): Float {
        val range = getRange() ?: return 1f

        // An unset bit count (-1) fails with IllegalArgumentException.
        require(bits != -1)

        // Parsed from toString so 0.1f becomes exactly 0.1, not its binary expansion.
        val decimalRangeEnd = BigDecimal(range.endInclusive.toString())
        val decimalRangeStart = BigDecimal(range.start.toString())

        val maxValue = BigDecimal(2).pow(bits)

        // The range is divided by 2^bits, a power of two, so the quotient is exact: bits 8
        // over 0.0..10.0 gives 0.0390625. Equal ends give a step of 0.
        return decimalRangeEnd.subtract(decimalRangeStart)
            .divide(maxValue)
            .toFloat()
    }
}
