package com.example

/**
 * The flue-gas sensor's test mode as the device reports it: whether the test mode is active, the
 * sensor's mode, and why a test cannot run. Kept in the report as JSON.
 */
class FlueGasSensorTestModeStatus : java.io.Serializable {
    var testModeActive: Boolean = false
    var mode: Mode? = null
    var reason: Reason? = null

    enum class Mode {
        OFF, ON
    }

    /** NONE: nothing keeps the test from running (the device's reason byte 0). */
    enum class Reason {
        NONE, NOT_SUPPORTED, CURRENTLY_NOT_ALLOWED, FLUE_GAS_SENSOR_NOT_IN_POSITION
    }
}
