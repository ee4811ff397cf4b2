package com.zenbetor.platform.api.everest.protocol.gateway;

import com.example.JsonConstructor;
import com.example.JsonDefaultValue;
import com.example.JsonField;

import java.util.Date;

import lombok.Value;

/**
 * All four constructor parameters are marked required. failedCounter is a boxed Integer, so
 * unboxing it assumes the parser never passes null.
 */
@Value
public class EverestGatewayUpdateDetails {
    public final String version;
    public final Date releasedAt;
    public final Status status;
    public final Integer failedCounter;

    @JsonConstructor
    public EverestGatewayUpdateDetails(
        @JsonField(value = "version", required = true) String version,
        @JsonField(value = "releasedAt", required = true) Date releasedAt,
        @JsonField(value = "status", required = true) Status status,
        @JsonField(value = "failedCounter", required = true) Integer failedCounter) {
        this.version = version;
        this.releasedAt = releasedAt;
        this.status = status;
        this.failedCounter = failedCounter;
    }

    /**
     * Status names match their JSON strings exactly. Unknown is marked as the default for any
     * other status value.
     */
    public enum Status {
        @JsonField("WaitingForApproval")
        WaitingForApproval,

        @JsonField("ReadyToUpdate")
        ReadyToUpdate,

        @JsonField("Queued")
        Queued,

        @JsonField("Started")
        Started,

        @JsonField("Downloading")
        Downloading,

        @JsonField("Rebooting")
        Rebooting,

        @JsonField("Failed")
        Failed,

        @JsonDefaultValue
        Unknown
    }
}
