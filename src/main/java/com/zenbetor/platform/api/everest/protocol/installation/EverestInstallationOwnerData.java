/*
 * Immutable JSON value of an installation's owner, nested in EverestInstallation under "owner".
 * Unknown properties are skipped.
 */
package com.zenbetor.platform.api.everest.protocol.installation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.zenbetor.platform.api.everest.protocol.user.EverestGender;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Value;

/**
 * The owner of an installation and whether they accepted the privacy policy.
 */
@Value
@AllArgsConstructor
@NoArgsConstructor(force = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class EverestInstallationOwnerData {

    @JsonProperty("gender")
    EverestGender gender;

    @JsonProperty("firstName")
    String firstName;

    @JsonProperty("lastName")
    String lastName;

    /**
     * A primitive boolean, so the forced constructor or a missing property gives false, never
     * null.
     */
    @JsonProperty("privacyPolicyAccepted")
    boolean privacyPolicyAccepted;

    @JsonProperty("privacyPolicyAcceptance")
    Date privacyPolicyAcceptance;
}
