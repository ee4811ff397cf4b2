/*
 * Carries a single message string, read from JSON into a private field and exposed through a
 * getter only.
 */
package com.zenbetor.platform.api.everest.protocol.contractor;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class EverestContractorAccessRequest {
    @Getter
    @JsonProperty("message")
    private String message;
}
