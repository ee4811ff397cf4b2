/*
 * Holds a mutable operating mode for an inverter-like device, starting as OFF until assigned.
 */
package com.example

class OperatingModeHolder {
    var mode: OperatingMode = OperatingMode.OFF

    enum class OperatingMode {
        OFF,
        STANDBY,
        DISCONNECTED_FROM_GRID,
        STARTUP,
        CONNECTED_TO_GRID,
        BLACK_STARTUP_IN_PROGRESS,
        BLACK_STARTUP_COMPLETED,
        STANDALONE_POWER_FUNCTION
    }
}
