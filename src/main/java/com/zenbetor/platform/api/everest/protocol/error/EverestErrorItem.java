/*
 * One coded error entry inside the extended payload, holding id, code, title and detail. Only code
 * has a getter; UnprocessableEntityExceptionFactory reads it from the first entry, and the other
 * fields appear only in string output.
 */
package com.zenbetor.platform.api.everest.protocol.error;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.example.KeyValueFormatter;
import kotlin.Pair;

import lombok.Getter;

public class EverestErrorItem {

    @JsonProperty("id")
    private String id;

    @Getter
    @JsonProperty("code")
    private String code;

    @JsonProperty("title")
    private String title;

    @JsonProperty("detail")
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
