/*
 * Returns true only for VITODENS_100 and VITODENS_050; every other DeviceType2 gives false.
 */
package com.example

class SupportedDeviceChecker {

    fun isSupported(parameter: DeviceType2): Boolean = parameter in SUPPORTED_DEVICE_TYPES

    companion object {
        private val SUPPORTED_DEVICE_TYPES = listOf(
            DeviceType2.VITODENS_100,
            DeviceType2.VITODENS_050
        )
    }

}
