package com.quaterio.diagnostic.zenbetor.service;

import com.quaterio.diagnostic.zenbetor.util.ServiceConstants;

import java.util.HashMap;

/**
 * The IO control states callers name, each with the diagnostic service whose security access
 * controlIoState checks.
 */
class IoStateNameMap extends HashMap<String, String> {
    private static final long serialVersionUID = 1L;

    IoStateNameMap() {
        put("freezeCurrentState", ServiceConstants.DS_IO_CONTROL_FREEZE_CURRENT_STATE);
        put("resetToDefault", ServiceConstants.DS_IO_CONTROL_RESET_TO_DEFAULT);
        put("returnControlToECU", ServiceConstants.DS_IO_CONTROL_RETURN_CONTROL_TO_ECU);
        put("shortTermAdjustment", ServiceConstants.DS_IO_CONTROL_SHORT_TERM_ADJUSTMENT);
    }
}
