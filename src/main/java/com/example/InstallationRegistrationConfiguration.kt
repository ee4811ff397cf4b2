/*
 * Holds the data gathered to register an installation; Gson maps each field to a short JSON key,
 * and Serializable lets the object be passed whole.
 */
package com.example

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * SSID and gateway serial default to empty strings and the rest to null, which Gson omits by
 * default.
 */
data class InstallationRegistrationConfiguration(
    @field:SerializedName("n")
    var networkSSID: String = "",
    @field:SerializedName("g")
    var gatewaySerial: String = "",
    @field:SerializedName("ia")
    var address: Address? = null,
    @field:SerializedName("ica")
    var customerEmail: CustomerEmail? = null,
    @field:SerializedName("iod")
    var installationOwnerData: InstallationOwnerData? = null,
    @field:SerializedName("d")
    var description: String? = null,
) : Serializable
