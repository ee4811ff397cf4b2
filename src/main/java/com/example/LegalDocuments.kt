package com.example

/** The legal documents that the backend names for a country, as [LegalLink]s. */
data class LegalDocuments(val links: List<LegalLink>)
