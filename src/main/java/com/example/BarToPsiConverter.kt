package com.example

import kotlin.math.roundToInt

/**
 * 2.0 bar gives 2.0 * 14.5038 * 10 = 290.076, which rounds to 290, so the result is 29.0 psi.
 */
private const val BAR_TO_PSI_FACTOR = 14.5038

/**
 * Barometric pressure conversion utility class. Function will round the returned pressure value
 * to one decimal point.
 */
object BarToPsiConverter {

    /**
     * Convert a pressure unit bar to psi unit.
     *
     * @param bar the pressure value in unit bar
     * @return pressure value in psi
     */
    fun convertBarToPsi(bar: Double) = (bar * BAR_TO_PSI_FACTOR * 10).roundToInt() / 10.0
}
