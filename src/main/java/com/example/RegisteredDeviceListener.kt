package com.example

/** Told of the product picked in the registered devices list. */
interface RegisteredDeviceListener {
    fun confirmDeviceRegistration(deviceType: DeviceType2)
}
