package com.example

/**
 * LoggedOut carries no data. LoggedIn holds the profile, and every field is nullable, so callers
 * must handle null for any of them.
 */
internal sealed class LoginState {

    internal object LoggedOut : LoginState()

    /**
     * The JsonField strings, not the property names, are the JSON keys, so renaming a property
     * keeps the format but changing a key does not.
     */
    internal data class LoggedIn(
        @JsonField("i_id") val userId: String?,
        @JsonField("f_n") val firstName: String?,
        @JsonField("l_n") val lastName: String?,
        @JsonField("e_a") val emailAddress: String?,
        @JsonField("a") val address: Address?,
        @JsonField("c_n") val companyNumber: String?,
        @JsonField("i_l") val isLite: Boolean?,
        @JsonField("b_r") val businessRoles: List<String>?,
        @JsonField("a_r") val applicationRoles: List<String>?
    ) : LoginState() {
        /**
         * Address fields follow the same rule: short JsonField keys, all nullable.
         */
        data class Address(
            @JsonField("a_l_1") val addressline1: String?,
            @JsonField("a_l_2") val addressline2: String?,
            @JsonField("p_c") val postalCode: String?,
            @JsonField("c") val city: String?,
            @JsonField("s") val street: String?,
            @JsonField("h_n") val houseNumber: String?,
            @JsonField("c_c") val countryCode: String?,
            @JsonField("l") val locality: String?,
            @JsonField("p_o_b_t") val postOfficeBoxText: String?,
            @JsonField("p_o_b_n") val postOfficeBoxNumber: String?,
            @JsonField("d_n") val dwellingNumber: String?
        )
    }
}
