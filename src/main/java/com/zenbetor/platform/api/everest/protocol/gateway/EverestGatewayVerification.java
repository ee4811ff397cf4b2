package com.zenbetor.platform.api.everest.protocol.gateway;

import com.example.JsonConstructor;
import com.example.JsonDefaultValue;
import com.example.JsonField;

import lombok.Value;

@Value
public class EverestGatewayVerification {
    /**
     * The three flags are primitive booleans, so the constructor cannot receive null for them.
     */
    public final boolean verificationSuccessful;
    public final EverestGatewayState gatewayState;
    public final boolean hasMaintainer;
    public final boolean isOnline;
    public final EverestGatewayType gatewayType;

    @JsonConstructor
    public EverestGatewayVerification(
        @JsonField(value = "verificationSuccessfull", required = true) boolean verificationSuccessful,
        @JsonField(value = "gatewayState", required = true) EverestGatewayState gatewayState,
        @JsonField(value = "hasMaintainer", required = true) boolean hasMaintainer,
        @JsonField(value = "isOnline", required = true) boolean isOnline,
        @JsonField(value = "gatewayType", required = true) EverestGatewayType gatewayType) {
        this.verificationSuccessful = verificationSuccessful;
        this.gatewayState = gatewayState;
        this.hasMaintainer = hasMaintainer;
        this.isOnline = isOnline;
        this.gatewayType = gatewayType;
    }

    /**
     * Wire values are lowercase, while the constants are capitalised. Unknown is marked as the
     * default for any other state.
     */
    public enum EverestGatewayState {
        @JsonField("produced")
        Produced,

        @JsonField("registered")
        Registered,

        @JsonDefaultValue
        Unknown
    }
}
