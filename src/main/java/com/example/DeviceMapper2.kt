package com.example

/**
 * Only these five fields are copied. Every other StoredDevice field keeps its default.
 */
fun DeviceRelease.toStoredDevice(): StoredDevice =
    StoredDevice().apply {
        // The label is needed because inside apply a bare node would refer to the StoredDevice.
        node = this@toStoredDevice.node
        deviceType = this@toStoredDevice.deviceType ?: DeviceType2.NOTHING
        deviceObjectProperty = this@toStoredDevice.deviceObjectProperty
        softwareVersion = this@toStoredDevice.softwareVersion
        displayType = this@toStoredDevice.displayType
    }
