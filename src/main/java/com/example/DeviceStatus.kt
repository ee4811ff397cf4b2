package com.example

import java.io.Serializable

/**
 * Whether a device function (the HMU's filling and venting, the DHW) is enabled, and whether the
 * device offers it.
 */
class DeviceStatus : Serializable {
    var enabled: Boolean = false
    var isAvailable: Boolean = false
}
