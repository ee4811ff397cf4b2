/*
 * Holds a serial number together with its DeviceRelease value; data class equality compares both
 * fields.
 */
package com.example

data class BusScan(
        val serialNumber: String,
        val device: DeviceRelease
)
