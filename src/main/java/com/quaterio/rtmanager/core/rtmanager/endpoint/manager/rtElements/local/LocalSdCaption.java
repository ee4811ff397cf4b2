/*
 * Wraps a special data group caption from the MCD database so it can be handed out as an
 * SdCaption. Its only behaviour of its own is formatting, which
 * RtResponseFormatter.formatSdCaption does from this object.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local;

import asam.d.MCDDbSpecialDataGroupCaption;
import asam.d.MCDObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.tools.RtResponseFormatter;
import com.quaterio.rtmanager.shared.core.data.elements.SdCaption;

public class LocalSdCaption extends ObjectInfo implements SdCaption {

    private static final Logger logger = LoggerFactory.getLogger(LocalSdCaption.class);

    private LocalObjectManager objectManager;

    public LocalSdCaption(MCDObject mcdObject, MCDDbSpecialDataGroupCaption mcdSdGroupCaption, LocalObjectManager objectManager) {
        super(mcdObject, mcdSdGroupCaption);
        this.objectManager = objectManager;
    }

    @Override
    public String getFormatedString(int step, int padWidth, boolean fullDetails) {

        return RtResponseFormatter.formatSdCaption(this, step, padWidth, fullDetails);
    }

    @Override
    public String toString() {
        // Formats with step 0, pad width 16 and full details, the same defaults the sibling
        // wrappers use for toString.
        return this.getFormatedString(0, 16, true);
    }

}
