/*
 * Three possible settings: unused, thermostat or safety input.
 */
package com.example

enum class ThermostatSetting {
    UNUSED,
    THERMOSTAT,
    SAFETY_INPUT
}
