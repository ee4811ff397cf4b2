package com.zenbetor.platform.api.everest.protocol.equipment;

import com.example.JsonField;

/**
 * The wire values are the codes "01" and "02", not the constant names, so keep the leading zero.
 */
public enum EverestVoucherType {

    @JsonField("01")
    Modulation,

    @JsonField("02")
    OnOff;
}
