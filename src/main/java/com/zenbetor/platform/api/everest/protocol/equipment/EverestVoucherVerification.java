package com.zenbetor.platform.api.everest.protocol.equipment;

import com.example.JsonConstructor;
import com.example.JsonField;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;

@Value
@EqualsAndHashCode
@ToString
public class EverestVoucherVerification {

    @JsonField("status")
    EverestVoucherStatus status;

    @JsonField("type")
    EverestVoucherType type;

    /**
     * Only status is marked required. The type field is optional, so callers must be ready for a
     * null type.
     */
    @JsonConstructor
    public EverestVoucherVerification(
        @JsonField(value = "status", required = true) EverestVoucherStatus status,
        @JsonField("type") EverestVoucherType type
    ) {
        this.status = status;
        this.type = type;
    }
}
