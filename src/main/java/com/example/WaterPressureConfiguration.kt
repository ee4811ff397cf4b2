package com.example

import com.google.gson.annotations.SerializedName
import kotlin.math.roundToInt

/**
 * Helper class to work with the configuration of the water pressure
 *
 * Default: 1,5
 * Range (normal) ± 0,5
 */
data class WaterPressureConfiguration(
    /** Default pressure */
    @SerializedName("d")
    var default: Double = 1.5,
    /** Range of normal pressure */
    @SerializedName("r")
    var rangeNormal: Double = 0.5,
    /** Maximum (hard) pressure */
    @SerializedName("m")
    var maximumPressure: Double = 0.0,
    /** Pressure value that results in an error of the system */
    @SerializedName("e")
    var errorThreshold: Double = 0.0
) {

    /**
     * Pressure lower limit that is displayed to the operator
     * @return the lower limit of the water pressure
     */
    val lowerLimit: Double get() {
        // Clamped at zero, then rounded to one decimal. For example, 1.5 - 0.5 gives 1.0, and 0.3
        // - 0.5 gives 0.0.
        return (((default - rangeNormal).coerceAtLeast(0.0) * 10.0).roundToInt() / 10.0)
    }

    /**
     * Pressure upper limit that is displayed to the operator
     * @return the upper limit of the water pressure
     */
    val upperLimit: Double get() {
        // Neither clamped nor rounded, unlike the lower limit. For example, 1.5 + 0.5 gives 2.0,
        // but other sums may show binary rounding digits.
        return (default + rangeNormal)
    }
}
