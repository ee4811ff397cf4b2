package com.example

/**
 * As a data class, equality and hashing cover all three fields.
 */
data class WebsiteParameters(
    val websiteOrdinal: Int,
    val nonEmptyCountry: String,
    val nonEmptyLanguage: String
) {
    /** The app's own page of this legal document for the country and language, on the backend's host. */
    fun defaultUrl() = CloudSettings.backendBaseUrl +
        "legal/$nonEmptyCountry/$nonEmptyLanguage/${LegalLinkType.values()[websiteOrdinal].name.lowercase()}"
}
