/*
 * Rounds doubles and appends localized unit labels to them. roundTo builds its BigDecimal from the
 * exact binary value and rounds HALF_EVEN, so roundTo(2.5, 0) gives 2.0 and roundTo(0.125, 2)
 * gives 0.12.
 */
@file:JvmName("TemperatureFormatter")

package com.example

import android.content.Context
import com.zenbetor.vizard.presentation.release.R
import java.math.BigDecimal
import java.math.RoundingMode

fun roundTo(valueC: Double, decimals: Int): Double {
    return BigDecimal(valueC).setScale(decimals, RoundingMode.HALF_EVEN).toDouble()
}

fun formatKelvin(valueC: Double, context: Context): String {
    // Double.toString does no rounding here, so 21.0 becomes "21.0" and 1.0E7 stays in exponent
    // form.
    val onlyValue = valueC.toString()
    return onlyValue + " " + context.getString(R.string.common_degree_sign_kelvin)
}

fun formatKilowatt(valueC: Double, context: Context): String {
    val onlyValue = valueC.toString()
    return onlyValue + " " + context.getString(R.string.common_kilowatt)
}
