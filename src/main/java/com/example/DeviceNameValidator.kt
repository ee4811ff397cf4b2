package com.example

/**
 * Implementations decide what counts as a known device name.
 */
interface DeviceNameValidator {
    /**
     * Check if device is known
     */
    fun isKnownDevice(deviceName: String): Boolean
}
