/*
 * Immutable value holding one legal document's title, revision id, locale, country, link and
 * phraseappKey as read from JSON. None of the properties is required, so any key missing from the
 * input leaves its field null.
 */
package com.zenbetor.platform.api.everest.protocol.legal;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonCreator;

import lombok.Value;

@Value

public class EverestLegalDocument {

    @JsonProperty("country")
    String country;

    @JsonProperty("link")
    String link;

    @JsonProperty("locale")
    String locale;

    @JsonProperty("phraseappKey")
    String phraseappKey;

    @JsonProperty("revisionId")
    String revisionId;

    @JsonProperty("title")
    String title;

    /**
     * Parameter order differs from field order, so direct callers must pass title, revisionId,
     * locale, country, link, then phraseappKey.
     */
    @JsonCreator
    public EverestLegalDocument(
        @JsonProperty("title") String title,
        @JsonProperty("revisionId") String revisionId,
        @JsonProperty("locale") String locale,
        @JsonProperty("country") String country,
        @JsonProperty("link") String link,
        @JsonProperty("phraseappKey") String phraseappKey
    ) {
        this.title = title;
        this.revisionId = revisionId;
        this.locale = locale;
        this.country = country;
        this.link = link;
        this.phraseappKey = phraseappKey;
    }
}
