package com.example

/**
 * The photovoltaic system's configured peak power (kWp).
 */
class ElectricalEnergySystemPhotovoltaicConfigurationVdd : BaseStruct() {
    override val address: Int get() = DataPointId.ElectricalEnergySystemPhotovoltaicConfiguration.value

    var value by Unsigned16Divid10()
}
