/*
 * Serves as a DiagComAdapter where diagnostic communication is unavailable. Most calls throw an
 * OtxException of the core Exception type, while getComChannel throws the more specific
 * OtxUnknownComChannelException. isSystemInitialized reports FALSE and closeLink does nothing, so
 * callers can check state or close a channel without hitting an exception.
 */
package com.quaterio.otx.executor.api.adapter;

import com.quaterio.otx.common.adapter.diagCom.DiagComAdapter;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.value.values.OtxEventProvider;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.common.value.values.diagCom.OtxComChannel;
import com.quaterio.otx.common.value.values.diagCom.exception.OtxUnknownComChannelException;
import com.quaterio.otx.common.value.values.diagDataBrowsing.enumeration.ComChannelCategoryEnum;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbComChannel;

public class UnsupportedDiagComAdapter implements DiagComAdapter {

	@Override
	public OtxFloat getBatteryVoltage(OtxString busName) {
		throw new OtxException(CoreTypes.Exception,
				"DiagComExtensions are not supported in this enviroment");
	}

	@Override
	public OtxBoolean getClampState(OtxString string, OtxInteger channelName,
			OtxString deviceName) {
		throw new OtxException(CoreTypes.Exception,
				"DiagComExtensions are not supported in this enviroment");
	}

	@Override
	public OtxComChannel getComChannel(OtxString channelName,
			OtxString protocolName, OtxString description, OtxBoolean isActive,
			OtxString transceiverSettings,
			OtxEventProvider eventProvider) {
		// Uses the unknown-channel exception rather than the generic one, so handlers that catch
		// that channel error also cover this adapter; none of the channel arguments or the event
		// provider are read.
		throw new OtxUnknownComChannelException("DiagComExtensions are not supported in this enviroment");
	}

	@Override
	public OtxList<OtxString> getComChannelList(ComChannelCategoryEnum category) {
		throw new OtxException(CoreTypes.Exception,
				"DiagComExtensions are not supported in this enviroment");
	}

	@Override
	public OtxFloat getProgrammingVoltage(OtxString clampName,
			OtxInteger supply) {
		throw new OtxException(CoreTypes.Exception,
				"DiagComExtensions are not supported in this enviroment");
	}

	@Override
	public OtxBoolean isSystemInitialized() {
		// Returns the shared FALSE constant instead of throwing, which lets a caller check
		// availability before any call that would fail.
		return OtxBoolean.FALSE;
	}

	@Override
	public OtxFloat setProgrammingVoltage(OtxString clampName,
			OtxInteger supply, OtxFloat voltageValue) {
		throw new OtxException(CoreTypes.Exception,
				"DiagComExtensions are not supported in this enviroment");
	}

	/**
	 * Does nothing: getComChannel always throws, so no channel can have been obtained through this
	 * adapter and there is nothing to release.
	 */
	@Override
	public void closeLink(OtxComChannel channel) {
	}

	@Override
	public OtxDbComChannel getDbComChannel(OtxString channelName,
			OtxString application) {
		return null;
	}

	@Override
	public OtxBoolean openLink(OtxComChannel channel) {
		return null;
	}

}
