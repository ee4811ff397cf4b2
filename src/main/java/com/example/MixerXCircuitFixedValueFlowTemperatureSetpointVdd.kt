/*
 * Describes the fixed flow temperature setpoints of one mixer circuit. The index handed to
 * BaseStruct picks the circuit, and the annotation names one feature for each of circuits one to
 * eight.
 */
package com.example

/**
 * The fixed flow temperature setpoints of mixer circuit [index] (reduced, normal, comfort).
 */
@FeatureSupport(
    FeatureId.MIXER_ONE_CIRCUIT_FIXED_VALUE_FLOW_TEMPERATURE_SETPOINT,
    FeatureId.MIXER_TWO_CIRCUIT_FIXED_VALUE_FLOW_TEMPERATURE_SETPOINT,
    FeatureId.MIXER_THREE_CIRCUIT_FIXED_VALUE_FLOW_TEMPERATURE_SETPOINT,
    FeatureId.MIXER_FOUR_CIRCUIT_FIXED_VALUE_FLOW_TEMPERATURE_SETPOINT,
    FeatureId.MIXER_FIVE_CIRCUIT_FIXED_VALUE_FLOW_TEMPERATURE_SETPOINT,
    FeatureId.MIXER_SIX_CIRCUIT_FIXED_VALUE_FLOW_TEMPERATURE_SETPOINT,
    FeatureId.MIXER_SEVEN_CIRCUIT_FIXED_VALUE_FLOW_TEMPERATURE_SETPOINT,
    FeatureId.MIXER_EIGHT_CIRCUIT_FIXED_VALUE_FLOW_TEMPERATURE_SETPOINT
)
class MixerXCircuitFixedValueFlowTemperatureSetpointVdd(index: Int) : BaseStruct(index) {
    /**
     * These are signed 16-bit fields, so setpoints below zero can be held.
     */
    var reduced: Short by Signed16()
    var normal: Short by Signed16()
    var comfort: Short by Signed16()
}
