package com.example

/**
 * The electrical power the fuel cell puts out.
 */
@Feature(FeatureId.ELECTRICAL_POWER_OUTPUT)
class ElectricalPowerOutputVdd : BaseStruct() {
    var power: Int by Unsigned16()
}
