/*
 * Maps the gateway type strings found in JSON to constants, with Unknown as the fallback constant.
 */
package com.zenbetor.platform.api.everest.protocol.gateway;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.annotation.JsonProperty;

public enum EverestGatewayType {
    @JsonProperty("Lancard")
    Lancard,

    @JsonProperty("SA180")
    SA180,

    @JsonProperty("SA180NBIoT")
    SA180NBIoT,

    @JsonProperty("SA1800019WiFi")
    SA1800019WiFi,

    @JsonProperty("SA180Lan")
    SA180Lan,

    @JsonProperty("VitoconnectOpenTherm")
    VitoconnectOpenTherm,

    @JsonProperty("VitoconnectOPTO2")
    VitoconnectOPTO2,

    @JsonProperty("VitoconnectOptolink")
    VitoconnectOptolink,

    /**
     * The JSON names of these two keep their underscore while the constants drop it, so only the
     * annotations let the strings bind.
     */
    @JsonProperty("WiFi_SA0019")
    WiFiSA0019,

    @JsonProperty("WiFi_SA0041")
    WiFiSA0041,

    /**
     * Unrecognized strings land here only when the mapper enables
     * READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE; otherwise deserialization fails.
     */
    @JsonEnumDefaultValue
    Unknown
}
