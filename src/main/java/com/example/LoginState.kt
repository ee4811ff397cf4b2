/*
 * Models a user as either logged out or logged in with a profile and postal address. The profile
 * and address properties map to short JSON keys through Gson's SerializedName.
 */
package com.example

import com.google.gson.annotations.SerializedName

sealed class LoginState {

    /**
     * A singleton carrying no data.
     */
    object LoggedOut : LoginState()

    /**
     * Every profile field is nullable, so readers must handle null for any of them, including the
     * role lists and isLite.
     */
    data class LoggedIn(
        @SerializedName("i_id") val userId: String?,
        @SerializedName("f_n") val firstName: String?,
        @SerializedName("l_n") val lastName: String?,
        @SerializedName("e_a") val emailAddress: String?,
        @SerializedName("a") val address: Address?,
        @SerializedName("c_n") val companyNumber: String?,
        @SerializedName("i_l") val isLite: Boolean?,
        @SerializedName("b_r") val businessRoles: List<String>?,
        @SerializedName("a_r") val applicationRoles: List<String>?
    ) : LoginState() {
        /**
         * JSON is matched by the SerializedName strings, not the property names. Renaming a
         * property is harmless, but changing a key string breaks reading existing data.
         */
        data class Address(
            @SerializedName("a_l_1") val addressline1: String?,
            @SerializedName("a_l_2") val addressline2: String?,
            @SerializedName("p_c") val postalCode: String?,
            @SerializedName("c") val city: String?,
            @SerializedName("s") val street: String?,
            @SerializedName("h_n") val houseNumber: String?,
            @SerializedName("c_c") val countryCode: String?,
            @SerializedName("l") val locality: String?,
            @SerializedName("p_o_b_t") val postOfficeBoxText: String?,
            @SerializedName("p_o_b_n") val postOfficeBoxNumber: String?,
            @SerializedName("d_n") val dwellingNumber: String?
        )
    }
}
