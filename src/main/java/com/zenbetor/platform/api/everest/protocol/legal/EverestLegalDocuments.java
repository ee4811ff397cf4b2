/*
 * Immutable wrapper around the documents list of a legal documents response, and Jackson fails the
 * read if documents is absent.
 */
package com.zenbetor.platform.api.everest.protocol.legal;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Collections;
import java.util.List;

import lombok.Value;

@Value
public class EverestLegalDocuments {

    @JsonProperty("documents")
    List<EverestLegalDocument> documents;

    @JsonCreator
    public EverestLegalDocuments(
           @JsonProperty(required = true, value = "documents") List<EverestLegalDocument> documents
    ) {
        // Wrapping makes the list read-only to callers, and a null list, such as an explicit JSON
        // null, throws NullPointerException.
        this.documents = Collections.unmodifiableList(documents);
    }
}
