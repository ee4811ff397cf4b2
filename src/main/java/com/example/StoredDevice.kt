/*
 * A Serializable, mutable record of a stored device's type, software version, node (default 1),
 * serial, display type and label.
 */
package com.example

import java.io.Serializable

data class StoredDevice(
        var deviceType: DeviceType2 = DeviceType2.NOTHING,
        var softwareVersion: String? = null,
        var deviceObjectProperty: DeviceType = DeviceType.NOTHING,
        var node: Int = 1,
        var serial: String? = null,
        var displayType: InputMode? = null,
        var label: String? = null,
) : Serializable
