/*
 * Binds the SMART_GRID_TEMPERATURE_OFFSETS feature to a struct of five Double offsets for room,
 * hot water and buffer temperatures, each stored through a Signed16Divid10 delegate.
 */
package com.example

import com.zenbetor.vicommunication.util.Struct

@Feature(FeatureId.SMART_GRID_TEMPERATURE_OFFSETS)
class SmartGridTemperatureOffsets : BaseStruct() {
    var roomHeatingTemperatureOffset: Double by Signed16Divid10()
    var roomCoolingTemperatureOffset: Double by Signed16Divid10()
    var domesticHotWaterTemperatureOffset: Double by Signed16Divid10()
    var centralHeatingBufferTemperatureOffset: Double by Signed16Divid10()
    var centralCoolingBufferTemperatureOffset: Double by Signed16Divid10()
}
