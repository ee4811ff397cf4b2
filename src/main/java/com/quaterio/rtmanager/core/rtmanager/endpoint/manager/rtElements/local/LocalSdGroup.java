/*
 * Turns a McdSpecialDataGroup into an SdGroup tree. Elements, subgroups and the caption are
 * wrapped fresh on each call rather than cached, and each child is created with a null MCD object.
 * Subgroups and the caption receive this group's LocalObjectManager, but elements do not. The list
 * getters log and return an empty list when reading fails, while the caption getter reports
 * failure through DiagnosticUtils instead.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local;

import asam.d.MCDDbSpecialDataGroupCaption;
import asam.d.MCDObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.core.rtmanager.endpoint.i18n.I18NRTManager;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdSpecialDataGroup;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.SpecialDataElementDbObject;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.SpecialDataReader;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.tools.RtResponseFormatter;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.DiagnosticUtils;
import com.quaterio.rtmanager.shared.core.data.elements.SdCaption;
import com.quaterio.rtmanager.shared.core.data.elements.SdElement;
import com.quaterio.rtmanager.shared.core.data.elements.SdGroup;
import com.quaterio.rtmanager.shared.core.exceptions.MCERROR;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class LocalSdGroup extends ObjectInfo implements SdGroup {

    private static final Logger logger = LoggerFactory.getLogger(LocalSdGroup.class);

    private LocalObjectManager objectManager;

    public LocalSdGroup(MCDObject mcdObject, McdSpecialDataGroup sdGroup, LocalObjectManager objectManager) {
        super(mcdObject, sdGroup);
        this.objectManager = objectManager;
    }

    @Override
    public Collection<SdElement> getElements() {

        try {
            Collection<SpecialDataElementDbObject> sdElements = ((McdSpecialDataGroup) getDbObject()).getSpecialDataElements();
            // The list is presized to the source count and keeps the source iteration order.
            Collection<SdElement> rtSdElements = new ArrayList<>(sdElements.size());
            for (SpecialDataElementDbObject sdElement : sdElements) {
                rtSdElements.add(new LocalSdElement(null, sdElement));
            }
            return rtSdElements;
        } catch (Exception e) {
            // Any failure, including one part way through the loop, discards the partly built list
            // and yields the empty list below.
            logger.warn("Failed to getDbSDElements!", e);
        }

        return Collections.emptyList();
    }

    @Override
    public Collection<SdGroup> getSubGroups() {

        try {
            Collection<McdSpecialDataGroup> sdGroups = ((McdSpecialDataGroup) getDbObject()).getSpecialDataGroups();
            Collection<SdGroup> rtSdGroups = new ArrayList<>(sdGroups.size());
            for (McdSpecialDataGroup sdGroup : sdGroups) {
                // Recursion happens only when a caller asks a subgroup for its own children, so
                // building one level never walks the whole tree.
                rtSdGroups.add(new LocalSdGroup(null, sdGroup, objectManager));
            }
            return rtSdGroups;
        } catch (Exception e) {
            logger.warn("Failed to getDbSDGroups!", e);
        }

        return Collections.emptyList();
    }

    @Override
    public SdCaption getCaption() {

        try {
            MCDDbSpecialDataGroupCaption caption = SpecialDataReader.getCaption((McdSpecialDataGroup) getDbObject());
            return new LocalSdCaption(null, caption, objectManager);
        } catch (Exception e) {
            // The message text comes from the I18N bundle key CaptionNotAvailable, and the error
            // is tagged OBJ_NOT_AVAILABLE.
            DiagnosticUtils.logAndThrow(I18NRTManager.getString("CaptionNotAvailable"), e, MCERROR.OBJ_NOT_AVAILABLE);
        }

        // This line is reached only if logAndThrow returns instead of throwing.
        return null;
    }

    @Override
    public String getFormatedString(int step, int padWidth, boolean fullDetails) {

        return RtResponseFormatter.formatSdGroup(this, step, padWidth, fullDetails);
    }

    @Override
    public String toString() {
        return this.getFormatedString(0, 16, true);
    }

    @Override
    public String getSdValue(String value) {
        // The value is looked up on the raw db object, so the lookup does not go through the
        // wrappers built by getElements or getSubGroups.
        return SpecialDataReader.findSpecialDataValue(this.getDbObject(), value);
    }

}
