/*
 * Checks that a bus monitor turns the text lines its collector returns into bus frames, and that a
 * frame whose line gives a length but no data bytes gets zero-filled data. The anonymous collector
 * returns two fixed lines, and its start and stop calls do nothing. Starting monitoring on the bus
 * named CAN_1 and then fetching frames gives frames in the order of the lines.
 */
package com.quaterio.rtmanager.otx.busMon_otx2;

import static org.junit.Assert.assertArrayEquals;

import com.quaterio.otx.common.value.values.busmonitor.OtxBusFrame;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.rtmanager.shared.core.data.BusType2;
import com.quaterio.rtmanager.shared.core.data.elements.DataCollector;

import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class BusMonitorTest {

	@Test
	public void aCanFrameWithALengthButNoDataBytesIsReadZeroFilled() {
		BusMonitor monitor = new BusMonitor(new DataCollector() {
			@Override
			public List<String> fetchFrames() {
				// Both lines end their header with 2, and only the second is followed by the bytes
				// 50 03. The assertions expect two zero bytes for the first frame and 0x50 0x03
				// for the second.
				return Arrays.asList("RX 00000000000000001234 .000007E8 2", "RX 00000000000000001235 .000007E8 2 50 03");
			}

			@Override
			public void startMonitoring(List<Integer> subBusIds, String busName, BusType2 busType) {
			}

			@Override
			public void stopMonitoring() {
			}
		});
		monitor.startBusMonitoring(null, null, new OtxString("CAN_1"), null, null);
		OtxList<OtxBusFrame> frames = monitor.fetchBusMonitorBusFrames();
		assertArrayEquals(new byte[] { 0, 0 }, frames.get(0).getBusFrameData().getValue());
		assertArrayEquals(new byte[] { 0x50, 0x03 }, frames.get(1).getBusFrameData().getValue());
	}
}
