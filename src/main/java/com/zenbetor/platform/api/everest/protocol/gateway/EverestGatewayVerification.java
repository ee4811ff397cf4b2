/*
 * Result of a gateway verification read from JSON: whether it passed, the gateway's state and
 * type, and whether the gateway has a maintainer and is online.
 */
package com.zenbetor.platform.api.everest.protocol.gateway;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Value;

@Value
public class EverestGatewayVerification {
    public final boolean verificationSuccessful;
    public final EverestGatewayState gatewayState;
    public final boolean hasMaintainer;
    public final boolean isOnline;
    public final EverestGatewayType gatewayType;

    /**
     * The key bound to verificationSuccessful is "verificationSuccessfull" and must match the
     * payload exactly, so renaming it breaks binding; the flags are primitives, so an explicit
     * JSON null becomes false unless FAIL_ON_NULL_FOR_PRIMITIVES is enabled.
     */
    @JsonCreator
    public EverestGatewayVerification(
        @JsonProperty(value = "verificationSuccessfull", required = true) boolean verificationSuccessful,
        @JsonProperty(value = "gatewayState", required = true) EverestGatewayState gatewayState,
        @JsonProperty(value = "hasMaintainer", required = true) boolean hasMaintainer,
        @JsonProperty(value = "isOnline", required = true) boolean isOnline,
        @JsonProperty(value = "gatewayType", required = true) EverestGatewayType gatewayType) {
        this.verificationSuccessful = verificationSuccessful;
        this.gatewayState = gatewayState;
        this.hasMaintainer = hasMaintainer;
        this.isOnline = isOnline;
        this.gatewayType = gatewayType;
    }

    /**
     * The JSON values are lowercase and reach the capitalized constants only through these
     * annotations.
     */
    public enum EverestGatewayState {
        @JsonProperty("produced")
        Produced,

        @JsonProperty("registered")
        Registered,

        @JsonEnumDefaultValue
        Unknown
    }
}
