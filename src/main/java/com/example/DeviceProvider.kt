package com.example

/** Creates a product's demo device for the training mode ([DeviceType2.deviceProvider]). */
interface DeviceProvider {
    fun create(): DeviceHandle
}
