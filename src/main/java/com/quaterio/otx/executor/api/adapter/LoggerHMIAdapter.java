/*
 * Serves as a placeholder user interface for sessions without a real HMI: each dialog, screen and
 * component request is written to the SLF4J log at info level and answered without user
 * interaction. OtxExecutorAdapterBuilder registers one instance as both HMIAdapter and
 * ComponentAdapter when neither is supplied. Output parameters passed to the void dialogs are
 * never filled in, so callers get them back as they handed them over.
 */
package com.quaterio.otx.executor.api.adapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.eclipse.core.databinding.observable.Realm;
import com.quaterio.otx.common.adapter.EnvironmentAdapter;
import com.quaterio.otx.common.adapter.hmi.ComponentAdapter;
import com.quaterio.otx.common.adapter.hmi.HMIAdapter;
import com.quaterio.otx.common.adapter.hmi.ScreenValueConnector;
import com.quaterio.otx.common.value.values.OtxEventProvider;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.hmi.OtxScreen;
import com.quaterio.otx.common.value.values.hmi.enumeration.ConfirmationTypeEnum;
import com.quaterio.otx.common.value.values.hmi.enumeration.MessageTypeEnum;

import java.util.Collection;

/**
 * This HMI adapter just logs the invocations and returns fixed default values
 *
 */
public class LoggerHMIAdapter implements ComponentAdapter, HMIAdapter {

    private static final Logger LOGGER = LoggerFactory.getLogger(LoggerHMIAdapter.class);

    @Override
    public boolean buildComponent(Object graphicalComponent, ScreenValueConnector screenConnector) {
        LOGGER.info("Build Component for {}", screenConnector);
        return false;
    }

    @Override
    public void fileOpenDialog(final OtxString title, final OtxString message, final OtxString initialPath, final OtxString extensions,
        final OtxBoolean allowMultiselect, final OtxBoolean checkFileExists, final OtxList<OtxString> fileList) {
        // fileList is only logged, not filled, so it comes back holding whatever the caller put in
        // it.
        LOGGER.info("FileOpenDialog -> Title: {}, Message: {}, InitialPath: {}, extentions: {}, allowMultiSelect: {}, checkFileExists:{}, result:{}",
            title, message, initialPath, extensions, allowMultiselect, checkFileExists, fileList);
    }

    @Override
    public void fileSaveDialog(final OtxString title, final OtxString message, final OtxString initialPath, final OtxString extensions,
        final OtxBoolean checkFileExists, final OtxString filename) {
        LOGGER.info("FileSaveDialog -> Title: {}, Message: {}, InitialPath: {}, extentions: {}, checkFileExists:{}, result:{}", title, message,
            initialPath, extensions, checkFileExists, filename);

    }

    @Override
    public Realm getRealm() {
        // Has no realm of its own and hands back the data binding default realm, which is null
        // unless some code has set one.
        return Realm.getDefault();
    }

    @Override
    public OtxInteger openChoiceDialog(final OtxString title, final OtxString message, final OtxList<OtxString> choices) {
        // Delegates to the four-argument variant with default index 0, so the result is that
        // variant's -1 while the log entry shows DefaultSelection 0.
        return openChoiceDialog(title, message, choices, new OtxInteger(0L));
    }

    @Override
    public ConfirmationTypeEnum openConfirmDialog(final OtxString title, final OtxString message, final MessageTypeEnum messageTypeEnum) {
        LOGGER.info("ConfirmDialog -> Title: {}, Message: {}, MessageType: {}", title, message, messageTypeEnum);
        // Every confirmation is answered YES, so a sequence that branches on the user's answer
        // takes the confirmed path without waiting.
        return ConfirmationTypeEnum.YES;
    }

    @Override
    public OtxString openInputDialog(final OtxString title, final OtxString message, final OtxString defaultValue, final OtxString typedef, final OtxString instruction) {
        LOGGER.info("InputDialog -> Title: {}, Message: {}, InitialValue: {}, Instruction: {}, Restriction: {}", title, message, defaultValue, typedef, instruction);
        // The returned text is a fixed placeholder, not the default value, so a sequence receives
        // it as if a user had typed it.
        return new OtxString("No HMI implementation");
    }

    @Override
    public OtxString openLoadSaveDialog(final OtxBoolean saveDialog, final OtxString message, final OtxString defaultDirectories,
        final OtxList<OtxString> filters) {
        LOGGER.info("Load/Save Dialog -> Title: {}, Save: {}, InitialPath: {}", defaultDirectories, saveDialog, message);
        // The same placeholder is returned as the chosen path; no file is selected or checked.
        return new OtxString("No HMI implementation");
    }

    @Override
    public OtxScreen openScreen(final Collection<ScreenValueConnector> connectors, final OtxBoolean areValuesAlwaysCopiedBackToParameters, final ComponentAdapter componentAdapter, OtxEventProvider eventProvider) {
        LOGGER.info("Screen -> Params: {}, Modal: {}", connectors, areValuesAlwaysCopiedBackToParameters);
        // No screen object is created; callers get null and must check for it before using the
        // result.
        return null;
    }

    @Override
    public void selectDirectoryDialog(final OtxString textHeading, final OtxString defaultDirectories, final OtxString defaultDirectory, final OtxString selectedDir) {
        LOGGER.info("SelectDirectoryDialog -> Title: {}, Message: {}, InitialPath: {}, result: {}", textHeading, defaultDirectories, defaultDirectory, selectedDir);

    }

    @Override
    public void showDocumentDialog(final OtxString displayHeading, final OtxString path, final OtxString isBlocking, final EnvironmentAdapter environmentAdapter) {
        // Only the blocking flag is logged; heading and path are left out of the entry and no
        // document is opened.
        LOGGER.info("DocumentDialog -> Document: {}", isBlocking);
    }

    @Override
    public OtxString fileSaveDialog(final OtxString textHeading, final OtxString defaultDirectories, final OtxString defaultDirectory, final OtxString defaultFileName, final OtxBoolean confirmOverwrite) {
        LOGGER.info("FileSaveDialog -> Title: {}, Message: {}, InitialPath: {}, extentions: {}, checkFileExists:{}", textHeading, defaultDirectories, defaultDirectory, defaultFileName, confirmOverwrite);
        // The placeholder comes back as the file name, whatever default name or overwrite setting
        // was given.
        return new OtxString("No HMI implementation");
    }

    @Override
    public OtxInteger openChoiceDialog(OtxString displayHeading, OtxString message, OtxList<OtxString> choices, OtxInteger defaultChoicesIndex) {
        LOGGER.info("ChoiceDialog -> Title: {}, Message: {}, Options: {}, DefaultSelection: {}", displayHeading, message, choices, defaultChoicesIndex);
        // -1 is not a valid index into any choices list, even an empty one, so a caller can tell
        // that nothing was chosen.
        return new OtxInteger(-1L);
    }

    @Override
    public OtxString selectDirectoryDialog(OtxString textHeading, OtxString defaultDirectories, OtxString defaultDirectory) {
        LOGGER.info("SelectDirectoryDialog -> Title: {}, Message: {}, InitialPath: {}, result: {}", textHeading, defaultDirectories, defaultDirectory);
        // The placeholder is returned in place of a directory path; defaultDirectory is not used
        // as a fallback.
        return new OtxString("No HMI implementation");
    }
}
