/*
 * Tells whether a gateway update is available, pairing that required flag with the optional
 * details of the update.
 */
package com.zenbetor.platform.api.everest.protocol.gateway;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Value;

@Value
public class EverestGatewayUpdateStatus {
    public final Boolean isAvailable;
    public final EverestGatewayUpdateDetails updateDetails;

    /**
     * Only isAvailable is required; when the "update" key is absent, updateDetails stays null.
     */
    @JsonCreator
    public EverestGatewayUpdateStatus(
        @JsonProperty(value = "isAvailable", required = true) Boolean isAvailable,
        @JsonProperty(value = "update") EverestGatewayUpdateDetails updateDetails) {
        this.isAvailable = isAvailable;
        this.updateDetails = updateDetails;
    }
}
