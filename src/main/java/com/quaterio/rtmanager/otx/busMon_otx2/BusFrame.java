/*
 * Wraps one parsed BusMonitorData as an OTX bus frame value. The getters turn its raw bytes,
 * message type and timestamp into OTX values on each call, and the byte field and string
 * conversions reuse those getters.
 */
package com.quaterio.rtmanager.otx.busMon_otx2;

import com.quaterio.diagnostics.runtime.types.OtxDataType2;
import com.quaterio.otx.common.datatype.types.busmonitoring.BusMonitorTypes;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.busmonitor.OtxBusFrame;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.rtmanager.otx.util.BusUtil;
import com.quaterio.rtmanager.shared.busmonitor.data.BusMonitorData;

/**
 * One frame of the bus monitor, as the bus type's message parser read it from the monitoring link.
 */
public class BusFrame implements OtxBusFrame {

	private final BusMonitorData data;

	public BusFrame(BusMonitorData data) {
		this.data = data;
	}

	@Override
	public OtxByteField getBusFrameData() {
		// Built anew on each call; this object caches no OTX value.
		return new OtxByteField(data.getRawData());
	}

	@Override
	public OtxString getBusFrameType() {
		return new OtxString(data.getMsgType());
	}

	@Override
	public OtxInteger getBusFrameTimestamp() {
		return new OtxInteger(data.getTimestamp());
	}

	@Override
	public OtxString getBusFrameAsString() {
		// Uses the same bytes as getBusFrameData, rendered as hex by BusUtil, so toOtxString and
		// this getter agree.
		return new OtxString(BusUtil.toHexString(data.getRawData()));
	}

	@Override
	public OtxDataType2 getOtxDataType() {
		return BusMonitorTypes.BusFrame;
	}

	@Override
	public OtxBoolean isEqualTo(OtxValue value) {
		// Identity comparison: two frames with identical bytes and timestamp are still unequal
		// unless they are the same object.
		return OtxBoolean.fromBoolean(this == value);
	}

	@Override
	public OtxBoolean isNotEqualTo(OtxValue value) {
		return isEqualTo(value).logicNot();
	}

	@Override
	public OtxBoolean toOtxBoolean() {
		// The boolean, float and integer conversions ignore the frame and return the OTX default
		// value of the target type.
		return (OtxBoolean) OtxDataTypes.getDefaultValue(CoreTypes.Boolean);
	}

	@Override
	public OtxByteField toOtxByteField() {
		return getBusFrameData();
	}

	@Override
	public OtxFloat toOtxFloat() {
		return (OtxFloat) OtxDataTypes.getDefaultValue(CoreTypes.Float);
	}

	@Override
	public OtxInteger toOtxInteger() {
		return (OtxInteger) OtxDataTypes.getDefaultValue(CoreTypes.Integer);
	}

	@Override
	public OtxString toOtxString() {
		return getBusFrameAsString();
	}
}
