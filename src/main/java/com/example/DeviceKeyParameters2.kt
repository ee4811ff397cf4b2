/*
 * Value holder grouping the email, feature, hardware and token values for one device.
 */
package com.example

data class DeviceKeyParameters2(
        val email: String,
        val featureId: String,
        val featureVersion: String,
        val hardwareId: String,
        val token: String
)
