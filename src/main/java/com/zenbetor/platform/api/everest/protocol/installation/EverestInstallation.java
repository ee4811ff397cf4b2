/*
 * Carries one installation as JSON. Lombok's @Value makes it immutable, and the forced no-argument
 * constructor gives Jackson an instance with every field null to fill. Unknown JSON properties are
 * skipped.
 */
package com.zenbetor.platform.api.everest.protocol.installation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Value;

/**
 * An installation registered with its gateway: posted without an id, answered with the id the
 * backend gave it.
 */
@Value
@AllArgsConstructor
@NoArgsConstructor(force = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class EverestInstallation {

    @JsonProperty("id")
    String id;

    @JsonProperty("description")
    String description;

    @JsonProperty("heatingType")
    String heatingType;

    @JsonProperty("gatewaySerial")
    String gatewaySerial;

    @JsonProperty("gatewayPassword")
    String gatewayPassword;

    /**
     * Boxed, so an answer without this property leaves null rather than false.
     */
    @JsonProperty("withoutOwner")
    Boolean withoutOwner;

    @JsonProperty("address")
    EverestInstallationAddress address;

    @JsonProperty("owner")
    EverestInstallationOwnerData owner;
}
