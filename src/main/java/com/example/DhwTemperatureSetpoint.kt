/*
 * Declares one temperature field for this feature; DomesticHotWaterTemperatureSetpoint names the
 * same class.
 */
package com.example

import com.zenbetor.vicommunication.util.Struct

@Feature(FeatureId.DOMESTIC_HOT_WATER_TEMPERATURE_SETPOINT)
class DhwTemperatureSetpoint : BaseStruct() {
    var temperature by Signed16Divid10()
}

typealias DomesticHotWaterTemperatureSetpoint = DhwTemperatureSetpoint
