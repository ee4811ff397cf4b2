/*
 * Immutable result of a voucher check read from JSON. Jackson fails when status is missing, while
 * type is optional and stays null when absent, so readers must handle a status without a type.
 */
package com.zenbetor.platform.api.everest.protocol.equipment;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;

@Value
@EqualsAndHashCode
@ToString
public class EverestVoucherVerification {

    @JsonProperty("status")
    EverestVoucherStatus status;

    @JsonProperty("type")
    EverestVoucherType type;

    @JsonCreator
    public EverestVoucherVerification(
        @JsonProperty(value = "status", required = true) EverestVoucherStatus status,
        @JsonProperty("type") EverestVoucherType type
    ) {
        this.status = status;
        this.type = type;
    }
}
