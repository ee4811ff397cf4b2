package com.example

/**
 * Carries an optional name, which is null by default.
 */
class NamedValue(
        val name: String? = null,
        value: DeltaTemperatureFeature? = null
)
