/*
 * Turns one line of DoIP bus-monitor text into a PlainBusMonitorData object. After a null check
 * and a whole-line format check, parse reads the message type and timestamp, then joins every hex
 * group that follows into one byte array. Groups may be two or four hex digits, so the payload
 * length is counted in bytes after splitting, not in groups. A missing type, timestamp or data run
 * is only logged.
 */
package com.quaterio.rtmanager.otx.busMon_otx2.parser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.otx.busMon_otx2.parser.exception.ParserException;
import com.quaterio.rtmanager.shared.busmonitor.data.BusMonitorData;
import com.quaterio.rtmanager.shared.busmonitor.data.PlainBusMonitorData;
import com.quaterio.rtmanager.shared.core.data.BusType2;

import java.text.MessageFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * DoIP message Parser.
 */
public class DoipMessageParser extends MessageParser {
	private static final Logger LOG = LoggerFactory.getLogger(DoipMessageParser.class);
	private static final int dataByteLimit = 16;
	private static final Pattern typePattern = Pattern.compile("^(TT|TR|UT|UR|UB){1}");
	/**
	 * Accepts 'TT', 'TR', 'UT', 'UR' or 'UB', a 20-character timestamp, then any number of two- or
	 * four-digit hex groups; a line with no groups also passes.
	 */
	private static final Pattern headerPattern = Pattern
			.compile("^(TT|TR|UT|UR|UB){1} [0-9-]{20}( [0-9A-F][0-9A-F]| [0-9A-F][0-9A-F][0-9A-F][0-9A-F])*");
	/**
	 * Four-digit groups are listed first; with the two-digit branch first, ' 0102' would end the
	 * matched run after ' 01'.
	 */
	private static final Pattern dataBytesPattern = Pattern.compile("( [0-9A-F][0-9A-F][0-9A-F][0-9A-F]| [0-9A-F][0-9A-F])+");
	private static final Pattern timestampPattern = Pattern.compile("( [0-9-]{20})");

	public DoipMessageParser() {
		this.vciType = BusType2.DOIP;
	}

	/**
	 * Parse DoIP message data string into {@link BusMonitorData}
	 * 
	 * @param msgData
	 *            message data
	 * @return {@link BusMonitorData}
	 * @throws ParserException
	 *             on any error
	 */
	@Override
	public BusMonitorData parse(final String msgData) throws ParserException {

		BusMonitorData busMonitorData = new PlainBusMonitorData();
		busMonitorData.setVciType(this.vciType.name());

		if (msgData == null) {
			throw new ParserException("Null message data");
		}

		String dataString = msgData.trim();

		// verify message data complete pattern
		if (headerPattern.matcher(dataString).matches() == false) {
			throw new ParserException("Invalid DoIP message data [" + dataString + "]");
		}

		Matcher matcher = null;
		int offset = 0;

		// message type
		matcher = typePattern.matcher(dataString);
		if (matcher.find(offset)) {
			String value = matcher.group(0).trim();
			busMonitorData.setMsgType(value);
			// Only 'TT' counts as transmitted; every other type, including 'UT', is stored as
			// received.
			busMonitorData.setTx("TT".equals(value));
			offset = matcher.end() - 1;
		}
		else {
			String warning = MessageFormat.format("Invalid message type in received message data {0}", dataString);
			LOG.warn(warning);
		}

		// timestamp
		matcher = timestampPattern.matcher(dataString);
		if (matcher.find(offset)) {
			String value = matcher.group(0).trim();
			try {
				busMonitorData.setTimestamp(Long.parseLong(value));
			} catch (NumberFormatException e) {
				String warning = MessageFormat.format("Timestamp out of range in received message data {0}", dataString);
				throw new ParserException(warning);
			}
			// The timestamp pattern has no trailing space, so end minus one lands on its last
			// digit and the data search begins from the space after it.
			offset = matcher.end() - 1;
		}
		else {
			String warning = MessageFormat.format("Invalid timestamp in received message data {0}", dataString);
			LOG.warn(warning);
		}

		// Raw data
		matcher = dataBytesPattern.matcher(dataString);
		if (matcher.find(offset)) {
			String value = matcher.group(0).trim();
			if (!"".equals(value)) {

				// Remove all spaces, then separate the hex string into
				// two-character bytes.
				value = value.replaceAll(" ", "").replaceAll("..(?!$)", "$0 ");

				// Example: ' 0102 03' becomes '010203', then '01 02 03', giving three bytes and
				// length 3.
				String[] data = value.split(" ");
				int dataPayloadLength = data.length;
				// since we are splitting in two character each
				byte[] rawData = new byte[dataPayloadLength];
				for (int ii = 0; ii < data.length; ii++) {
					rawData[ii] = (byte) Integer.parseInt(data[ii].trim(), 16);
				}
				busMonitorData.setRawData(rawData);
				busMonitorData.setLength((short) dataPayloadLength);
			}
			else {
				String warning = MessageFormat.format("Invalid data bytes in received message data {0}", dataString);
				LOG.warn(warning);
			}
		}
		else {
			String warning = MessageFormat.format("Invalid data bytes in received message data {0}", dataString);
			LOG.warn(warning);
		}

		// When no data groups are found, raw data and length are not set here.
		return busMonitorData;
	}
}
