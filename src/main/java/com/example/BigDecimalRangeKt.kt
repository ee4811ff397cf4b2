/*
 * Turns a closed BigDecimal range into a progression whose step must be positive.
 */
package com.example

import java.math.BigDecimal

infix fun ClosedRange<BigDecimal>.toStepRange(step: BigDecimal): BigDecimalProgression {
    require(step > BigDecimal.ZERO) { "Step must be positive, was: $step." }
    return BigDecimalProgression.create(start, endInclusive, step)
}
