/*
 * Immutable record of one pending or running gateway update as read from JSON: its version,
 * release time, current status and failure count.
 */
package com.zenbetor.platform.api.everest.protocol.gateway;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

import lombok.Value;

@Value
public class EverestGatewayUpdateDetails {
    public final String version;
    public final Date releasedAt;
    public final Status status;
    public final Integer failedCounter;

    /**
     * All four keys are required, so a payload missing any of them makes Jackson fail with a
     * missing creator property error; an explicit JSON null still passes, so the fields can hold
     * null.
     */
    @JsonCreator
    public EverestGatewayUpdateDetails(
        @JsonProperty(value = "version", required = true) String version,
        @JsonProperty(value = "releasedAt", required = true) Date releasedAt,
        @JsonProperty(value = "status", required = true) Status status,
        @JsonProperty(value = "failedCounter", required = true) Integer failedCounter) {
        this.version = version;
        this.releasedAt = releasedAt;
        this.status = status;
        this.failedCounter = failedCounter;
    }

    /**
     * States an update passes through; a status string not listed here maps to Unknown only if the
     * mapper reads unknown enum values as the default.
     */
    public enum Status {
        @JsonProperty("WaitingForApproval")
        WaitingForApproval,

        @JsonProperty("ReadyToUpdate")
        ReadyToUpdate,

        @JsonProperty("Queued")
        Queued,

        @JsonProperty("Started")
        Started,

        @JsonProperty("Downloading")
        Downloading,

        @JsonProperty("Rebooting")
        Rebooting,

        @JsonProperty("Failed")
        Failed,

        @JsonEnumDefaultValue
        Unknown
    }
}
