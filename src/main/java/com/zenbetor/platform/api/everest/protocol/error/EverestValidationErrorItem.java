/*
 * One validation error from the error body: a type, the path entries under the JSON key path, and
 * a message. Only type has a getter, which the 422 factory maps to a ValidationErrorException
 * error code; paths start empty when the key is absent.
 */
package com.zenbetor.platform.api.everest.protocol.error;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.example.KeyValueFormatter;
import kotlin.Pair;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

public class EverestValidationErrorItem {

    @Getter
    @JsonProperty("type")
    private String type;

    @JsonProperty("path")
    private List<String> paths = new ArrayList<>();

    @JsonProperty("message")
    private String message;

    @Override
    public String toString() {
        return "EverestError{" +
                KeyValueFormatter.join(
                        new Pair<>("paths", this.paths),
                        new Pair<>("type", this.type),
                        new Pair<>("message", this.message)
                ) +
                '}';
    }
}
