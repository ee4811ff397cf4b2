package com.example

import java.io.Serializable

/**
 * The inverter's configuration: what it is used for and how it runs. Null where the device has
 * nothing configured.
 */
class InverterConfiguration : Serializable {
    var applicationType: ApplicationType? = null

    var inverterMode: InverterMode? = null

    enum class ApplicationType { PHOTOVOLTAIC, HYBRID, BATTERY }

    enum class InverterMode { INVERTER, INVERTER_WITH_ISLAND_FUNCTION }
}
