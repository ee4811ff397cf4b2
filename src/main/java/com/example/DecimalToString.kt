/*
 * Renders a BigDecimal with toString, the default DecimalItem text.
 */
package com.example

import java.math.BigDecimal

object DecimalToString : Function1<BigDecimal, String> {

    override fun invoke(decimal: BigDecimal): String {
        return decimal.toString()
    }
}
