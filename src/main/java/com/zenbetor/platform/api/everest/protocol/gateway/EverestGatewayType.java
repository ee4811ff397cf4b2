package com.zenbetor.platform.api.everest.protocol.gateway;

import com.example.JsonDefaultValue;
import com.example.JsonField;

/**
 * Constant names need not match the wire names. For example, WiFiSA0019 is read from
 * "WiFi_SA0019". Unknown is marked as the default.
 */
public enum EverestGatewayType {
    @JsonField("Lancard")
    Lancard,

    @JsonField("SA180")
    SA180,

    @JsonField("SA180NBIoT")
    SA180NBIoT,

    @JsonField("SA1800019WiFi")
    SA1800019WiFi,

    @JsonField("SA180Lan")
    SA180Lan,

    @JsonField("VitoconnectOpenTherm")
    VitoconnectOpenTherm,

    @JsonField("VitoconnectOPTO2")
    VitoconnectOPTO2,

    @JsonField("VitoconnectOptolink")
    VitoconnectOptolink,

    @JsonField("WiFi_SA0019")
    WiFiSA0019,

    @JsonField("WiFi_SA0041")
    WiFiSA0041,

    @JsonDefaultValue
    Unknown
}
