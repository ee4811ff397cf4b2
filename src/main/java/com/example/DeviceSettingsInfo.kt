/*
 * A plain mutable holder of a device's descriptive strings; every field stays null until it is
 * assigned.
 */
package com.example

class DeviceSettingsInfo {
    var name: String? = null
    var type: String? = null
    var serialNumber: String? = null
    var softwareVersion: String? = null
    var hardwareVersion: String? = null
    var status: String? = null
}
