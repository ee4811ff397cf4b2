package com.quaterio.otx.common.value.values.busmonitor;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.busmonitor.enumerations.BusMonitorModesEnum;
import com.quaterio.otx.common.value.values.cominterface.OtxComInterface;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.event.source.OtxEventSource;

/**
 * A monitoring session opens with startBusMonitoring and closes with stopBusMonitoring; its frames
 * are read through the event source or fetchBusMonitorBusFrames.
 */
public interface OtxBusMonitor extends OtxValue {

	/**
	 * 
	 * API to start monitoring the bus
	 * 
	 * @param listOfFrameIDs
	 * @param comInterface
	 * @param channelName
	 * @param busMonitorMode
	 * @param resourceLeafID
	 */
	void startBusMonitoring(OtxList<OtxInteger> listOfFrameIDs, OtxComInterface comInterface, OtxString channelName,
			BusMonitorModesEnum busMonitorMode, OtxString resourceLeafID);

	/**
	 * API to stop the on going session of monitoring frame bus
	 */
	void stopBusMonitoring();

	/**
	 * Returns an event source (for BusFrame event). For details of event source
	 * refer {@link OtxEventSource}.
	 * 
	 * @param timeout
	 * @return OtxEventSource
	 */
	OtxEventSource busMonitorEventSource(OtxInteger timeout);

	/**
	 * fetch all bus frames received in bus monitoring session
	 * 
	 * @return {@link OtxList} of {@link OtxBusFrame}
	 */
	OtxList<OtxBusFrame> fetchBusMonitorBusFrames();

}
