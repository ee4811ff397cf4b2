/*
 * Connects a bus monitor event source to a fake bus adapter that keeps the frame receiver it is
 * given. The test feeds two frames through that receiver and checks that the first event waited
 * for carries only the second frame. Closing the source must call removeListener, which the fake
 * records by clearing its receiver.
 */
package com.quaterio.otx.common.util.custom.busmonitor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.quaterio.otx.common.adapter.event.DefaultEventHandlingAdapter;
import com.quaterio.otx.common.util.eventprovider.EventProviderImpl;
import com.quaterio.otx.common.value.values.busmonitor.event.BusAdapter;
import com.quaterio.otx.common.value.values.busmonitor.event.FrameReceiver;
import com.quaterio.otx.common.value.values.busmonitor.event.OtxBusMonitorEventSource;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.event.OtxEvent;

import java.util.Collections;
import java.util.Locale;

import org.junit.Test;

public class OtxBusMonitorUtilTest {

	/** The bus as the runtime manager's adapter presents it: it hands frames to the receiver. */
	static class Bus implements BusAdapter {
		FrameReceiver receiver;
		/**
		 * Holds the receiver name, DID string and receiver ID joined by slashes. The assertion
		 * shows that the source passes "CAN" as the DID string and "frames" as the receiver ID.
		 */
		String names;

		@Override
		public void addListener(OtxString receiver, OtxString didStr, FrameReceiver frameReceiver) {
			this.receiver = frameReceiver;
			this.names = receiver.getValue() + "/" + didStr.getValue() + "/" + frameReceiver.getReceiverID().getValue();
		}

		@Override
		public void removeListener(FrameReceiver frameReceiver) {
			receiver = null;
		}
	}

	@Test
	public void onlyFramesMatchingTheFilterBecomeEvents() {
		Bus bus = new Bus();
		OtxBusMonitorEventSource source = OtxBusMonitorUtil.busMonitorEventSource(false,
				new EventProviderImpl("bus", Locale.ROOT), bus, new OtxString("VCI"), new OtxString("frames"),
				new OtxString("CAN"), new OtxByteField((byte) 0x10, (byte) 0x00), new OtxByteField((byte) 0xF0, (byte) 0x00));
		assertEquals("VCI/CAN/frames", bus.names);
		// Under the mask byte 0xF0, this first frame gives 0x20 & 0xF0 = 0x20, which differs from
		// the filter byte 0x10. The next frame gives 0x1A & 0xF0 = 0x10, which matches.
		bus.receiver.receivedFrame(new OtxByteField((byte) 0x20, (byte) 0x01), new OtxInteger(1), new OtxInteger(2), new OtxInteger(0));
		bus.receiver.receivedFrame(new OtxByteField((byte) 0x1A, (byte) 0x02), new OtxInteger(2), new OtxInteger(2), new OtxInteger(0));
		OtxEvent event = new DefaultEventHandlingAdapter().waitForEvent(Collections.singletonList(source));
		assertArrayEquals(new byte[] { 0x1A, 0x02 }, OtxBusMonitorUtil.getBusMonitorFrame(event).getValue());
		source.close();
		assertEquals(null, bus.receiver);
	}
}
