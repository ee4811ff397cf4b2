/*
 * Error body returned by the remote service, filled by Jackson field by field, ignoring JSON keys
 * it does not map. It carries a status code, error type, message, an optional extended payload of
 * coded items and a list of validation errors. EverestErrorAdapter and the 422 factory read these
 * through the getters.
 */
package com.zenbetor.platform.api.everest.protocol.error;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.example.KeyValueFormatter;
import kotlin.Pair;

import java.util.ArrayList;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;

@JsonIgnoreProperties(ignoreUnknown = true)
@EqualsAndHashCode
public class EverestError {

    @JsonProperty("statusCode")
    @Getter
    private Integer status;

    @JsonProperty("errorType")
    @Getter
    private String error;

    @JsonProperty("message")
    @Getter
    private String message;

    @JsonProperty("extendedPayload")
    @Getter
    private EverestErrorExtendedPayload everestErrorExtendedPayload;

    /**
     * Starts as an empty list, so when the JSON omits validationErrors the list is empty rather
     * than null.
     */
    @JsonProperty("validationErrors")
    @Getter
    private List<EverestValidationErrorItem> everestValidationErrors = new ArrayList<>();

    @Override
    public String toString() {
        return "EverestError{"
                + KeyValueFormatter.join(
                        new Pair<>("statusCode", this.status),
                        new Pair<>("errorType", this.error),
                        new Pair<>("message", this.message),
                        new Pair<>("extendedPayload", this.everestErrorExtendedPayload),
                        new Pair<>("validationErrors", this.everestValidationErrors)
                )
                + '}';
    }
}
