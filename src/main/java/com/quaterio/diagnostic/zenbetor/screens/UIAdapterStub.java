/*
 * A singleton UI adapter that supports opening screens and little else. Both openScreen overloads
 * build an OtxMobileScreen and register it with OtxScreenCommandCentre under this instance's
 * execution id. They then send a SCREENOPEN message with the modal flag and the parameters from
 * registration. Most dialog methods throw UnsupportedOperationException, openLoadSaveDialog
 * returns null, and getRealm gives a realm that always reports itself current.
 */
package com.quaterio.diagnostic.zenbetor.screens;

import org.eclipse.core.databinding.observable.Realm;
import com.quaterio.otx.common.adapter.EnvironmentAdapter;
import com.quaterio.otx.common.adapter.hmi.ComponentAdapter;
import com.quaterio.otx.common.adapter.hmi.OtxAbstractScreen;
import com.quaterio.otx.common.adapter.hmi.ScreenAdapter;
import com.quaterio.otx.common.adapter.hmi.ScreenValueConnector;
import com.quaterio.otx.common.adapter.hmi.XWTAdapter;
import com.quaterio.otx.common.adapter.reflect.DirectCallAdapter;
import com.quaterio.otx.common.value.values.OtxEventProvider;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.hmi.OtxScreen;
import com.quaterio.otx.common.value.values.hmi.enumeration.ConfirmationTypeEnum;
import com.quaterio.otx.common.value.values.hmi.enumeration.MessageTypeEnum;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class UIAdapterStub implements ComponentAdapter, XWTAdapter {

    private static UIAdapterStub instance;
    private OtxScreenCommandCentre otxCommandChannel;
    /**
     * Generated once per instance, so every screen this adapter opens falls under the same
     * execution id.
     */
    private String screenExecutionId;

    private UIAdapterStub() {
        // The command centre is fetched once and used both to register screens and to send their
        // messages.
        otxCommandChannel = OtxScreenCommandCentre.getInstance();
        this.screenExecutionId = UUID.randomUUID().toString();
    }

    /**
     * Registration comes first because its returned parameter list becomes the message data. The
     * screen is returned after the open message has been sent.
     */
    private OtxMobileScreen createScreen(final Collection<ScreenValueConnector> screenFactories,
            final OtxBoolean modal, final ComponentAdapter componentAdapter, final OtxEventProvider eventProvider,
            final String screenName) {
        final OtxMobileScreen screen = new OtxMobileScreen(screenFactories, modal, componentAdapter, eventProvider,
                screenName, otxCommandChannel, screenExecutionId);
        final List<ParamInfo<String>> screenParameters = otxCommandChannel.registerScreen(screenName, screen,
                screenExecutionId);

        final HmiMessage<List<ParamInfo<String>>> hmiMessage = new HmiMessage<>(HmiEventType.SCREENOPEN, screenName);
        // modal.getValue() is read directly, so modal must not be null.
        hmiMessage.setModalHmi(modal.getValue());
        hmiMessage.setMessageData(screenParameters);

        otxCommandChannel.sendScreenMessage(hmiMessage);

        return screen;
    }

    /**
     * Created lazily on the first call, without locking.
     */
    public static UIAdapterStub getInstance() {
        if (instance == null) {
            instance = new UIAdapterStub();
        }
        return instance;
    }

    @Override
    public boolean buildComponent(final Object component, final ScreenValueConnector screenValuesHolder) {
        // Building components is not supported, and any call throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public void fileOpenDialog(final OtxString title, final OtxString directory, final OtxString defaultExtension,
            final OtxString filePatternsText, final OtxBoolean allowMultiple, final OtxBoolean nativeChooser,
            final OtxList<OtxString> filePatterns) {
        // The file dialogs in this class are not supported; each one throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public void fileSaveDialog(final OtxString title, final OtxString directory, final OtxString defaultExtension,
            final OtxString filePatternsText, final OtxBoolean overwriteWarning, final OtxString filePattterns) {
        throw new UnsupportedOperationException();
    }

    @Override
    public OtxString fileSaveDialog(final OtxString title, final OtxString directory, final OtxString defaultExtension,
            final OtxString filePatternsText, final OtxBoolean overwriteWarning) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Realm getRealm() {
        // Each call returns a new realm instance.
        return new RealmImpl();
    }

    /**
     * Returns the id under which all of this adapter's screens are registered.
     */
    public String getScreenExecutionId() {
        return screenExecutionId;
    }

    @Override
    public OtxInteger openChoiceDialog(final OtxString title, final OtxString message,
            final OtxList<OtxString> buttons) {
        // The choice, confirm and input dialogs are not supported either.
        throw new UnsupportedOperationException();
    }

    @Override
    public ConfirmationTypeEnum openConfirmDialog(final OtxString title, final OtxString message,
            final MessageTypeEnum messageType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public OtxString openInputDialog(final OtxString title, final OtxString message, final OtxString buttonLabel,
            final OtxString defaultValue, final OtxString filePatternText) {
        throw new UnsupportedOperationException();
    }

    @Override
    public OtxScreen openScreen(final Collection<ScreenValueConnector> screenFactories, final OtxBoolean modal,
            final ComponentAdapter componentAdapter, final OtxEventProvider eventProvider) {

        // This overload has no name argument, so the screen is registered and announced with an
        // empty name.
        return createScreen(screenFactories, modal, componentAdapter, eventProvider, "");
    }

    @Override
    public void selectDirectoryDialog(final OtxString title, final OtxString forwardPath, final OtxString initialPath,
            final OtxString resultSim) {
        throw new UnsupportedOperationException();
    }

    @Override
    public OtxString selectDirectoryDialog(final OtxString title, final OtxString message,
            final OtxString defaultSelectedPath) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void showDocumentDialog(final OtxString title, final OtxString fileName, final OtxString mimeType,
            final EnvironmentAdapter environmentAdapter) {
        throw new UnsupportedOperationException();
    }

    /**
     * isCurrent always returns true, so data binding treats any calling thread as the realm's
     * thread.
     */
    public static class RealmImpl extends Realm {

        /**
         * Private, but the enclosing class can still construct it in getRealm.
         */
        private RealmImpl() {
        }

        @Override
        public boolean isCurrent() {
            return true;
        }

    }

    @Override
    public OtxAbstractScreen openScreen(final OtxString message,
            final Collection<ScreenValueConnector> screenFactories, final OtxString screenName, final OtxBoolean modal,
            final ComponentAdapter componentAdapter, final ScreenAdapter screenAdapter,
            final DirectCallAdapter directCallAdapter, final Locale locale, final OtxEventProvider eventProvider) {
        // The screen name comes from the text of the message argument; the call throws
        // NullPointerException if message is null.
        return createScreen(screenFactories, modal, componentAdapter, eventProvider, message.getValue());
    }

    @Override
    public OtxInteger openChoiceDialog(final OtxString title, final OtxString message, final OtxList<OtxString> buttons,
            final OtxInteger defaultButton) {
        throw new UnsupportedOperationException();
    }

    @Override
    public OtxString openLoadSaveDialog(final OtxBoolean saveMode, final OtxString title, final OtxString path,
            final OtxList<OtxString> filePatterns) {
        // No dialog is shown, and callers receive null.
        return null;
    }
}
