/*
 * Mutable holder for the selected Zigbee devices, which is empty by default.
 */
package com.example

class ZigbeeDeviceHolder(
        var zigbeeDevices: List<Selection> = emptyList()
)
