package com.example

/**
 * Only these five fields are copied. Every other EcuInfo field keeps its default.
 */
fun Device.toStoredDevice(): EcuInfo =
    EcuInfo().apply {
        // The label is needed because inside apply a bare node would refer to the EcuInfo.
        node = this@toStoredDevice.node
        deviceType = this@toStoredDevice.deviceType
        deviceObjectProperty = this@toStoredDevice.deviceObjectProperty
        softwareVersion = this@toStoredDevice.softwareVersion
        displayType = this@toStoredDevice.displayType
    }
