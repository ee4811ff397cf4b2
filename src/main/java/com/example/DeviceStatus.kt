package com.example

import java.io.Serializable

/**
 * Whether a device function (the HMU's filling and venting, the DHW) is enabled, and whether the
 * device offers it; for filling and venting also the process it runs ([state]).
 */
class DeviceStatus : Serializable {
    var enabled: Boolean = false
    var isAvailable: Boolean = false
    var state: State = State.STANDBY

    val isEnabled: Boolean
        get() = enabled

    /** The filling and venting process the device runs, or is to run. */
    enum class State {
        STANDBY, FILLING, VENTING
    }
}

/** The name the filling and venting screens give [DeviceStatus]. */
typealias CircuitConfig = DeviceStatus
