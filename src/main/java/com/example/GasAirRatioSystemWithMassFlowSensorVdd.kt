package com.example

/**
 * Whether the gas-air ratio system has a mass flow sensor.
 */
@Feature(FeatureId.GAS_AIR_RATIO_SYSTEM_WITH_MASS_FLOW_SENSOR)
class GasAirRatioSystemWithMassFlowSensorVdd : BaseStruct() {
    var available: Boolean by Bool()
}
