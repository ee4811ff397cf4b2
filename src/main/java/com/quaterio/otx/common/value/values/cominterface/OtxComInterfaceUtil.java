/*
 * Static helpers that hold no state and forward each request unchanged to the ComInterfaceAdapter
 * passed in. The result comes straight from that adapter.
 */
package com.quaterio.otx.common.value.values.cominterface;

import com.quaterio.otx.common.adapter.cominterface.ComInterfaceAdapter;
import com.quaterio.otx.common.value.values.cominterface.enumerationTypes.ComInterfaceConnectionStatusEnum;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxString;

public class OtxComInterfaceUtil {

	/**
	 * The connection status filter is passed through as given, so the adapter decides which names
	 * match.
	 */
	public static OtxList<OtxString> getComInterfaceNameList(final ComInterfaceAdapter comInterfaceAdapter,
			final ComInterfaceConnectionStatusEnum comInterfaceConnectionStatusEnum) {
		return comInterfaceAdapter.getComInterfaceNameList(comInterfaceConnectionStatusEnum);
	}

	/**
	 * The adapter alone chooses the default interface name.
	 */
	public static OtxString getDefaultComInterfaceName(final ComInterfaceAdapter comInterfaceAdapter) {
		return comInterfaceAdapter.getDefaultComInterfaceName();

	}

}
