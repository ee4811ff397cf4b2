/*
 * Holds the attestation token, sent and received as a single-field JSON object under
 * attestationToken.
 */
package com.zenbetor.platform.api.everest.protocol.attestation;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@ToString
@EqualsAndHashCode
public final class EverestAttestationPayload {

    @Getter
    @JsonProperty(value = "attestationToken")
    private final String attestationToken;

    /**
     * Jackson builds instances through this constructor and rejects input that lacks
     * attestationToken. The field has no setter, so the token is fixed once the object is built.
     */
    @JsonCreator
    public EverestAttestationPayload(@JsonProperty(required = true, value = "attestationToken") final String attestationToken) {
        this.attestationToken = attestationToken;
    }
}
