/*
 * Voucher kinds; JSON carries them as the codes 01 for Modulation and 02 for OnOff.
 */
package com.zenbetor.platform.api.everest.protocol.equipment;

import com.fasterxml.jackson.annotation.JsonProperty;

public enum EverestVoucherType {

    @JsonProperty("01")
    Modulation,

    @JsonProperty("02")
    OnOff;
}
