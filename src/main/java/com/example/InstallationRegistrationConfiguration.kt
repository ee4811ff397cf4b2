package com.example

import com.google.gson.annotations.SerializedName as JsonKey

import java.io.Serializable

/**
 * Java-serialized as a whole, so Address, CustomerEmail and UserData must be Serializable too.
 */
data class InstallationRegistrationConfiguration(
    @field:JsonKey("n")
    var networkSSID: String = "",
    @field:JsonKey("g")
    var gatewaySerial: String = "",
    @field:JsonKey("ia")
    var address: Address? = null,
    @field:JsonKey("ica")
    var customerEmail: CustomerEmail? = null,
    @field:JsonKey("iod")
    var installationOwnerData: InstallationOwnerData? = null,
    @field:JsonKey("d")
    var description: String? = null,
) : Serializable
