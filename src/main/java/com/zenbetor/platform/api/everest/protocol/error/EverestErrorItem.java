package com.zenbetor.platform.api.everest.protocol.error;

import com.example.JsonField;
import com.example.KeyValueFormatter;
import com.example.Pair;

import lombok.Getter;

public class EverestErrorItem {

    @JsonField("id")
    private String id;

    /**
     * Only code has a getter; id, title and detail are reachable only through toString.
     */
    @Getter
    @JsonField("code")
    private String code;

    @JsonField("title")
    private String title;

    @JsonField("detail")
    private String detail;

    @Override
    public String toString() {
        return "EverestError{" +
                KeyValueFormatter.join(
                        new Pair<>("id", this.id),
                        new Pair<>("code", this.code),
                        new Pair<>("title", this.title),
                        new Pair<>("detail", this.detail)
                ) +
                '}';
    }
}
