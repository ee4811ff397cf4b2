/*
 * Adapts the generic ASAM MCD-3D interfaces to the In2s implementation classes: each method checks
 * whether its argument is the In2s type and delegates to it, otherwise it returns null, 0, "" or
 * false. Several lookups fetch a database parameter's DOP and branch on its concrete class (mux
 * DOP, environment data description, table or single table row). Most lookups swallow exceptions
 * and return null, while getKeyParameterFromStruct, getStructureObjectForKey and getTableRowByKey
 * can let errors out. Property, resource and send-functional methods return fixed values and store
 * nothing.
 */
package com.jalsazo.mcd3d.customer;

import asam.d.MCDDbJob;
import asam.d.MCDDbParameter;
import asam.d.MCDDbParameters;
import asam.d.MCDDbResponse;
import asam.d.MCDDiagComPrimitive;
import asam.d.MCDException;
import asam.d.MCDLogicalLink;
import asam.d.MCDNamedCollection;
import asam.d.MCDNamedObject;
import asam.d.MCDObject;
import asam.d.MCDParameter;
import asam.d.MCDTextTableElements;
import asam.d.MCDValue;

import com.jalsazo.interfaces.IPduRscData;
import com.jalsazo.interfaces.customer.ID3Toolkit;
import com.jalsazo.interfaces.dm.IDbEnvDataDesc;
import com.jalsazo.interfaces.dm.IDbMuxCase;
import com.jalsazo.interfaces.dm.IDbMuxCases;
import com.jalsazo.interfaces.dm.IDbProgCode;
import com.jalsazo.interfaces.dm.IDbTableRow;
import com.jalsazo.interfaces.dm.IDbTableRows;
import com.jalsazo.mcd3d.api.d.In2sMCDDbGlobalNegResponse;
import com.jalsazo.mcd3d.api.d.In2sMCDDbJob;
import com.jalsazo.mcd3d.api.d.In2sMCDDbJobNegResponse;
import com.jalsazo.mcd3d.api.d.In2sMCDDbJobPosResponse;
import com.jalsazo.mcd3d.api.d.In2sMCDDbNegResponse;
import com.jalsazo.mcd3d.api.d.In2sMCDDbParameter;
import com.jalsazo.mcd3d.api.d.In2sMCDDbPosResponse;
import com.jalsazo.mcd3d.api.d.In2sMCDNamedCollection;
import com.jalsazo.mcd3d.api.d.In2sMCDParameter;
import com.jalsazo.mcd3d.api.d.In2sMCDRequest;
import com.jalsazo.mcd3d.api.d.In2sMCDResponse;
import com.jalsazo.mcd3d.api.d.In2sMCDServer;
import com.jalsazo.mcd3d.api.d.In2sMCDTextTableElements;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.dops.IDbDop;
import com.jalsazo.mcd3d.api.dops.In2sDbEnvDataDesc;
import com.jalsazo.mcd3d.api.dops.In2sDbMuxDOP;
import com.jalsazo.mcd3d.api.dops.In2sDbTable;
import com.jalsazo.mcd3d.api.dops.In2sDbTableRow;
import com.jalsazo.mcd3d.api.dops.In2sDbTableRows;

public class In2sD3Toolkit implements ID3Toolkit {
    /**
     * Single shared instance handed out by getInstance.
     */
    private static In2sD3Toolkit toolkit;

    /**
     * Creates the instance on the first call and returns the same one after that.
     */
    public static ID3Toolkit getInstance() {
        if (toolkit == null)
            toolkit = new In2sD3Toolkit();
        return toolkit;
    }

    /**
     * Trace control is forwarded to the In2s server singleton.
     */
    @Override
    public void disableTrace() {
        In2sMCDServer.getInstance().disableTrace();
    }

    @Override
    public void enableTrace(int traceMask) {
        In2sMCDServer.getInstance().enableTrace(traceMask);
    }

    /**
     * Only In2s database parameters can resolve a key; any other type yields null.
     */
    @Override
    public MCDDbParameters getDbParametersForKey(MCDValue value,
                                                 MCDDbParameter tableKey) {
        if (tableKey instanceof In2sMCDDbParameter) {
            In2sMCDDbParameter myTableKey = (In2sMCDDbParameter) tableKey;
            return myTableKey.getDbParametersForKey(value);
        }
        return null;
    }

    /**
     * Both a non-In2s job and any exception from getProgCode give null, so callers cannot tell the
     * two apart.
     */
    @Override
    public IDbProgCode getDbProgCode(MCDDbJob job) {
        if (job instanceof In2sMCDDbJob) {
            try {
                return ((In2sMCDDbJob) job).getProgCode();
            } catch (Exception e) {
                // ignored, null is returned
            }
        }
        return null;
    }

    /**
     * Null when the selector is not an In2s parameter, its DOP is not a mux DOP, or reading the
     * DOP fails.
     */
    @Override
    public IDbMuxCase getDefaultCase(MCDDbParameter selector) {
        if (selector instanceof In2sMCDDbParameter) {
            try {
                In2sMCDDbParameter dbSelector = (In2sMCDDbParameter) selector;
                IDbDop dop = dbSelector.getDOP();
                if (dop instanceof In2sDbMuxDOP)
                    return ((In2sDbMuxDOP) dop).getDefaultCase();
            } catch (Exception e) {
                // ignored, null is returned
            }
        }
        return null;
    }

    /**
     * The DOP itself is returned, since In2sDbEnvDataDesc is a DOP type.
     */
    @Override
    public IDbEnvDataDesc getEnvDataDesc(MCDDbParameter selector) {
        if (selector instanceof In2sMCDDbParameter) {
            try {
                In2sMCDDbParameter dbSelector = (In2sMCDDbParameter) selector;
                IDbDop dop = dbSelector.getDOP();
                if (dop instanceof In2sDbEnvDataDesc)
                    return ((In2sDbEnvDataDesc) dop);
            } catch (Exception e) {
                // ignored, null is returned
            }
        }
        return null;
    }

    /**
     * Finds the key parameter that sits beside a structure parameter: the table key is found from
     * the structure's database object, and its short name is looked up among the parameters of the
     * parent request or response. For example, if the table key's short name is "Key", the
     * parent's parameter named "Key" is returned. structParam must be an In2sMCDParameter, or the
     * cast throws.
     */
    @Override
    public MCDParameter getKeyParameterFromStruct(MCDParameter structParam)
            throws In2sMCDDatabaseException, In2sMCDParameterizationException,
            In2sMCDProgramViolationException {
        MCDObject parent = ((In2sMCDParameter) structParam).getParent();
        // The key descriptor is resolved before the parent type is checked.
        MCDNamedObject keyDescriptor = getTableKey(structParam.getDbObject());
        if (parent instanceof In2sMCDRequest) {
            In2sMCDRequest request = (In2sMCDRequest) parent;
            return request.getRequestParameters().getItemByName(
                    keyDescriptor.getShortName());
        }
        if (parent instanceof In2sMCDResponse) {
            In2sMCDResponse response = (In2sMCDResponse) parent;
            return response.getResponseParameters().getItemByName(
                    keyDescriptor.getShortName());
        }
        // Any other kind of parent yields null.
        return null;
    }

    /**
     * Null unless the collection is an In2s collection.
     */
    @Override
    public String[] getLongNames(MCDNamedCollection namedColelction) {
        String[] result = null;
        if (namedColelction instanceof In2sMCDNamedCollection) {
            result = ((In2sMCDNamedCollection) namedColelction).getLongNames();
        }
        return result;
    }

    @Override
    public IDbMuxCases getMuxCases(MCDDbParameter selector) {
        if (selector instanceof In2sMCDDbParameter) {
            try {
                In2sMCDDbParameter dbSelector = (In2sMCDDbParameter) selector;
                IDbDop dop = dbSelector.getDOP();
                if (dop instanceof In2sDbMuxDOP)
                    return ((In2sDbMuxDOP) dop).getCases();
            } catch (Exception e) {
                // ignored, null is returned
            }
        }
        return null;
    }

    /**
     * 1 for positive and job-positive responses, 2 for negative and job-negative, 3 for global
     * negative, and 0 for anything else, including null, since instanceof is false for null.
     */
    @Override
    public int getResponseType(MCDDbResponse response) {
        if (response instanceof In2sMCDDbPosResponse
                || response instanceof In2sMCDDbJobPosResponse) {
            return 1;
        }
        if (response instanceof In2sMCDDbNegResponse
                || response instanceof In2sMCDDbJobNegResponse) {
            return 2;
        }
        if (response instanceof In2sMCDDbGlobalNegResponse) {
            return 3;
        }
        return 0;
    }

    /**
     * For a table DOP the selection value, as a string, picks the matching structure; for a single
     * table-row DOP its structure is returned whatever the key. structParam must be an
     * In2sMCDDbParameter; only MCDException is caught and logged, giving null.
     */
    @Override
    public MCDNamedObject getStructureObjectForKey(MCDValue mcdValueSelection,
                                                   MCDDbParameter structParam) {
        try {
            In2sMCDDbParameter structDbParam = (In2sMCDDbParameter) structParam;
            IDbDop dop = structDbParam.getDOP();
            if (dop instanceof In2sDbTable) {
                In2sDbTable dbTable = (In2sDbTable) dop;
                String key = mcdValueSelection.getValueAsString();
                return dbTable.getMatchingStructure(key);
            }
            if (dop instanceof In2sDbTableRow) {
                In2sDbTableRow tableRow = (In2sDbTableRow) dop;
                return tableRow.getStructure();
            }
        } catch (MCDException e) {
            In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR,
                    "No struct param available for given keyvalue",
                    new Object[] { e });
        }
        return null;
    }

    /**
     * An empty string, not null, is returned for other implementations.
     */
    @Override
    public String getTTElemAddInfo(MCDTextTableElements ttElements) {
        if (ttElements instanceof In2sMCDTextTableElements) {
            return ((In2sMCDTextTableElements) ttElements).getAdditionalInfo();
        }
        return "";
    }

    /**
     * The table key is the In2s parameter's additional database parameter; other types give null.
     */
    @Override
    public MCDDbParameter getTableKey(MCDDbParameter structParam) {
        if (structParam instanceof In2sMCDDbParameter)
            return ((In2sMCDDbParameter) structParam).getAdditionalDbParam();
        return null;
    }

    /**
     * Reads the value of the sibling key parameter as a string and looks up the matching row in
     * the structure's table DOP. Null when the type is not 28688, no key parameter is found, the
     * parameter is not an In2s one, or the DOP is not a table; errors from the lookups propagate.
     */
    @Override
    public IDbTableRow getTableRowByKey(MCDParameter structParam)
            throws MCDException {
        // 28688: structure parameter type
        if (structParam.getMCDParameterType() == 28688) {
            MCDParameter keyParam = getKeyParameterFromStruct(structParam);
            if (keyParam == null)
                return null;
            String key = keyParam.getValue().getValueAsString();
            if (structParam instanceof In2sMCDParameter) {
                In2sMCDParameter dbParam = (In2sMCDParameter) structParam;
                // Assumes the database object of an In2s parameter is an In2sMCDDbParameter.
                In2sMCDDbParameter myDbParam = (In2sMCDDbParameter) dbParam
                        .getDbObject();
                IDbDop dop = myDbParam.getDOP();
                if (dop instanceof In2sDbTable) {
                    In2sDbTable table = (In2sDbTable) dop;
                    return table.getTableRowByKey(key);
                }
            }
        }
        return null;
    }

    /**
     * A table DOP gives all its rows, and a single-row DOP is wrapped in a new one-element
     * collection. Other DOPs, non-In2s selectors and errors give null.
     */
    @Override
    public IDbTableRows getTableRows(MCDDbParameter selector) {
        if (selector instanceof In2sMCDDbParameter) {
            try {
                In2sMCDDbParameter dbSelector = (In2sMCDDbParameter) selector;
                IDbDop dop = dbSelector.getDOP();
                if (dop instanceof In2sDbTable) {
                    In2sDbTable table = (In2sDbTable) dop;
                    return table.getTableRows();
                }
                if (dop instanceof In2sDbTableRow) {
                    In2sDbTableRow tableRow = (In2sDbTableRow) dop;

                    In2sDbTableRows rows = new In2sDbTableRows();
                    // If adding the row fails, the still-empty collection is returned.
                    try {
                        rows.add(tableRow);
                    } catch (Exception e) {
                        // ignored, the empty rows are returned
                    }
                    return rows;
                }
            } catch (Exception e) {
                // ignored, null is returned
            }
        }
        return null;
    }

    /**
     * Delegates to the In2s parameter; other types give null.
     */
    @Override
    public MCDTextTableElements getTextTableElements(MCDDbParameter selector) {
        if (selector instanceof In2sMCDDbParameter) {
            In2sMCDDbParameter myselector = (In2sMCDDbParameter) selector;
            return myselector.getTextTableElements();
        }
        return null;
    }

    /**
     * The property methods below always return null and store nothing.
     */
    @Override
    public String[] getProperties() {
        return null;
    }

    @Override
    public String getPropertyDefaultValue(String category) {
        return null;
    }

    @Override
    public String getPropertyValue(MCDLogicalLink logicalLink, String category) {
        return null;
    }

    @Override
    public String getPropertyValueByID(String category, int valueID) {
        return null;
    }

    @Override
    public String[] getPropertyValues(String category) {
        return null;
    }

    /**
     * No resource data is provided for any link.
     */
    @Override
    public IPduRscData getResourceData(MCDLogicalLink logicalLink) {
        return null;
    }

    /**
     * Always false; setSendFunctional below does not store a flag.
     */
    @Override
    public boolean isSendFunctional(MCDDiagComPrimitive primitive) {
        return false;
    }

    /**
     * Returns false and does not store the value.
     */
    @Override
    public boolean setPropertyValue(MCDLogicalLink logicalLink, String category,
                                    String value) {
        return false;
    }

    /**
     * Does nothing, so isSendFunctional keeps returning false.
     */
    @Override
    public void setSendFunctional(MCDDiagComPrimitive primitive,
                                  boolean sendFunctional) {

    }
}
