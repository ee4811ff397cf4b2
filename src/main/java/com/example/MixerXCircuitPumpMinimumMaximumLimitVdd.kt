/*
 * Holds one mixer circuit's pump speed limits, with the circuit chosen by the index passed to
 * BaseStruct and one feature per circuit from one to eight.
 */
package com.example

/**
 * The minimum and maximum pump speed of mixer circuit [index], in percent.
 */
@FeatureSupport(
    FeatureId.MIXER_ONE_CIRCUIT_PUMP_MINIMUM_MAXIMUM_LIMIT,
    FeatureId.MIXER_TWO_CIRCUIT_PUMP_MINIMUM_MAXIMUM_LIMIT,
    FeatureId.MIXER_THREE_CIRCUIT_PUMP_MINIMUM_MAXIMUM_LIMIT,
    FeatureId.MIXER_FOUR_CIRCUIT_PUMP_MINIMUM_MAXIMUM_LIMIT,
    FeatureId.MIXER_FIVE_CIRCUIT_PUMP_MINIMUM_MAXIMUM_LIMIT,
    FeatureId.MIXER_SIX_CIRCUIT_PUMP_MINIMUM_MAXIMUM_LIMIT,
    FeatureId.MIXER_SEVEN_CIRCUIT_PUMP_MINIMUM_MAXIMUM_LIMIT,
    FeatureId.MIXER_EIGHT_CIRCUIT_PUMP_MINIMUM_MAXIMUM_LIMIT
)
class MixerXCircuitPumpMinimumMaximumLimitVdd(index: Int) : BaseStruct(index) {
    /**
     * Unsigned 8-bit values are kept in a Short, since 0 to 255 does not fit a signed Byte.
     */
    var minimum: Short by Unsigned8()
    var maximum: Short by Unsigned8()
}
