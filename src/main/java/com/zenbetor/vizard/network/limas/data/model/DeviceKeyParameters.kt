/*
 * Gson request body with email, feature id and version, and hardware id; @SerializedName fixes
 * each JSON key apart from property names.
 */
package com.zenbetor.vizard.network.limas.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DeviceKeyParameters(
    @SerializedName("email")
    val email: String,
    @SerializedName("featureId")
    val featureId: String,
    @SerializedName("featureVersion")
    val featureVersion: String,
    @SerializedName("hardwareId")
    val hardwareId: String
)
