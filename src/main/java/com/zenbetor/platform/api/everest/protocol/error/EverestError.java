package com.zenbetor.platform.api.everest.protocol.error;

import com.example.IgnoreUnknownProperties;
import com.example.JsonField;
import com.example.KeyValueFormatter;
import com.example.Pair;

import java.util.ArrayList;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * Unknown properties are ignored, so extra fields in an error body do not make parsing fail.
 */
@IgnoreUnknownProperties(ignoreUnknown = true)
@EqualsAndHashCode
public class EverestError {

    @JsonField("statusCode")
    @Getter
    private Integer status;

    @JsonField("errorType")
    @Getter
    private String error;

    @JsonField("message")
    @Getter
    private String message;

    @JsonField("extendedPayload")
    @Getter
    private EverestErrorExtendedPayload everestErrorExtendedPayload;

    /**
     * Starts as an empty list, so UnprocessableEntityExceptionFactory can call size() on it
     * without a null check.
     */
    @JsonField("validationErrors")
    @Getter
    private List<EverestValidationErrorItem> everestValidationErrors = new ArrayList<>();

    /**
     * Uses the JSON keys rather than the field names, so log output matches the wire payload.
     */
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
