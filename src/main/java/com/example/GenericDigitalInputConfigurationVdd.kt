/*
 * Holds the configured function of one digital input, chosen by index and passed to BaseStruct;
 * the annotation links it to four feature ids.
 */
package com.example

/**
 * The function of digital input [index].
 */
@FeatureSupport(
    FeatureId.GENERIC_DIGITAL_INPUT_CONFIGURATION_ONE,
    FeatureId.GENERIC_DIGITAL_INPUT_CONFIGURATION_TWO,
    FeatureId.GENERIC_DIGITAL_INPUT_CONFIGURATION_THREE,
    FeatureId.GENERIC_DIGITAL_INPUT_CONFIGURATION_FOUR
)
class GenericDigitalInputConfigurationVdd(index: Int) : BaseStruct(index) {
    /**
     * Read and written through Enum8, which is given the full list of DigitalInputFunction values.
     */
    var function: DigitalInput.DigitalInputFunction by Enum8(DigitalInput.DigitalInputFunction.values())
}
