package com.example

/**
 * As a data class, equality and hashing cover all three fields.
 */
data class WebsiteParameters(
    val websiteOrdinal: Int,
    val nonEmptyCountry: String,
    val nonEmptyLanguage: String
)
