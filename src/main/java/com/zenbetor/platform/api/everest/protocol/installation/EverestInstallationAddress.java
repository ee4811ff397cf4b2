/*
 * Immutable JSON value of an installation's address. Every field is a String, so the forced
 * no-argument constructor leaves each one null until Jackson sets it, and unknown properties are
 * skipped.
 */
package com.zenbetor.platform.api.everest.protocol.installation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Value;

/**
 * The address of an installation as the backend keeps it.
 */
@Value
@AllArgsConstructor
@NoArgsConstructor(force = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class EverestInstallationAddress {

    @JsonProperty("street")
    String street;

    @JsonProperty("houseNumber")
    String houseNumber;

    @JsonProperty("postalCode")
    String postalCode;

    @JsonProperty("city")
    String city;

    @JsonProperty("province")
    String province;

    /**
     * Taken as plain text, with no format check here.
     */
    @JsonProperty("countryCode")
    String countryCode;
}
