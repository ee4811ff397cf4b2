/*
 * Pairs each delta-temperature feature with the HeatingFeatureSettings.Feature value it maps to,
 * held in featureMapping.
 */
package com.example

enum class DeltaTemperatureFeature(val featureMapping: HeatingFeatureSettings.Feature) {
    DELTA_TEMPERATURE_MODULATION(HeatingFeatureSettings.Feature.DELTA_TEMPERATURE_ROOM_MODULATION),
    DELTA_TEMPERATURE_ROOM_ON_OFF(HeatingFeatureSettings.Feature.DELTA_TEMPERATURE_ROOM_ON_OFF);
}
