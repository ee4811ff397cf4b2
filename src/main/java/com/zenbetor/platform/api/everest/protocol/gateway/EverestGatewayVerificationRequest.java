package com.zenbetor.platform.api.everest.protocol.gateway;

import com.example.JsonField;

import lombok.Value;

@Value
public class EverestGatewayVerificationRequest {
    @JsonField("password")
    String password;

    public EverestGatewayVerificationRequest(
        @JsonField(value = "password", required = true) String password) {
        this.password = password;
    }
}
