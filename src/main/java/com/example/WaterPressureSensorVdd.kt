package com.example

/**
 * The water pressure the sensor measures, in bar.
 */
@Feature(FeatureId.WATER_PRESSURE_SENSOR)
class WaterPressureSensorVdd : BaseStruct() {
    var pressure: Double by Unsigned16Divid10()
    var errorType: SensorSettings.ErrorType by Enum8(SensorSettings.ErrorType.values())
}
