/*
 * Wraps an MCDDbFlashSecurity database object, held by ObjectInfo, as a FlashSecurity. Each getter
 * casts the stored db object back to MCDDbFlashSecurity and hands it to SecurityAccessor, so
 * nothing is cached and each call reads afresh. Text output is produced by RtResponseFormatter
 * from this object.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local;

import asam.d.MCDDbFlashSecurity;
import asam.d.MCDObject;

import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.SecurityAccessor;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.tools.RtResponseFormatter;
import com.quaterio.rtmanager.shared.core.data.elements.FlashSecurity;

public class LocalFlashSecurity extends ObjectInfo implements FlashSecurity {

    public LocalFlashSecurity(MCDObject mcdObject, MCDDbFlashSecurity flashSecurity) {
        super(mcdObject, flashSecurity);
    }

    @Override
    public String getValidity() {
        // The cast holds because the constructor passes an MCDDbFlashSecurity to ObjectInfo, and
        // the other getters rely on the same.
        return SecurityAccessor.getValidity((MCDDbFlashSecurity) getDbObject());
    }

    @Override
    public String getSecurityMethod() {
        return SecurityAccessor.getSecurityMethod((MCDDbFlashSecurity) getDbObject());
    }

    @Override
    public String getChecksum() {
        return SecurityAccessor.getChecksum((MCDDbFlashSecurity) getDbObject());
    }

    @Override
    public String getSignature() {
        return SecurityAccessor.getSignature((MCDDbFlashSecurity) getDbObject());
    }

    @Override
    public String getFormatedString(int step, int padWidth, boolean fullDetails) {

        return RtResponseFormatter.formatBlockSizeInfo(this, step, padWidth, fullDetails);
    }

    @Override
    public String toString() {
        // Uses fixed defaults for logging: step 0, pad width 16 and full details.
        return this.getFormatedString(0, 16, true);
    }

}
