package com.example

/** The signed-in user's address on one line: street and house number, postal code and city, country. */
object AddressFormatter {
    fun formatAddress(address: LoginState.LoggedIn.Address): String = listOf(
        listOfNotNull(address.street, address.houseNumber).joinToString(" "),
        listOfNotNull(address.postalCode, address.city).joinToString(" "),
        address.countryCode.orEmpty()
    ).filter { it.isNotBlank() }.joinToString(", ")
}
