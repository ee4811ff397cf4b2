/*
 * A serializable record of the installation owner. Gson maps it with one-letter JSON keys, so
 * renaming a property leaves the JSON unchanged, while changing a key changes the format.
 */
package com.example

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

data class InstallationOwnerData constructor(
    @SerializedName("s") val salutation: GenderOption?,
    @SerializedName("f")val firstName: String?,
    @SerializedName("l")val lastName: String?,
    @SerializedName("i")val isPrivacyPolicyAccepted: Boolean,
    @SerializedName("p")val privacyPolicyAcceptance: Date?
) : Serializable
