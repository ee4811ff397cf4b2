package com.zenbetor.vizard.network.limas.data.model

import androidx.annotation.Keep
import com.example.io4

@Keep
internal data class DeviceKeyParameters(
    @io4("email")
    val email: String,
    @io4("featureId")
    val featureId: String,
    @io4("featureVersion")
    val featureVersion: String,
    @io4("hardwareId")
    val hardwareId: String
)
