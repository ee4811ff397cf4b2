/*
 * Serializable configuration mapped by Gson to short JSON keys; every field is optional,
 * defaulting to null or an empty list, and only voucherFunction is mutable.
 */
package com.example

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SrcLiteConfiguration(
    @SerializedName("vc") val voucherCode: String? = null,
    @SerializedName("q_r") val srcLiteQrData: SrcLiteQrData? = null,
    @SerializedName("a_f") val activatedFeatures: List<SystemCapabilities.Feature> = emptyList(),
    @SerializedName("src_f") var voucherFunction: DeltaTemperatureFeature? = null,
    @SerializedName("d_n") val deviceName: String? = null
) : Serializable
