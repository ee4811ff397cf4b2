/*
 * Wraps a diagnostic service as a flash job and attaches flash data taken from a flash session.
 * setFlashSession pulls the session's DbDiagService, pushes it into the wrapper's DataElementSet
 * through setFlashData, and only then stores it in flashData, which fetchResult returns. Sessions
 * of another type, and failures from setFlashData, are only logged and leave flashData unchanged.
 */
package com.quaterio.rtmanager.otx.flash.values;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.value.values.flash.OtxFlashJob;
import com.quaterio.otx.common.value.values.flash.OtxFlashSession;
import com.quaterio.rtmanager.otx.diagCom.values.DiagComChannel;
import com.quaterio.rtmanager.otx.diagCom.values.DiagServiceWrapper;
import com.quaterio.rtmanager.shared.core.data.elements.DbDiagService;
import com.quaterio.rtmanager.shared.core.data.elements.DataElementSet;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

public class FlashJobValue extends DiagServiceWrapper implements OtxFlashJob {

    private static final Logger LOGGER = LoggerFactory.getLogger(FlashJobValue.class);
    /**
     * Stays null until a setFlashSession call succeeds.
     */
    public DbDiagService flashData;

    public FlashJobValue(DataElementSet elements, DiagComChannel channel) {
        super(elements, channel);

    }

    /**
     * Returns null if no session has been applied successfully.
     */
    public DbDiagService fetchResult() {
        return flashData;
    }

    @Override
    public void setFlashSession(OtxFlashSession session) {
        DataElementSet elements = getRtDiagCom();
        if (session instanceof FlashSessionValue) {

            DbDiagService data = ((FlashSessionValue) session).getSession();
            try {
                elements.setFlashData(data);
                // Set after setFlashData so the field only holds data the element set accepted.
                this.flashData = data;
            } catch (MCDRMException ex) {
                LOGGER.error("Failed to set flash session for " + this, ex);
            }
        } else {
            // Other OtxFlashSession implementations are ignored with a warning.
            LOGGER.warn("Failed to set flash session " + session + " for " + this);
        }
    }

}
