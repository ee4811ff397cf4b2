/*
 * Jackson reads one legal document file entry into this object through its private creator. Title,
 * revisionId, locale and link are required properties, while country and phraseappKey may be
 * absent and then stay null.
 */
package com.zenbetor.platform.api.everest.protocol.legal;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonCreator;

import lombok.Data;

@Data
public class EverestAppDocumentFile {

    public String title;
    public String revisionId;
    public String locale;
    public String country;
    public String link;
    public String phraseAppKey;

    /**
     * Jackson fails the read when any required property is missing from the input, but an explicit
     * JSON null still gets through as null.
     */
    @JsonCreator
    private EverestAppDocumentFile(
            @JsonProperty(required = true, value = "title") String title,
            @JsonProperty(required = true, value = "revisionId") String revisionId,
            @JsonProperty(required = true, value = "locale") String locale,
            @JsonProperty("country") String country,
            @JsonProperty(required = true, value = "link") String link,
            @JsonProperty("phraseappKey") String phraseappKey
    ) {
        this.title = title;
        this.revisionId = revisionId;
        this.locale = locale;
        this.country = country;
        this.link = link;
        // The JSON key phraseappKey is stored in the differently cased field phraseAppKey.
        this.phraseAppKey = phraseappKey;
    }

}
