/*
 * Callback pair told the link id and OtxComChannel when a link opens or closes.
 */
package com.quaterio.diagnostic.zenbetor.listeners;

import com.quaterio.otx.common.value.values.diagCom.OtxComChannel;

public interface LinkStatusHandler {
    void linkClosed(String linkId, OtxComChannel ECU);

    void linkOpened(String linkId, OtxComChannel ECU);
}
