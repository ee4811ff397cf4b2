/*
 * Feeds raw SEK monitor bytes to SekInterpreter and checks the frames it returns. Each frame is
 * laid out as one leading byte, a 4-byte timestamp, a control byte and its data. Both tests use an
 * interpreter with a 2 ms PDU offset and a 100 µs start-up time.
 */
package com.quaterio.d3server.busmonitoring.interpreter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quaterio.d3server.busmonitoring.data.BusMonitorData2;
import com.quaterio.d3server.busmonitoring.data.BusMonitorDataCan;
import com.quaterio.d3server.busmonitoring.data.BusType2;

import java.util.List;

import org.junit.Test;

/**
 * The stream session's SEK interpreter: monitor bytes (one leading byte, timestamp, control byte,
 * data) become bus frames with times in microseconds since the server started.
 */
public class SekInterpreterTest {

	private static BusInterpreter interpreter() {
		BusInterpreter interpreter = new SekInterpreter(BusType2.SEK, null);
		// A frame's time is the offset in microseconds plus its timestamp minus the start-up time.
		// For example, 2000 + 0x100 − 100 = 2156.
		interpreter.setPduTimeOffset(2);          // ms
		interpreter.setPduApiStartupTimestamp(100); // us
		return interpreter;
	}

	@Test
	public void twoFramesAreReadWithTimesAndFlags() {
		// The frames carry the same timestamps, control bytes (0x02 and 0x31) and data as in the
		// CAN test, but without the ID and controller bytes.
		byte[] raw = {
				0x00, 0x00, 0x00, 0x01, 0x00, 0x02, 0x10, 0x1F,
				0x00, 0x00, 0x00, 0x01, 0x50, 0x31, 0x50 };

		List<BusMonitorData2> frames = interpreter().interpret(raw);

		assertEquals(2, frames.size());
		BusMonitorDataCan request = (BusMonitorDataCan) frames.get(0);
		assertEquals(2000 + 0x100 - 100, request.getTimestamp());
		assertTrue(request.isTransmitted());
		assertEquals(2, request.getLength());
		assertArrayEquals(new byte[] { 0x10, 0x1F }, request.getRawData());

		BusMonitorDataCan response = (BusMonitorDataCan) frames.get(1);
		assertFalse(response.isTransmitted());
		assertTrue(response.isExtended());
		assertEquals(0x50, response.getTimeOffset());
		assertArrayEquals(new byte[] { 0x50 }, response.getRawData());
	}

	@Test
	public void aFrameWithAnEarlierTimestampIsReadAgainFromItsStart() {
		// The second frame's timestamp 0x50 is below the first frame's 0x100. It must still come
		// out whole, with control 0x11 giving one received data byte, 7E.
		byte[] raw = {
				0x00, 0x00, 0x00, 0x01, 0x00, 0x01, 0x3E,
				0x00, 0x00, 0x00, 0x00, 0x50, 0x11, 0x7E };

		List<BusMonitorData2> frames = interpreter().interpret(raw);

		assertEquals(2, frames.size());
		assertArrayEquals(new byte[] { 0x3E }, frames.get(0).getRawData());
		assertFalse(frames.get(1).isTransmitted());
		assertArrayEquals(new byte[] { 0x7E }, frames.get(1).getRawData());
	}
}
