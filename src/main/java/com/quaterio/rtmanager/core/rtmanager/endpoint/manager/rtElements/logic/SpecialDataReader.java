/*
 * Looks up special data content on diagnostic database objects and wraps special data group
 * collections for the local object model. findSpecialDataValue takes the groups of an object from
 * getSpecialDataGroups, or uses the group directly when given an McdSpecialDataGroup.
 * findValueInGroups and findValueInGroup then search depth-first for the first element whose
 * semantic information equals the requested string and return its content. getSpecialDataGroupsOf
 * reaches the groups of parameters through their table rows, and wrapGroups turns a group
 * collection into SdGroup objects.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic;

import asam.d.MCDDbDataPrimitive;
import asam.d.MCDDbDiagTroubleCode;
import asam.d.MCDDbFlashDataBlock;
import asam.d.MCDDbFlashSession;
import asam.d.MCDDbObject;
import asam.d.MCDDbParameter;
import asam.d.MCDDbRequest;
import asam.d.MCDDbResponse;
import asam.d.MCDDbSpecialData;
import asam.d.MCDDbSpecialDataElement;
import asam.d.MCDDbSpecialDataGroup;
import asam.d.MCDDbSpecialDataGroupCaption;
import asam.d.MCDDbSpecialDataGroups;
import asam.d.MCDException;
import asam.d.MCDObject;
import asam.d.MCDParameter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.interfaces.dm.IDbTableRow;
import com.jalsazo.mcd3d.api.d.In2sMCDDbSpecialDataGroup;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdSpecialDataGroup;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdTableRow;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.SpecialDataElementDbObject;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local.LocalObjectManager;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local.LocalSdGroup;
import com.quaterio.rtmanager.shared.core.data.elements.SdGroup;

import java.util.ArrayList;
import java.util.Collection;

public class SpecialDataReader {

    private static final Logger logger = LoggerFactory.getLogger(SpecialDataReader.class);

    /**
     * The result is null in several cases: nothing matches, the object has no groups, or the
     * object type is unsupported. In the last case getSpecialDataGroups throws
     * IllegalArgumentException, which is caught and logged here.
     */
    public static String findSpecialDataValue(MCDDbObject object, String sem) {
        try {
            if (object instanceof McdSpecialDataGroup) {
                return findValueInGroup(((McdSpecialDataGroup) object).getDbSpecialDataGroup(), sem);
            }
            MCDDbSpecialDataGroups dbSDgs = getSpecialDataGroups(object);
            if (dbSDgs != null) {
                return findValueInGroups(dbSDgs, sem);
            }
        } catch (Exception e) {
            logger.error("Failed to get getSDValueBySemantic", e);
        }
        return null;
    }

    /**
     * Failures are logged at info level and give null. readTextId and readContent behave the same
     * way.
     */
    public static String readSemanticInformation(SpecialDataElementDbObject dbObject) {
        try {
            return dbObject.getSemanticInformation();
        } catch (Exception e) {
            logger.info("Failed to getSemanticInformation", e);
            return null;
        }
    }

    public static String readTextId(SpecialDataElementDbObject dbObject) {
        try {
            return dbObject.getTextId();
        } catch (Exception e) {
            logger.info("Failed to getTextID", e);
            return null;
        }
    }

    /**
     * The first type in this order that the object implements decides which getter is used. A null
     * object, or any other type, gives IllegalArgumentException.
     */
    public static MCDDbSpecialDataGroups getSpecialDataGroups(MCDDbObject object) throws In2sMCDSystemException {
        if (object instanceof MCDDbFlashDataBlock) {
            return ((MCDDbFlashDataBlock) object).getDbSDGs();
        } else if (object instanceof MCDDbDiagTroubleCode) {
            return ((MCDDbDiagTroubleCode) object).getDbSDGs();
        } else if (object instanceof MCDDbFlashSession) {
            return ((MCDDbFlashSession) object).getDbSDGs();
        } else if (object instanceof McdTableRow) {
            return ((McdTableRow) object).getSpecialDataGroups();
        } else if (object instanceof MCDDbDataPrimitive) {
            return ((MCDDbDataPrimitive) object).getDbSDGs();
        } else if (object instanceof MCDDbParameter) {
            return ((MCDDbParameter) object).getDbSDGs();
        } else if (object instanceof MCDDbRequest) {
            return ((MCDDbRequest) object).getDbSDGs();
        } else if (object instanceof MCDDbResponse) {
            return ((MCDDbResponse) object).getDbSDGs();
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * MCDDbParameter is checked before MCDParameter, so an object that is both takes the
     * table-rows path. Any other type, or a database parameter without table rows, gives null.
     */
    public static MCDDbSpecialDataGroups getSpecialDataGroupsOf(MCDObject object) {
        McdTableRow row = null;
        if (object instanceof MCDDbParameter) {
            row = findParameterRow((MCDDbParameter) object);
        } else if (object instanceof MCDParameter) {
            row = wrapParameter((MCDParameter) object);
        }
        return (row != null) ? row.getSpecialDataGroups() : null;
    }

    /**
     * Wraps the row that ParameterUtils.getTableRow reports for the runtime parameter.
     */
    private static McdTableRow wrapParameter(MCDParameter parameter) {
        IDbTableRow row = ParameterUtils.getTableRow(parameter);
        return new McdTableRow(row);
    }

    private static McdTableRow findParameterRow(MCDDbParameter parameter) {
        Collection<IDbTableRow> rows = ParameterUtils.getTableRows(parameter);
        // Only the first row of the collection is used. A null or empty collection gives null.
        return ((rows != null) && (rows.size() > 0)) ? new McdTableRow(rows.iterator().next()) : null;
    }

    /**
     * Groups are searched in index order, and the first non-null value wins. An exception from the
     * collection stops the whole search and returns null, whereas findValueInGroup skips a single
     * failing item.
     */
    private static String findValueInGroups(MCDDbSpecialDataGroups groups, String sem) {
        try {
            long count = groups.getCount();
            for (long i = 0; i < count; i++) {
                String value = findValueInGroup(groups.getItemByIndex(i), sem);
                if (value != null) {
                    return value;
                }
            }
        } catch (Exception e) {
            logger.error("Failed to get getSDValueBySemantic", e);
        }
        return null;
    }

    /**
     * The search is depth-first, so a nested group is searched fully before its next sibling. For
     * example, take a group holding a nested group with an element of semantic X and content a,
     * followed by an element of semantic X and content b; this returns a.
     */
    private static String findValueInGroup(MCDDbSpecialDataGroup group, String sem) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
        // Exceptions from getCount and getItemByIndex are not caught in this method and reach the
        // caller.
        long count = group.getCount();
        for (long i = 0; i < count; i++) {
            MCDDbSpecialData data = group.getItemByIndex(i);
            try {
                if (data instanceof MCDDbSpecialDataElement) {
                    // sem is the receiver of equals, so a null sem throws for every element. Each
                    // exception is logged, and the search ends with null.
                    if (sem.equals(((MCDDbSpecialDataElement) data).getSemanticInformation())) {
                        return ((MCDDbSpecialDataElement) data).getContent();
                    }
                } else if (data instanceof MCDDbSpecialDataGroup) {
                    String value = findValueInGroup((MCDDbSpecialDataGroup) data, sem);
                    if (value != null) {
                        return value;
                    }
                }
            } catch (Exception e) {
                logger.error("Failed to get getSDValueBySemanticFromGroup", e);
            }
        }
        return null;
    }

    public static String readContent(SpecialDataElementDbObject dbObject) {
        try {
            return dbObject.getContent();
        } catch (Exception e) {
            logger.info("Failed to getContent", e);
            return null;
        }
    }

    public static MCDDbSpecialDataGroupCaption getCaption(McdSpecialDataGroup dbSdGroup) throws MCDException {
        // The cast requires the wrapped group to be an In2sMCDDbSpecialDataGroup. Any other
        // implementation throws ClassCastException.
        return ((In2sMCDDbSpecialDataGroup) dbSdGroup.getDbSpecialDataGroup()).getDbSpecialDataGroupCaption();
    }

    public static Collection<SdGroup> wrapGroups(MCDDbSpecialDataGroups dbSpecialDataGroups, LocalObjectManager objectManager) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
        long count = dbSpecialDataGroups.getCount();
        // The count is narrowed to int only to size the list.
        ArrayList<SdGroup> sdgroups = new ArrayList<>((int) count);
        for (long i = 0; i < count; i++) {
            MCDDbSpecialDataGroup dbSdGroup = dbSpecialDataGroups.getItemByIndex(i);
            try {
                // Each group gets a null first constructor argument and the shared objectManager.
                // A group whose wrapping throws is logged and left out, so the result may hold
                // fewer than count entries.
                sdgroups.add(new LocalSdGroup(null, new McdSpecialDataGroup(dbSdGroup), objectManager));
            } catch (Exception e) {
                logger.error("Failed to get SDGroups! " + dbSdGroup, e);
            }
        }
        return sdgroups;
    }

}
