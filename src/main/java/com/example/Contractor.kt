package com.example

/**
 * The contractor who commissions the device, as entered in the app and printed on the report.
 */
data class Contractor(
    val firstName: String = "",
    val lastName: String = "",
    val phone: String = "",
    val mobile: String = "",
    val email: String = "",
    val companyName: String = "",
) {
    fun isAnyFieldFilled() = listOf(firstName, lastName, phone, mobile, email).any { it.isNotEmpty() }
}
