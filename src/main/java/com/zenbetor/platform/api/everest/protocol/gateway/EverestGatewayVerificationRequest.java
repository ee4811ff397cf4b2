/*
 * Request body carrying one password string, written to and read from JSON under the key
 * "password".
 */
package com.zenbetor.platform.api.everest.protocol.gateway;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Value;

@Value
public class EverestGatewayVerificationRequest {
    @JsonProperty("password")
    String password;

    public EverestGatewayVerificationRequest(
        @JsonProperty(value = "password", required = true) String password) {
        this.password = password;
    }
}
