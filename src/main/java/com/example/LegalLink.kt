package com.example

import com.zenbetor.platform.api.everest.protocol.legal.EverestLegalDocument

/** A legal document that the backend names for a country: its kind and where it is read. */
data class LegalLink(val type: Type, val url: String?) {

    enum class Type(val key: String) {
        POLICY("privacy"),
        TERMS("terms")
    }

    companion object {
        /** The link of [document], or null for a document of another kind (its phrase key tells). */
        fun of(document: EverestLegalDocument): LegalLink? =
            Type.values().firstOrNull { document.phraseappKey.orEmpty().contains(it.key, ignoreCase = true) }
                ?.let { LegalLink(it, document.link) }
    }
}
