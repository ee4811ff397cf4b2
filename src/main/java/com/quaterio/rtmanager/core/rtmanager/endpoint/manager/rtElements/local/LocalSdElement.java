/*
 * Exposes one special data element as an SdElement. Content, semantic information and text id are
 * read on each call by SpecialDataReader from the SpecialDataElementDbObject kept in ObjectInfo,
 * so the wrapper holds no copy of them. LocalSdGroup builds these with a null MCD object.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local;

import asam.d.MCDObject;

import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.SpecialDataElementDbObject;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.SpecialDataReader;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.tools.RtResponseFormatter;
import com.quaterio.rtmanager.shared.core.data.elements.SdElement;

public class LocalSdElement extends ObjectInfo implements SdElement {

    public LocalSdElement(MCDObject mcdObject, SpecialDataElementDbObject sdElement) {
        super(mcdObject, sdElement);
    }

    @Override
    public String getContent() {
        return SpecialDataReader.readContent((SpecialDataElementDbObject) getDbObject());
    }

    @Override
    public String getSemanticInformation() {
        return SpecialDataReader.readSemanticInformation((SpecialDataElementDbObject) getDbObject());
    }

    @Override
    public String getTextId() {
        return SpecialDataReader.readTextId((SpecialDataElementDbObject) getDbObject());
    }

    @Override
    public String getFormatedString(int step, int padWidth, boolean fullDetails) {

        return RtResponseFormatter.formatSdElement(this, step, padWidth, fullDetails);
    }

    @Override
    public String toString() {
        // Uses the shared toString defaults: step 0, pad width 16 and full details.
        return this.getFormatedString(0, 16, true);
    }

}
