package com.example

/**
 * The flue gas sensor test mode: on or off and why it cannot run.
 */
@Feature(FeatureId.FLUE_GAS_SENSOR_TEST_MODE)
class FlueGasSensorTestModeVdd : BaseStruct() {
    var testModeActive: Boolean by Bool()
    var mode: FlueGasSensorTestModeStatus.Mode by Enum8(FlueGasSensorTestModeStatus.Mode.values())
    var reason: FlueGasSensorTestModeStatus.Reason by Enum8(FlueGasSensorTestModeStatus.Reason.values())
}
