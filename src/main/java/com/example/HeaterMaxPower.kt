package com.example

import java.io.Serializable
import java.math.BigDecimal

/**
 * Maximum power of the electrical heater in kW.
 */
class HeaterMaxPower(val value: Double) : Serializable {
    companion object {
        /** The range and resolution of the device value (unsigned 16 bits in tenths of a kW). */
        val min: BigDecimal = BigDecimal.ZERO
        val max: BigDecimal = BigDecimal("6553.5")
        val step: BigDecimal = BigDecimal("0.1")
    }
}
