/*
 * Mutable request body carrying a serial number, built through the builder and written by Jackson
 * as serialNumber.
 */
package com.zenbetor.platform.api.everest.protocol.premiumservice;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public final class EverestPremiumServiceRequest {

    @JsonProperty("serialNumber")
    private String serialNumber;

}
