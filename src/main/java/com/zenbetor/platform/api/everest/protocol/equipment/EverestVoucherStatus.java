/*
 * Voucher usability states, read and written as the JSON strings NotUsable and FreeToUse.
 */
package com.zenbetor.platform.api.everest.protocol.equipment;

import com.fasterxml.jackson.annotation.JsonProperty;

public enum EverestVoucherStatus {

    @JsonProperty("NotUsable")
    NotUsable,

    @JsonProperty("FreeToUse")
    FreeToUse;
}
