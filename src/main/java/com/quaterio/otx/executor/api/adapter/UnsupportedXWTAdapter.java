/*
 * Rejects every HMI request made through an XWTAdapter. Every method throws an OtxException of the
 * core Exception type. Screen, realm, choice, confirm, input, load-save and document calls carry
 * the XWT message, while the file and directory dialogs carry a CommonDialog message. Several
 * operations come in two overloads, such as a void form that would fill an output argument and a
 * form returning an OtxString, and both forms fail the same way.
 */
package com.quaterio.otx.executor.api.adapter;

import org.eclipse.core.databinding.observable.Realm;
import com.quaterio.otx.common.adapter.EnvironmentAdapter;
import com.quaterio.otx.common.adapter.hmi.ComponentAdapter;
import com.quaterio.otx.common.adapter.hmi.OtxAbstractScreen;
import com.quaterio.otx.common.adapter.hmi.ScreenAdapter;
import com.quaterio.otx.common.adapter.hmi.ScreenValueConnector;
import com.quaterio.otx.common.adapter.hmi.XWTAdapter;
import com.quaterio.otx.common.adapter.reflect.DirectCallAdapter;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.value.values.OtxEventProvider;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.common.value.values.hmi.OtxScreen;
import com.quaterio.otx.common.value.values.hmi.enumeration.ConfirmationTypeEnum;
import com.quaterio.otx.common.value.values.hmi.enumeration.MessageTypeEnum;

import java.util.Collection;
import java.util.Locale;

public class UnsupportedXWTAdapter implements XWTAdapter {

	/**
	 * The filesSelected list is left as passed, since the throw comes before it could be filled.
	 */
	@Override
	public void fileOpenDialog(OtxString windowTitle, OtxString docType,
			OtxString filter, OtxString extension, OtxBoolean checkFileExists,
			OtxBoolean tryCurrentDir, OtxList<OtxString> filesSelected) {
		throw new OtxException(CoreTypes.Exception, "CommonDialog s are not supported");
	}

	@Override
	public void fileSaveDialog(OtxString window, OtxString inputString,
			OtxString numericKeys, OtxString decimalSymbol, OtxBoolean add,
			OtxString keyBoard) {

		throw new OtxException(CoreTypes.Exception, "CommonDialog extentions are not supported");

	}

	/**
	 * No Realm is available, so any data binding that asks this adapter for one fails at that
	 * request.
	 */
	@Override
	public Realm getRealm() {
		throw new OtxException(CoreTypes.Exception, "XWT Extensions are not supported");
	}

	/**
	 * Both openChoiceDialog overloads throw, with or without an initial selection index, so no
	 * choice index is ever returned.
	 */
	@Override
	public OtxInteger openChoiceDialog(OtxString title, OtxString message,
			OtxList<OtxString> choices) {
		throw new OtxException(CoreTypes.Exception, "XWT Extensions are not supported");
	}

	/**
	 * Whatever the MessageTypeEnum, no dialog is shown and no ConfirmationTypeEnum comes back.
	 */
	@Override
	public ConfirmationTypeEnum openConfirmDialog(OtxString title,
			OtxString message, MessageTypeEnum messageType) {
		throw new OtxException(CoreTypes.Exception, "XWT Extensions are not supported");
	}

	@Override
	public OtxString openInputDialog(OtxString title, OtxString text,
			OtxString defaultName, OtxString serviceName, OtxString parameters) {
		throw new OtxException(CoreTypes.Exception, "XWT Extensions are not supported");
	}

	/**
	 * The initialFileName list is only an argument here and stays untouched.
	 */
	@Override
	public OtxString openLoadSaveDialog(OtxBoolean fileMode, OtxString fileName, OtxString title, OtxList<OtxString> initialFileName) {
		throw new OtxException(CoreTypes.Exception, "XWT Extensions are not supported");
	}

	/**
	 * Neither openScreen overload builds a screen or reads its value connectors, so no connector
	 * is bound and no screen object is returned.
	 */
	@Override
	public OtxScreen openScreen(
			Collection<ScreenValueConnector> valueConnectors,
			OtxBoolean fullscreen, ComponentAdapter adapter,
			OtxEventProvider eventProvider) {
		throw new OtxException(CoreTypes.Exception, "XWT Extensions are not supported");
	}

	@Override
	public void selectDirectoryDialog(OtxString windowTitle, OtxString whichButton, OtxString path, OtxString newPath) {
		throw new OtxException(CoreTypes.Exception, "CommonDialog extentions are not supported");
	}

	/**
	 * The file at path is not opened and the environment adapter is not consulted.
	 */
	@Override
	public void showDocumentDialog(OtxString path, OtxString path_toLinkTo,
			OtxString fixedWidthFont,
			EnvironmentAdapter envAdapter) {
		throw new OtxException(CoreTypes.Exception, "XWT Extensions are not supported");
	}

	@Override
	public OtxString fileSaveDialog(OtxString windowTitle, OtxString docType,
			OtxString filter, OtxString extension,
			OtxBoolean overwritePromptOnGivenFileString) {
		throw new OtxException(CoreTypes.Exception, "CommonDialog extentions are not supported");
	}

	/**
	 * Behaves like the three-argument form: initialSelectionIndex is never checked against the
	 * choices list.
	 */
	@Override
	public OtxInteger openChoiceDialog(OtxString title, OtxString message,
			OtxList<OtxString> choices, OtxInteger initialSelectionIndex) {
		throw new OtxException(CoreTypes.Exception, "XWT Extensions are not supported");	}

	@Override
	public OtxAbstractScreen openScreen(OtxString title, Collection<ScreenValueConnector> valueConnectors, OtxString contributionUri,
			OtxBoolean fullscreen, ComponentAdapter adapter, ScreenAdapter screenAdapter,DirectCallAdapter directCallAdapter,
			Locale language, OtxEventProvider eventProvider) {
		throw new OtxException(CoreTypes.Exception, "XWT Extensions are not supported");
	}

	/**
	 * Returns no selected directory; the void overload likewise leaves newPath as passed.
	 */
	@Override
	public OtxString selectDirectoryDialog(OtxString message, OtxString title, OtxString fixedWidthFont) {
		throw new OtxException(CoreTypes.Exception, "CommonDialog extentions are not supported");
	}

}
