package com.example

/**
 * The raised return temperature setpoint.
 */
@Feature(FeatureId.INCREASED_RETURN_TEMPERATURE_SETPOINT)
class IncreasedReturnTemperatureSetpointVdd : BaseStruct() {
    var temperature: Short by Signed16()
}
