/*
 * Extended part of an error body: a list of coded error items under the JSON key errors. The list
 * starts empty, so an absent key yields an empty list rather than null.
 */
package com.zenbetor.platform.api.everest.protocol.error;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.example.KeyValueFormatter;
import kotlin.Pair;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

public class EverestErrorExtendedPayload {

    @Getter
    @JsonProperty("errors")
    private List<EverestErrorItem> errors = new ArrayList<>();

    @Override
    public String toString() {
        return "EverestError{" +
                KeyValueFormatter.join(
                        new Pair<>("errors", this.errors)
                ) +
                '}';
    }
}
