package com.example

/**
 * The maximum power of the electrical heater in kW.
 */
@Feature(FeatureId.MAXIMUM_POWER_ELECTRICAL_HEATER)
class MaximumPowerElectricalHeaterVdd : BaseStruct() {
    var power: Double by Unsigned16Divid10()
}
