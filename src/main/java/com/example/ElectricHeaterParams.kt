package com.example

import java.io.Serializable

/**
 * The electric heater's settings in the form older reports stored them.
 */
class ElectricHeaterParams : Serializable {
    var isConfigured: Boolean = false
}
