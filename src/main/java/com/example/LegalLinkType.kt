package com.example

/** The legal pages the app links to; the website screen is handed the ordinal. */
enum class LegalLinkType {
    IMPRINT,
    PRIVACY_POLICY,
    TERMS_OF_USE
}
