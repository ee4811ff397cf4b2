/*
 * Callback contract for events on a McdLogicalLink during a primitive execution: request sent,
 * response received in plain or detailed form with error code, vendor error and message, and
 * request text or byte code, plus access to a com listener and a logging sink.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd;

import asam.d.MCDResult;

import com.quaterio.rtmanager.shared.core.data.Severity;
import com.quaterio.rtmanager.shared.core.data.elements.RtComListener;

/***
 * Listener for MCD-Events
 */
public interface LinkEventListener {

	void onRequestSent(McdLogicalLink link, McdPrimitiveExecution mcdPrimitiveExecution);

	void onResponseReceived(McdLogicalLink link, McdPrimitiveExecution execution, MCDResult result,
			boolean rxmode);

	void onResponseDetailed(McdLogicalLink link, McdPrimitiveExecution execution, MCDResult result,
			boolean rxmode, int errorCode, int vendorError, String errorMessage);

	void onRequestText(McdLogicalLink link, McdPrimitiveExecution execution, String shortName);

	void onRequestCode(McdLogicalLink link, McdPrimitiveExecution execution, short byteID);

	RtComListener getComListener();

	void logMessage(Severity errorMsg, String string);

}
