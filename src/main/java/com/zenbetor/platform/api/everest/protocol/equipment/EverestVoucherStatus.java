package com.zenbetor.platform.api.everest.protocol.equipment;

import com.example.JsonField;

/**
 * Each constant name matches its wire string, but the JSON value comes from the annotation, not
 * the name.
 */
public enum EverestVoucherStatus {

    @JsonField("NotUsable")
    NotUsable,

    @JsonField("FreeToUse")
    FreeToUse;
}
