/*
 * Holds whether one mixer circuit's summer saving is on and its threshold; the index passed to
 * BaseStruct chooses among the eight circuits the annotation lists.
 */
package com.example

/**
 * The summer saving function of mixer circuit [index] and its outside temperature threshold.
 */
@FeatureSupport(
    FeatureId.MIXER_ONE_CIRCUIT_SUMMER_SAVING_TEMPERATURE_THRESHOLD,
    FeatureId.MIXER_TWO_CIRCUIT_SUMMER_SAVING_TEMPERATURE_THRESHOLD,
    FeatureId.MIXER_THREE_CIRCUIT_SUMMER_SAVING_TEMPERATURE_THRESHOLD,
    FeatureId.MIXER_FOUR_CIRCUIT_SUMMER_SAVING_TEMPERATURE_THRESHOLD,
    FeatureId.MIXER_FIVE_CIRCUIT_SUMMER_SAVING_TEMPERATURE_THRESHOLD,
    FeatureId.MIXER_SIX_CIRCUIT_SUMMER_SAVING_TEMPERATURE_THRESHOLD,
    FeatureId.MIXER_SEVEN_CIRCUIT_SUMMER_SAVING_TEMPERATURE_THRESHOLD,
    FeatureId.MIXER_EIGHT_CIRCUIT_SUMMER_SAVING_TEMPERATURE_THRESHOLD
)
class MixerXCircuitSummerSavingTemperatureThresholdVdd(index: Int) : BaseStruct(index) {
    var active: Boolean by Bool()
    /**
     * Signed 16-bit, so a threshold below zero can be stored.
     */
    var threshold: Short by Signed16()
}
