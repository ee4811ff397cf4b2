package com.zenbetor.platform.api.everest.protocol.legal;

import com.example.hk0;
import com.example.sj0;

import lombok.Value;

@Value

public class EverestLegalDocument {

    @hk0("country")
    String country;

    @hk0("link")
    String link;

    @hk0("locale")
    String locale;

    @hk0("phraseappKey")
    String phraseappKey;

    @hk0("revisionId")
    String revisionId;

    @hk0("title")
    String title;

    @sj0
    public EverestLegalDocument(
        @hk0("title") String title,
        @hk0("revisionId") String revisionId,
        @hk0("locale") String locale,
        @hk0("country") String country,
        @hk0("link") String link,
        @hk0("phraseappKey") String phraseappKey
    ) {
        this.title = title;
        this.revisionId = revisionId;
        this.locale = locale;
        this.country = country;
        this.link = link;
        this.phraseappKey = phraseappKey;
    }
}
