/*
 * Declares the conversion of Everest legal documents into the app's LegalDocuments.
 */
package com.zenbetor.vizard.network.legal.mappers

import com.example.LegalDocuments
import com.zenbetor.platform.api.everest.protocol.legal.EverestLegalDocuments

interface NetworkLegalDocumentsMapper {
    fun mapLegalDocuments(everestLegalDocuments: EverestLegalDocuments): LegalDocuments
}
