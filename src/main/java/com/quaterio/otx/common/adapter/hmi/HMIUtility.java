/*
 * Helpers shared by HMI callers. One builds the value connector that binds an OTX variable or
 * reference to a screen, choosing the XWT or plain connector class. Two others wrap the save-file
 * and directory dialogs so that adapters implementing only the deprecated overloads still work.
 */
package com.quaterio.otx.common.adapter.hmi;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.hmi.enumeration.ComponentCategory;
import com.quaterio.otx.common.variable.DeclarationType;
import com.quaterio.otx.common.variable.OtxVariable;
import com.quaterio.otx.common.variable.Reference;

import java.util.ArrayList;
import java.util.Collection;

public final class HMIUtility
{
    private HMIUtility()
    {
    }

    private static final Logger LOGGER = LoggerFactory.getLogger(HMIUtility.class);

    /**
     * Returns a new list holding exactly one connector, built with the realm from
     * adapter.getRealm(), so adapter must be non-null. When isVariable is true, value is wrapped
     * in a fresh OtxVariable and reference is ignored; otherwise reference is used as given and
     * value is ignored.
     */
    public static Collection<ScreenValueConnector> getScreenValueConnector(boolean isVariable, OtxValue value,
            Reference<? extends OtxValue> reference, OtxDataType dataType, String variableName,
            DeclarationType declarationType, ComponentCategory category, HMIAdapter adapter, boolean xwtUsed)
    {

        Collection<ScreenValueConnector> connectors = new ArrayList<ScreenValueConnector>();

        if (isVariable)
        {
            if (xwtUsed)
                connectors.add(new XWTValueConnectorReference(new OtxVariable<OtxValue>(value), dataType, variableName,
                        declarationType, category, adapter.getRealm()));
            else
                connectors.add(new ValueConnectorReference(new OtxVariable<OtxValue>(value), dataType, variableName,
                        declarationType, category, adapter.getRealm()));
        } else
        {
            if (xwtUsed)
                connectors.add(new XWTValueConnectorReference(reference, dataType, variableName, declarationType,
                        category, adapter.getRealm()));
            else
                connectors.add(new ValueConnectorReference(reference, dataType, variableName, declarationType, category,
                        adapter.getRealm()));
        }
        return connectors;
    }

    public static OtxString getFileSaveDialogResult(HMIAdapter hmiAdapter, OtxString title, OtxString filterList,
            OtxString description, OtxString filename, OtxBoolean confirmOverwrite)
    {
        // Starts as an empty string; on the fallback path this same object is handed to the
        // deprecated overload and then returned, so it carries whatever that overload stores in
        // it.
        OtxString result = new OtxString("");
        try
        {
            // Only UnsupportedOperationException triggers the fallback; any other exception from
            // the adapter propagates to the caller.
            result = hmiAdapter.fileSaveDialog(title, filterList, description, filename, confirmOverwrite);
        } catch (UnsupportedOperationException e)
        {
            /* For backward compatibility */
            LOGGER.info("New fileSaveDialog method is unsupported by the user implementation so falling back to old implementation");
            hmiAdapter.fileSaveDialog(title, filterList, description, filename, confirmOverwrite, result);
        }
        return result;
    }

    public static OtxString getSelectDirectoryDialogResult(HMIAdapter hmiAdapter, OtxString title,
            OtxString message, OtxString directory)
    {
        // Same pattern as the save dialog: the result is the empty string unless the new overload
        // returns a value or the deprecated overload stores one into it.
        OtxString result = new OtxString("");
        try
        {
            result = hmiAdapter.selectDirectoryDialog(title, message, directory);
        } catch (UnsupportedOperationException e)
        {
            /* For backward compatibility */
            LOGGER.info("New selectDirectoryDialog method is unsupported by the user implementation so falling back to old implementation");
            hmiAdapter.selectDirectoryDialog(title, message, directory, result);
        }
        return result;
    }
}
