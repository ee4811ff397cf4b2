/*
 * Declares the user-interface services the interpreter calls: confirmation, choice, input,
 * load/save, file, directory and document dialogs, opening screens bound to value connectors, and
 * the data-binding realm of the UI thread. Two dialogs come in a deprecated form that takes a
 * result argument and a newer form that returns the result. HMIUtility calls the newer form first
 * and falls back to the older one when it throws UnsupportedOperationException.
 */
package com.quaterio.otx.common.adapter.hmi;

import org.eclipse.core.databinding.observable.Realm;
import com.quaterio.otx.common.adapter.EnvironmentAdapter;
import com.quaterio.otx.common.value.values.OtxEventProvider;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.hmi.OtxScreen;
import com.quaterio.otx.common.value.values.hmi.enumeration.ConfirmationTypeEnum;
import com.quaterio.otx.common.value.values.hmi.enumeration.MessageTypeEnum;

import java.util.Collection;

public interface HMIAdapter
{

    public ConfirmationTypeEnum openConfirmDialog(OtxString title, OtxString message, MessageTypeEnum type);

    /**
     * SpecificationFeedBackAdapterHMI reads the returned integer as the zero-based index of the
     * picked entry and treats OtxOutOfBoundsException as no selection.
     */
    public OtxInteger openChoiceDialog(OtxString title, OtxString message, OtxList<OtxString> values);

    public OtxInteger openChoiceDialog(OtxString title, OtxString message, OtxList<OtxString> values,
            OtxInteger defaultInt);

    public OtxString openInputDialog(OtxString title, OtxString message, OtxString value, OtxString defaultValue,
            OtxString regex);

    public OtxString openLoadSaveDialog(OtxBoolean load, OtxString title, OtxString filename, OtxList<OtxString> filters);

    public OtxScreen openScreen(Collection<ScreenValueConnector> params, OtxBoolean modal, ComponentAdapter compAdapter,
            OtxEventProvider eventDispatcher);

    public void fileOpenDialog(OtxString title, OtxString filter, OtxString description, OtxString filename,
            OtxBoolean multiSelection, OtxBoolean readOnly, OtxList<OtxString> resultList);

    /**
     * @deprecated Use {@link #fileSaveDialog(OtxString, OtxString, OtxString, OtxString, OtxBoolean)} method instead
     */
    @Deprecated
    public void fileSaveDialog(OtxString title, OtxString filter, OtxString description, OtxString filename,
            OtxBoolean confirmOverwrite, OtxString result);

    /**
     * May throw UnsupportedOperationException to make HMIUtility use the deprecated overload; a
     * returned value is passed straight back to the caller.
     */
    public OtxString fileSaveDialog(OtxString title, OtxString filter, OtxString description, OtxString filename,
            OtxBoolean confirmOverwrite);

    /**
     * Shows document in default application
     */
    void showDocumentDialog(OtxString title, OtxString message, OtxString path, EnvironmentAdapter environment);

    /**
     * @deprecated Use {@link #selectDirectoryDialog(OtxString, OtxString, OtxString)} method instead
     */
    @Deprecated
    void selectDirectoryDialog(OtxString title, OtxString message, OtxString defaultSelectedPath, OtxString result);

    /**
     * Same contract as the save dialog: UnsupportedOperationException selects the deprecated
     * overload in HMIUtility.
     */
    OtxString selectDirectoryDialog(OtxString title, OtxString message, OtxString defaultSelectedPath);

    /**
     * Realm the user interface swt thread which hosts user interface.
     */
    Realm getRealm();
}
