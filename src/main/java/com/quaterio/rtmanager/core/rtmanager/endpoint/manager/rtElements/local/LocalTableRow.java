/*
 * Adapts a McdTableRow, together with its table parameter, to DbTableRow. Parameter lookups and
 * counts are delegated to LocalParamAccessor with the row's db object and the LocalObjectManager,
 * and special data goes through SpecialDataReader. The hex address is found by matching the row
 * key against the long names of the texttable elements passed in at construction. Those elements
 * are optional, and without them the address is an empty string.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local;

import asam.d.MCDException;
import asam.d.MCDParameter;
import asam.d.MCDTextTableElement;
import asam.d.MCDTextTableElements;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdTableRow;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.SpecialDataReader;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.tools.RtResponseFormatter;
import com.quaterio.rtmanager.shared.core.data.elements.DbTableRow;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbParam;
import com.quaterio.rtmanager.shared.core.data.elements.SdGroup;

import java.util.Collection;
import java.util.Collections;

/**
 * A table row exposed as a DbTableRow. The row key is the symbol, and textTableElements supplies
 * the address lookup.
 */
public class LocalTableRow extends ObjectInfo implements DbTableRow {

    private static final Logger logger = LoggerFactory.getLogger(LocalTableRow.class);

    private LocalObjectManager objectManager;

    /**
     * This may be null or empty, and getAddressHex then returns an empty string.
     */
    private MCDTextTableElements textTableElements;

    public LocalTableRow(MCDParameter mcdObjectParam, McdTableRow mcdRow, LocalObjectManager objectManager,
            MCDTextTableElements textTableElements) {
        super(mcdObjectParam, mcdRow);

        // A null manager is rejected here because the parameter and special data getters pass it
        // on; textTableElements gets no such check.
        if (objectManager == null)
            throw new IllegalArgumentException();

        this.objectManager = objectManager;
        this.textTableElements = textTableElements;

    }

    @Override
    public String getSymbol() {
        return ((McdTableRow) this.getDbObject()).getKey();
    }

    @Override
    public String getAddressHex() {

        try {
            // The null test must come first, since getCount is called on the same object.
            if (textTableElements == null || textTableElements.getCount() == 0) {
                logger.info("Texttable elements are absent");
                return "";

            } else {
                String symbol = getSymbol();
                // the address is the lower limit of the texttable element whose long name matches the symbol
                for (int i = 0; i < textTableElements.getCount(); i++) {
                    MCDTextTableElement textTableElement = textTableElements.getItemByIndex(i);
                    // The first element whose long name equals the symbol wins, and later matches
                    // are ignored. The comparison is case sensitive.
                    if (symbol.equals(textTableElement.getLongName())) {
                        long lowerRange = textTableElement.getInterval().getLowerLimit().getUint32();
                        // For example, a lower limit of 4096 becomes 1000 here and 0x1000 below.
                        // The digits are lower case and not zero padded.
                        String hexStr = Long.toHexString(lowerRange);
                        return "0x" + hexStr;
                    }
                }
            }
        } catch (MCDException e) {
            // An MCD error during the scan ends it and falls through to the empty string, the same
            // result as finding no match.
            logger.warn("Failed to get interval!", e);
        }

        // This is also reached when the loop finds no matching element.
        return "";
    }

    @Override
    public RtDbParam getDbParamByIdx(long index) {
        // Index lookups, like the name and semantic lookups below, are resolved entirely by
        // LocalParamAccessor, and this class adds no bounds or null checks of its own.
        return LocalParamAccessor.getDbParamByIndex((McdTableRow) this.getDbObject(), objectManager, index);
    }

    @Override
    public RtDbParam getDbParamByName(String name) {
        return LocalParamAccessor.getDbParamByName((McdTableRow) this.getDbObject(), objectManager, name);
    }

    @Override
    public RtDbParam getDbParamBySemantic(String semantic) {
        return LocalParamAccessor.findDbParamBySemantic((McdTableRow) this.getDbObject(), objectManager, semantic);
    }

    @Override
    public long getDbParamCount() {
        return LocalParamAccessor.countDbParams((McdTableRow) this.getDbObject());
    }

    @Override
    public Collection<RtDbParam> getDbParams() {
        return LocalParamAccessor.listDbParams((McdTableRow) this.getDbObject(), objectManager);
    }

    @Override
    public Collection<SdGroup> getDbSDGroups() {

        try {
            // SpecialDataReader wraps the groups into SdGroup objects with this row's manager. Any
            // failure is logged and turned into an empty list.
            return SpecialDataReader.wrapGroups(((McdTableRow) this.getDbObject()).getSpecialDataGroups(), objectManager);
        } catch (Exception e) {
            logger.warn("Failed to get SDGroups!", e);
        }

        return Collections.emptyList();
    }

    @Override
    public String getFormatedString(int step, int padWidth, boolean fullDetails) {

        return RtResponseFormatter.formatRow(this, step, padWidth, fullDetails);
    }

    @Override
    public String getSDValueBySementic(String semantic) {
        // This is the same lookup that LocalSdGroup.getSdValue uses, applied to the row's own db
        // object.
        return SpecialDataReader.findSpecialDataValue(this.getDbObject(), semantic);
    }

    @Override
    public String toString() {
        return this.getFormatedString(0, 16, true);
    }

}
