package com.zenbetor.platform.api.everest.protocol.gateway;

import com.example.JsonConstructor;
import com.example.JsonField;

import lombok.Value;

@Value
public class EverestGatewayUpdateStatus {
    public final Boolean isAvailable;
    public final EverestGatewayUpdateDetails updateDetails;

    @JsonConstructor
    public EverestGatewayUpdateStatus(
        @JsonField(value = "isAvailable", required = true) Boolean isAvailable,
        @JsonField(value = "update") EverestGatewayUpdateDetails updateDetails) {
        this.isAvailable = isAvailable;
        this.updateDetails = updateDetails;
    }
}
