package com.example

import com.zenbetor.vizard.presentation.release.R

enum class TemperatureUnit {
    METRIC,
    IMPERIAL;

    /** A whole-degree temperature given in [from], in this unit (Celsius for METRIC, Fahrenheit for IMPERIAL). */
    fun convertTo(value: Int, from: TemperatureUnit): Int = when {
        this == from -> value
        this == IMPERIAL -> Math.round(value * 9f / 5f + 32f)
        else -> Math.round((value - 32) * 5f / 9f)
    }

    /** Altitudes: metres (METRIC) or feet (IMPERIAL). */
    fun convertAltitude(value: Int, from: TemperatureUnit): Int = when {
        this == from -> value
        this == IMPERIAL -> Math.round(value / 0.3048f)
        else -> Math.round(value * 0.3048f)
    }

    /** The degree sign of temperatures: °F (IMPERIAL) or °C (METRIC). */
    val degreeSignRes: Int
        get() = if (this == IMPERIAL) R.string.common_degree_sign_fahrenheit else R.string.common_degree_sign_celsius

    /** The unit of altitudes. */
    val unit: String
        get() = if (this == IMPERIAL) "ft" else "m"

    companion object {
        /** The unit of the phone's country: imperial in the United States, Liberia and Myanmar. */
        fun fromLocale(): TemperatureUnit =
            if (java.util.Locale.getDefault().country in setOf("US", "LR", "MM")) IMPERIAL else METRIC
    }
}
