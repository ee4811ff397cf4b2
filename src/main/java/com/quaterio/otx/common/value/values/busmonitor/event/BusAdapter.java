package com.quaterio.otx.common.value.values.busmonitor.event;

import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.rtmanager.shared.busmonitor.exceptions.BusMonitorException;

/**
 * removeListener takes the same FrameReceiver that was passed to addListener, which stops its
 * recording.
 */
public interface BusAdapter {

	/**
	 * start recording provided DIDs and notify registered receiver about each
	 * captured frame
	 * 
	 * @param receiver
	 * @param didStr
	 * @param frameReceiver
	 * @throws BusMonitorException
	 */
	void addListener(OtxString receiver, OtxString didStr, FrameReceiver frameReceiver) throws BusMonitorException;

	/**
	 * stop recording frames from the platform.
	 * 
	 * @param frameReceiver
	 */
	void removeListener(FrameReceiver frameReceiver);

}
