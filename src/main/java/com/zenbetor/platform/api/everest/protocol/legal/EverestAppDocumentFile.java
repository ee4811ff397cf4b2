package com.zenbetor.platform.api.everest.protocol.legal;

import com.example.hk0;
import com.example.sj0;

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
     * The only constructor is private, so instances come only through reflection. country and
     * phraseappKey are the two keys without required = true.
     */
    @sj0
    private EverestAppDocumentFile(
            @hk0(required = true, value = "title") String title,
            @hk0(required = true, value = "revisionId") String revisionId,
            @hk0(required = true, value = "locale") String locale,
            @hk0("country") String country,
            @hk0(required = true, value = "link") String link,
            @hk0("phraseappKey") String phraseappKey
    ) {
        this.title = title;
        this.revisionId = revisionId;
        this.locale = locale;
        this.country = country;
        this.link = link;
        // The key is phraseappKey with a lowercase a, but the field is phraseAppKey.
        this.phraseAppKey = phraseappKey;
    }

}
