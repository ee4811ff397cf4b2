/*
 * Declares how an XWT-based HMI adapter opens a screen by name and returns it as an
 * OtxAbstractScreen.
 */
package com.quaterio.otx.common.adapter.hmi;

import com.quaterio.otx.common.adapter.reflect.DirectCallAdapter;
import com.quaterio.otx.common.value.values.OtxEventProvider;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxString;

import java.util.Collection;
import java.util.Locale;

public interface XWTAdapter extends HMIAdapter{

	/**
	 * Receives the connectors, title, modality flag, helper adapters, locale and event provider
	 * the screen is built with.
	 */
	public OtxAbstractScreen openScreen(OtxString screenName,Collection<ScreenValueConnector> globalList,OtxString title,
			OtxBoolean isModal,ComponentAdapter componentAdapter,ScreenAdapter screenAdapter,DirectCallAdapter directCallAdapter,Locale currentLocale, OtxEventProvider eventProvider);

}
