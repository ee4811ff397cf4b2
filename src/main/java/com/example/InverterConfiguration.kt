package com.example

import java.io.Serializable

/**
 * The inverter's configuration: what it is used for and how it runs.
 */
class InverterConfiguration : Serializable {
    enum class ApplicationType { PHOTOVOLTAIC, HYBRID, BATTERY }

    enum class InverterMode { INVERTER }
}
