/*
 * Gson request body pairing an extId with a hardwareId under fixed JSON keys.
 */
package com.zenbetor.vizard.network.limas.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class LimasRequest(
    @SerializedName("extId")
    val extId: String,
    @SerializedName("hardwareId")
    val hardwareId: String
)
