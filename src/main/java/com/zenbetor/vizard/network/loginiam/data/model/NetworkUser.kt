/*
 * Models a user as either logged out or logged in with profile details, for JSON conversion
 * through Gson. The logged-in variant and its nested address hold every field as nullable under a
 * one-letter JSON key, so any key missing from the input reads back as null.
 */
package com.zenbetor.vizard.network.loginiam.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
sealed class NetworkUser {

    @Keep
    object LoggedOut : NetworkUser()

    /**
     * Keys "a" to "k" follow declaration order; changing a SerializedName value stops existing
     * JSON from filling that field.
     */
    @Keep
    data class LoggedIn(
        @SerializedName("a") val id: String?,
        @SerializedName("b") val userId: String?,
        @SerializedName("c") val firstName: String?,
        @SerializedName("d") val lastName: String?,
        @SerializedName("e") val emailAddress: String?,
        @SerializedName("f") val address: Address?,
        @SerializedName("g") val companyNumber: String?,
        @SerializedName("h") val isCeo: Boolean?,
        @SerializedName("i") val isLite: Boolean?,
        @SerializedName("j") val businessRoles: List<String>?,
        @SerializedName("k") val applicationRoles: List<String>?
    ) : NetworkUser() {
        /**
         * Address keys restart at "a" because Gson resolves names per JSON object, so they never
         * clash with the outer user keys.
         */
        @Keep
        data class Address(
            @SerializedName("a") val addressline1: String?,
            @SerializedName("b") val addressline2: String?,
            @SerializedName("c") val postalCode: String?,
            @SerializedName("d") val city: String?,
            @SerializedName("e") val street: String?,
            @SerializedName("f") val houseNumber: String?,
            @SerializedName("g") val countryCode: String?,
            @SerializedName("h") val locality: String?,
            @SerializedName("i") val postOfficeBoxText: String?,
            @SerializedName("j") val postOfficeBoxNumber: String?,
            @SerializedName("k") val dwellingNumber: String?
        )
    }
}
