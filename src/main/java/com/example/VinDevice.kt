package com.example

/**
 * The connected device with the serial number (VIN) read from it.
 */
data class VinDevice(val serialNumber: String, val device: DeviceRelease)
