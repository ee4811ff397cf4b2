package com.quaterio.otx.common.value.values.busmonitor.event;

import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;

/**
 * Callback notified once for each captured frame, with getReceiverID naming the receiver it
 * belongs to.
 */
public interface FrameReceiver {

	/**
	 * returns the receiver id related to the frame received
	 * 
	 * @return receiverID
	 */
	OtxString getReceiverID();

	/**
	 * API to return the received frame related data
	 * 
	 * @param data
	 * @param timeStamp
	 * @param frameLength
	 * @param frameTypeId
	 */
	void receivedFrame(OtxByteField data, OtxInteger timeStamp, OtxInteger frameLength, OtxInteger frameTypeId);
}
