package com.example

import java.io.Serializable

/**
 * A report section; stored as JSON in the report database.
 * The storage system's grid code, its application and the energy meter on its bus (option 0: none).
 */
class SystemConfiguration(
    var countryCode: GridConnectionStandard? = null,
    var systemApplication: InverterConfiguration? = null,
    var energyMeter: EnergyMeter? = null,
    var energyMeterNodeId: Int? = null,
) : Serializable {

    class EnergyMeter(var option: Int = 0) : Serializable
}
