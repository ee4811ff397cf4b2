/*
 * Frames reach the OTX event model along one path: the constructor only stores its arguments,
 * start registers this source with the adapter as its FrameReceiver, receivedFrame filters each
 * frame and deploys the event, and close unregisters it.
 */
package com.quaterio.otx.common.value.values.busmonitor.event;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.value.values.OtxEventProvider;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.value.values.event.OtxBusMonitorEvent;
import com.quaterio.otx.common.value.values.event.source.OtxEventSourceBase;

/**
 * Event source for frames seen by a bus monitor. Once started it registers itself with the
 * BusAdapter (bus interface name, bus name) and deploys an OtxBusMonitorEvent for every received
 * frame whose bytes match the message filter at the bits set in the mask filter. It stays open
 * until it is closed or the session ends.
 */
public class OtxBusMonitorEventSource extends OtxEventSourceBase implements FrameReceiver {

	private static final Logger logger = LoggerFactory.getLogger(OtxBusMonitorEventSource.class);

	private final BusAdapter busAdapter;
	private final OtxString busInterfaceName;
	private final OtxString receiverId;
	private final OtxString busName;
	private final OtxByteField messageFilter;
	private final OtxByteField maskFilter;
	/**
	 * True between a successful addListener and the next close, so close removes the listener only
	 * when it was added, and only once.
	 */
	private boolean listening;

	public OtxBusMonitorEventSource(boolean createMode, OtxEventProvider eventProvider, BusAdapter busAdapter,
			OtxString name, OtxString eventMessage, OtxString eventName, OtxByteField messageFilter,
			OtxByteField maskFilter) {
		super(createMode, eventProvider);
		this.busAdapter = busAdapter;
		// The parameter name is kept as the bus interface name, eventMessage as the receiver id
		// and eventName as the bus name; these three also make up toString.
		this.busInterfaceName = name;
		this.receiverId = eventMessage;
		this.busName = eventName;
		this.messageFilter = messageFilter;
		this.maskFilter = maskFilter;
	}

	@Override
	public synchronized void start() {
		if (isStarted()) {
			return;
		}
		// super.start runs only after addListener succeeded, so a failed registration leaves the
		// source not started and a later start tries again; the failure surfaces as an
		// OtxException of the core Exception type.
		try {
			busAdapter.addListener(busInterfaceName, busName, this);
			listening = true;
		} catch (Exception e) {
			throw new OtxException(CoreTypes.Exception, "Bus monitor listener could not be added", e);
		}
		super.start();
	}

	@Override
	public synchronized void close() {
		if (listening) {
			listening = false;
			busAdapter.removeListener(this);
		}
		super.close();
	}

	@Override
	public OtxString getReceiverID() {
		return receiverId;
	}

	/** True when every byte of the frame that the mask covers equals the filter's byte there. */
	private boolean matches(byte[] data) {
		// Without either filter every frame matches.
		if (messageFilter == null || maskFilter == null) {
			return true;
		}
		byte[] filter = messageFilter.getValue();
		byte[] mask = maskFilter.getValue();
		// Only the mask's length is checked: filter or frame bytes past their end count as 0, and
		// frame bytes past the mask are ignored. Example: mask {0xFF,0x0F}, filter {0x12,0x34},
		// frame {0x12,0xA4}: 0x12 equals 0x12, and 0xA4&0x0F = 0x04 equals 0x34&0x0F, so it
		// matches.
		for (int i = 0; i < mask.length; i++) {
			byte expected = i < filter.length ? filter[i] : 0;
			byte actual = i < data.length ? data[i] : 0;
			if ((actual & mask[i]) != (expected & mask[i])) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void receivedFrame(OtxByteField data, OtxInteger timeStamp, OtxInteger frameLength, OtxInteger frameTypeId) {
		// The closed check and the filter run without the lock; the deploy holds the same monitor
		// as start and close, so it never runs during them.
		if (isClosed() || data == null || !matches(data.getValue())) {
			return;
		}
		logger.debug("Bus frame for {} of type {}", receiverId, frameTypeId);
		synchronized (this) {
			// The event carries the frame bytes and the timestamp, with two empty byte fields.
			deployEvent(new OtxBusMonitorEvent(data, new OtxByteField(new byte[0]), new OtxByteField(new byte[0]), timeStamp));
		}
	}

	@Override
	public OtxBoolean isEqualTo(OtxValue value) {
		return OtxBoolean.fromBoolean(this.equals(value));
	}

	@Override
	public OtxBoolean isNotEqualTo(OtxValue value) {
		return this.isEqualTo(value).logicNot();
	}

	/**
	 * The conversions return fixed values that do not depend on any frame.
	 */
	@Override
	public OtxBoolean toOtxBoolean() {
		return OtxBoolean.FALSE;
	}

	@Override
	public OtxByteField toOtxByteField() {
		return new OtxByteField(new byte[0]);
	}

	@Override
	public com.quaterio.otx.common.value.values.core.OtxFloat toOtxFloat() {
		return new com.quaterio.otx.common.value.values.core.OtxFloat(0);
	}

	@Override
	public OtxInteger toOtxInteger() {
		return new OtxInteger(0);
	}

	@Override
	public OtxString toOtxString() {
		return new OtxString(toString());
	}

	@Override
	public String toString() {
		return "BusMonitorEventSource [" + busInterfaceName + ", " + busName + ", " + receiverId + "]";
	}
}
