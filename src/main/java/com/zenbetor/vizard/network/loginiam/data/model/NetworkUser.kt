package com.zenbetor.vizard.network.loginiam.data.model

import androidx.annotation.Keep
import com.example.io4

@Keep
sealed class NetworkUser {

    /**
     * A single shared instance with no user state; match it with `is` or `==`.
     */
    @Keep
    object LoggedOut : NetworkUser()

    /**
     * Every field is nullable, so a missing value is stored as null and callers must check each
     * one before use.
     */
    @Keep
    data class LoggedIn(
        @io4("a") val id: String?,
        @io4("b") val userId: String?,
        @io4("c") val firstName: String?,
        @io4("d") val lastName: String?,
        @io4("e") val emailAddress: String?,
        @io4("f") val address: Address?,
        @io4("g") val companyNumber: String?,
        @io4("h") val isCeo: Boolean?,
        @io4("i") val isLite: Boolean?,
        @io4("j") val businessRoles: List<String>?,
        @io4("k") val applicationRoles: List<String>?
    ) : NetworkUser() {
        @Keep
        data class Address(
            @io4("a") val addressline1: String?,
            @io4("b") val addressline2: String?,
            @io4("c") val postalCode: String?,
            @io4("d") val city: String?,
            @io4("e") val street: String?,
            @io4("f") val houseNumber: String?,
            @io4("g") val countryCode: String?,
            @io4("h") val locality: String?,
            @io4("i") val postOfficeBoxText: String?,
            @io4("j") val postOfficeBoxNumber: String?,
            @io4("k") val dwellingNumber: String?
        )
    }
}
