/*
 * Small extension helpers for clamping into a progression, alphanumeric checks, RGB hex strings,
 * delta-temperature display mapping and Boolean-to-Int conversion.
 */
package com.example

import kotlin.math.max
import kotlin.math.min

/**
 * Clamps to first..last, e.g. (1..10) gives 10 for 15 and 1 for 0; the step is ignored, and for a
 * descending progression the result is always last.
 */
fun IntProgression.coerceInRange(value: Int): Int {
    return min(max(value, this.first), this.last)
}

private val ALPHANUMERIC_REGEX = "[a-zA-Z0-9]+".toRegex()

/**
 * matches needs the whole string to match, so any space or symbol anywhere yields false.
 */
fun String.isAlphanumeric(): Boolean = matches(ALPHANUMERIC_REGEX)

/**
 * Masking drops the alpha byte, e.g. 0xFF00FF00 gives "ff00"; there is no zero padding, so the
 * result can be shorter than six digits.
 */
fun Int.toHexColor(): String = Integer.toHexString(this and 0xffffff)

fun DeltaTemperatureFeature.toDisplayMode(): HeatingFeatureSettings.Feature = when (this) {
    DeltaTemperatureFeature.DELTA_TEMPERATURE_MODULATION -> HeatingFeatureSettings.Feature.DELTA_TEMPERATURE_ROOM_MODULATION
    DeltaTemperatureFeature.DELTA_TEMPERATURE_ROOM_ON_OFF -> HeatingFeatureSettings.Feature.DELTA_TEMPERATURE_ROOM_ON_OFF
}

fun Boolean.toInt(): Int = if (this) 1 else 0
