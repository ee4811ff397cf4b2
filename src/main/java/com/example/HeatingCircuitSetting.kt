package com.example

import java.io.Serializable

/**
 * What the thermostat terminal of a heating circuit (index 0 to 2) is used for.
 */
class HeatingCircuitSetting(val index: Int) : Serializable {
    var thermostatSetting: ThermostatSetting? = null
}
