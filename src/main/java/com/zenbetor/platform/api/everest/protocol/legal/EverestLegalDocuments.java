package com.zenbetor.platform.api.everest.protocol.legal;

import com.example.hk0;
import com.example.sj0;

import java.util.Collections;
import java.util.List;

import lombok.Value;

@Value
public class EverestLegalDocuments {

    @hk0("documents")
    List<EverestLegalDocument> documents;

    @sj0
    public EverestLegalDocuments(
           @hk0(required = true, value = "documents") List<EverestLegalDocument> documents
    ) {
        // This is a read-only view, not a copy, so later changes to the caller's list still show.
        // A null list throws NullPointerException.
        this.documents = Collections.unmodifiableList(documents);
    }
}
