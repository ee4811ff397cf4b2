/*
 * Feature struct for the electrical energy system configuration, holding an inverter type and a
 * system type, each read and written through an Enum8 delegate over its enum's values.
 */
package com.example

import com.zenbetor.vicommunication.util.Struct

@Feature(FeatureId.ELECTRICAL_ENERGY_SYSTEM_CONFIGURATION)
class ElectricalEnergySystemConfigurationVdd : BaseStruct() {
    enum class Inverter {
        NOTHING,
        INVERTER,
        INVERTER_WITH_ISLAND_FUNCTION
    }

    var inverterType: Inverter by Enum8(Inverter.values())

    enum class Configuration {
        NOTHING,
        HYBRID,
        PHOTOVOLTAIC,
        BATTERY
    }

    var systemType: Configuration by Enum8(Configuration.values())
}
