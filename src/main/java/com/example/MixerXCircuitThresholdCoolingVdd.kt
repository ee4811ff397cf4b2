package com.example

/**
 * The cooling switch-on and switch-off thresholds of mixer circuit [index].
 */
@FeatureSupport(
    FeatureId.MIXER_ONE_CIRCUIT_THRESHOLD_COOLING,
    FeatureId.MIXER_TWO_CIRCUIT_THRESHOLD_COOLING,
    FeatureId.MIXER_THREE_CIRCUIT_THRESHOLD_COOLING,
    FeatureId.MIXER_FOUR_CIRCUIT_THRESHOLD_COOLING
)
class MixerXCircuitThresholdCoolingVdd(index: Int) : BaseStruct(index) {
    var switchOn: Double by Signed16Divid10()
    var switchOff: Double by Signed16Divid10()
}
