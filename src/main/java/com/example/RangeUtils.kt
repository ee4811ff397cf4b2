/*
 * Builds closed BigDecimal ranges that include both ends.
 */
package com.example

import java.math.BigDecimal

object RangeUtils {
    fun rangeTo(start: BigDecimal, endInclusive: BigDecimal): ClosedRange<BigDecimal> = start..endInclusive
}
