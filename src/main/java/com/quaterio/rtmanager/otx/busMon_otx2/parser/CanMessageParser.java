/*
 * Turns one line of CAN bus-monitor text into a CanBusMonitorData object. parse rejects null input
 * and lines with an error marker, checks the whole line against one full-format pattern, then
 * reads type, timestamp, node address, length and data bytes in turn, each search starting from an
 * offset left by the previous step. Structural failures throw a ParserException; a missing type,
 * timestamp or address is only logged.
 */
package com.quaterio.rtmanager.otx.busMon_otx2.parser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.otx.busMon_otx2.parser.exception.ParserException;
import com.quaterio.rtmanager.shared.busmonitor.data.BusMonitorData;
import com.quaterio.rtmanager.shared.busmonitor.data.CanBusMonitorData;
import com.quaterio.rtmanager.shared.core.data.BusType2;

import java.text.MessageFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * CAN message Parser.
 */
public class CanMessageParser extends MessageParser {
	private static final Logger LOG = LoggerFactory.getLogger(CanMessageParser.class);
	private static final int dataByteLimit = 16;
	/**
	 * Full line layout: a two-letter type, a 20-character timestamp of digits or dashes, a node
	 * address of '.' or '*' plus eight hex digits (or eight dots), a length digit 0 to 8, then
	 * space-separated hex byte pairs.
	 */
	private static final Pattern canPattern = Pattern
			.compile("^(RX|TX|ES|EF|EA|EC){1} [0-9-]{20} ((\\.|\\*)[0-9A-F]{8}|\\.{8}) [0-8]{1}( [0-9A-F][0-9A-F])*");
	private static final Pattern messageTypePattern = Pattern.compile("^(RX|TX|ES|EF|EA|EC){1}");
	private static final Pattern timestampPattern = Pattern.compile("( [0-9-]{20} )");
	private static final Pattern nodeAddressPattern = Pattern.compile("( ((\\.|\\*)[0-9A-F]{8}|\\.{8}) )");
	private static final Pattern lengthPattern = Pattern.compile("( [0-8]{1})");
	/**
	 * Anchored at the end, so it takes the trailing run of byte pairs; it can also match an empty
	 * string at the end of the line.
	 */
	private static final Pattern dataBytesPattern = Pattern.compile("( [0-9A-F][0-9A-F])*$");

	public CanMessageParser() {
		this.vciType = BusType2.CAN;
	}

	/**
	 * Parse CAN message data string into {@link CanBusMonitorData}
	 * 
	 * @param msgData
	 *            message data
	 * @return {@link BusMonitorData}
	 * @throws ParserException
	 *             on any error
	 */
	@Override
	public BusMonitorData parse(final String msgData) throws ParserException {

		CanBusMonitorData canData = new CanBusMonitorData();
		canData.setVciType(this.vciType.name());

		if (msgData == null) {
			throw new ParserException("Null message data");
		}

		String dataString = msgData.trim();

		// error marker: report the remaining message data
		if (dataString.contains("###")) {
			// The exception message is everything from the first '###' to the end, e.g. 'TX ...
			// ### timeout' gives '### timeout'.
			throw new ParserException(dataString.substring(dataString.indexOf("###"), dataString.length()));
		}

		// verify message data complete pattern
		if (canPattern.matcher(dataString).matches() == false) {
			String message = MessageFormat.format("Invalid CAN message data {0}", dataString);
			throw new ParserException(message);
		}

		Matcher matcher = null;
		int offset = 0;

		// message type
		matcher = messageTypePattern.matcher(dataString);
		if (matcher.find(offset)) {
			String value = matcher.group(0).trim();
			canData.setMsgType(value);
			canData.setTx("TX".equals(value));
			// Stepping back one character keeps the separating space, since each following pattern
			// begins with a space; e.g. 'RX' ends at index 2, so the timestamp search starts at
			// index 1.
			offset = matcher.end() - 1;
		}
		else {
			String message = MessageFormat.format("Invalid message type in received message data {0}", dataString);
			LOG.warn(message);
		}

		// timestamp
		matcher = timestampPattern.matcher(dataString);
		if (matcher.find(offset)) {
			String value = matcher.group(0).trim();
			try {
				// Twenty digits can exceed the long range, and a dash past the first character
				// also fails parsing; both become a ParserException.
				canData.setTimestamp(Long.parseLong(value));
			} catch (NumberFormatException e) {
				String message = MessageFormat.format("Timestamp out of range in received message data {0}", dataString);
				throw new ParserException(message);
			}
			offset = matcher.end() - 1;
		}
		else {
			String message = MessageFormat.format("Invalid timestamp in received message data {0}", dataString);
			LOG.warn(message);
		}

		// node address; a leading '*' marks an extended identifier
		matcher = nodeAddressPattern.matcher(dataString);
		if (matcher.find(offset)) {
			String value = matcher.group(0).trim();
			canData.setExtended(value.startsWith("*"));
			if (value.contains("........")) {
				canData.setFromId(0x00);
			}
			else {
				// Drops the leading '.' or '*' and reads the rest as hex, e.g. '*18DAF110' gives
				// extended true and id 0x18DAF110.
				canData.setFromId(Long.parseLong(value.replaceFirst("(\\.|\\*)", "").trim(), 16));
			}
			offset = matcher.end() - 1;
		}
		else {
			String message = MessageFormat.format("Invalid CAN node address in received message data {0}", dataString);
			LOG.warn(message);
		}

		// message length
		matcher = lengthPattern.matcher(dataString);
		if (matcher.find(offset)) {
			String value = matcher.group(0).trim();
			short msgLength = Short.parseShort(value);
			canData.setLength(msgLength);
			offset = matcher.end() - 1;

			// Raw data
			if (msgLength > 0) {
				matcher = dataBytesPattern.matcher(dataString);
				if (matcher.find(offset)) {
					value = matcher.group(0).trim();
					String[] data = value.split(" ");

					// NOTE : CAN length depends upon DLC
					int dataLimit = (int) canData.getLength();
					// The array is sized by the length digit, not by how many bytes appear: with
					// length 3 and bytes '01 02 03 04' the fourth is dropped, and with length 4
					// but two bytes the last two stay zero.
					byte[] rawData = new byte[dataLimit];
					for (int ii = 0; ii < data.length; ii++) {
						// Blank entries, which an empty end-of-line match produces, are skipped
						// and leave zeros.
						if (ii < dataLimit && !data[ii].trim().isEmpty()) {
							rawData[ii] = (byte) Integer.parseInt(data[ii].trim(), 16);
						}
					}
					canData.setRawData(rawData);
				}
				else {
					String message = MessageFormat.format("Invalid data bytes in received message data {0}",
							dataString);
					throw new ParserException(message);
				}
			}
		}
		else {
			String message = MessageFormat.format("Invalid data length in received message data {0}", dataString);
			throw new ParserException(message);
		}

		return canData;
	}

}
