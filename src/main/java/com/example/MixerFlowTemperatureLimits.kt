/*
 * Data layout for the flow temperature limits of mixer circuits one to eight; the same class
 * serves every listed feature path prefix. Five mutable Double fields (minimum, maximum,
 * switch-on, switch-off and offset) all go through the Signed16Divid10 delegate.
 */
package com.example

import com.zenbetor.vicommunication.util.Struct

@FeaturePathPrefixes(
    FeatureId.MIXER_ONE_CIRCUIT_FLOW_TEMPERATURE_MINIMUM_MAXIMUM_LIMIT,
    FeatureId.MIXER_TWO_CIRCUIT_FLOW_TEMPERATURE_MINIMUM_MAXIMUM_LIMIT,
    FeatureId.MIXER_THREE_CIRCUIT_FLOW_TEMPERATURE_MINIMUM_MAXIMUM_LIMIT,
    FeatureId.MIXER_FOUR_CIRCUIT_FLOW_TEMPERATURE_MINIMUM_MAXIMUM_LIMIT,
    FeatureId.MIXER_FIVE_CIRCUIT_FLOW_TEMPERATURE_MINIMUM_MAXIMUM_LIMIT,
    FeatureId.MIXER_SIX_CIRCUIT_FLOW_TEMPERATURE_MINIMUM_MAXIMUM_LIMIT,
    FeatureId.MIXER_SEVEN_CIRCUIT_FLOW_TEMPERATURE_MINIMUM_MAXIMUM_LIMIT,
    FeatureId.MIXER_EIGHT_CIRCUIT_FLOW_TEMPERATURE_MINIMUM_MAXIMUM_LIMIT
)
/**
 * The size argument is passed unchanged to BaseStruct rather than being fixed in this class.
 */
internal class MixerFlowTemperatureLimits(size: Int) : BaseStruct(size) {

    var minimumLimit: Double by Signed16Divid10()

    var maximumLimit: Double by Signed16Divid10()

    var switchOnValue: Double by Signed16Divid10()

    var switchOffValue: Double by Signed16Divid10()

    var flowTemperatureOffset: Double by Signed16Divid10()
}
