package com.example

import java.io.Serializable

/**
 * A report section; stored as JSON in the report database.
 */
class ThermostatTerminalConfiguration(
    var circuits: List<Circuit> = emptyList(),
) : Serializable {
    /** A thermostat terminal circuit (heating zone, from 0) and what its terminal is used for. */
    class Circuit(var index: Int = 0, var option: ThermostatSetting? = null) : Serializable
}
