package com.quaterio.otx.common.value.values.busmonitor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;

/**
 * A bus frame value that exposes its data bytes, frame type, receive timestamp and string form.
 */
public interface OtxBusFrame extends OtxValue {
	/**
	 * A field in an interface is implicitly public, static and final, so every implementation
	 * shares this one logger.
	 */
	static final Logger logger = LoggerFactory.getLogger(OtxBusFrame.class);

	/**
	 * API to return frame data
	 * 
	 * @return {@link OtxByteField}
	 */
	OtxByteField getBusFrameData();

	/**
	 * API to return type of frame
	 * 
	 * @return {@link OtxString}
	 */
	OtxString getBusFrameType();

	/**
	 * Gives the receive timestamp of the frame
	 * @return {@link OtxInteger}
	 */
	OtxInteger getBusFrameTimestamp();
	
	
	OtxString getBusFrameAsString();
	

}
