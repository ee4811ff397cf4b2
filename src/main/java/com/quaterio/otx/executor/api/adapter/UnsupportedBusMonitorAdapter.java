/*
 * Rejects every bus-monitor request: both listener methods throw an OtxException of the core
 * Exception type with the same message, so no FrameReceiver is ever stored.
 */
package com.quaterio.otx.executor.api.adapter;

import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.value.values.busmonitor.event.BusAdapter;
import com.quaterio.otx.common.value.values.busmonitor.event.FrameReceiver;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxException;

public class UnsupportedBusMonitorAdapter implements BusAdapter {

	@Override
	public void addListener(OtxString bus, OtxString frameid,
			FrameReceiver receiver) {
		throw new OtxException(CoreTypes.Exception, "BusMonitor Extensions are not supported");

	}

	@Override
	public void removeListener(FrameReceiver receiver) {
		// Throws even for a receiver that was never added, since no listener can exist here.
		throw new OtxException(CoreTypes.Exception, "BusMonitor Extensions are not supported");
	}

}
