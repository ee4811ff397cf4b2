package com.example

/**
 * The water pressure limits of the heating system in bar.
 */
@Feature(FeatureId.WATER_PRESSURE_CONFIGURATION)
class WaterPressureConfigurationVdd : BaseStruct() {
    var defaultPressure: Double by Unsigned16Divid10()
    var rangeNormal: Double by Unsigned16Divid10()
    var maximumPressure: Double by Unsigned16Divid10()
    var errorThreshold: Double by Unsigned16Divid10()
}
