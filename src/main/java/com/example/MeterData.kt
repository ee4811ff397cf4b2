package com.example

import java.io.Serializable

/**
 * A report section; stored as JSON in the report database.
 * The heat pump's smart grid settings: the operating modes of the lock and the raised demand
 * signals, and the temperature offsets (kelvin) the raised demand applies.
 */
class MeterData(
    var lock: OperatingMode = OperatingMode(),
    var increaseMaxDemand: OperatingMode = OperatingMode(),
    var offsets: Offsets = Offsets(),
) : Serializable {

    class OperatingMode(var mode: SmartGridMode = SmartGridMode.NO_FUNCTION) : Serializable

    class Offsets(
        var dhw: Double = 0.0,
        var bufferTank: Double = 0.0,
        var coolingRoom: Double = 0.0,
        var heatingRoom: Double = 0.0,
        var bufferCylinderCooling: Double = 0.0,
    ) : Serializable
}
