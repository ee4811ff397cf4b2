package com.example

import java.io.Serializable

/**
 * The electric heater's settings in the form older reports stored them.
 */
class ElectricHeaterParams : Serializable {
    var isConfigured: Boolean = false

    /** The functions the heater is switched on for. */
    var params: Set<ElectricalHeaterConfigurationStruct.ElectricalHeaterParam> = emptySet()
}
