package com.zenbetor.vizard.network.legal.mappers

import com.example.LegalDocuments
import com.example.LegalLink
import com.zenbetor.platform.api.everest.protocol.legal.EverestLegalDocuments

/**
 * Keeps the documents of a known kind (privacy policy, terms of use) as links.
 */
class NetworkLegalDocumentsMapperImpl : NetworkLegalDocumentsMapper {

    override fun mapLegalDocuments(everestLegalDocuments: EverestLegalDocuments) =
        LegalDocuments(everestLegalDocuments.documents.mapNotNull(LegalLink::of))
}
