/*
 * Turns one line of K-Line bus-monitor text into a KLineBusMonitorData object. parse checks the
 * whole line, then reads the message type, the timestamp and the two-digit hex bytes in that
 * order, each search starting where the previous one ended. A null or malformed line or an
 * unparseable timestamp throws a ParserException; a missing type, timestamp or data run is only
 * logged.
 */
package com.quaterio.rtmanager.otx.busMon_otx2.parser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.otx.busMon_otx2.parser.exception.ParserException;
import com.quaterio.rtmanager.shared.busmonitor.data.BusMonitorData;
import com.quaterio.rtmanager.shared.busmonitor.data.KLineBusMonitorData;
import com.quaterio.rtmanager.shared.core.data.BusType2;

import java.text.MessageFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * KLine message Parser
 */
public class KLineMessageParser extends MessageParser {
	private static final Logger LOG = LoggerFactory.getLogger(KLineMessageParser.class);
	private static final int dataByteLimit = 16;
	private static final Pattern typePattern = Pattern.compile("^(RX|TX|GI|KL|KH|FL|FS){1}");
	/**
	 * Lines with a type and timestamp but no bytes pass this check; the data step then only logs a
	 * warning.
	 */
	private static final Pattern headerPattern = Pattern.compile("^(RX|TX|GI|KL|KH|FL|FS){1} [0-9-]{20}( [0-9A-F][0-9A-F])*");
	private static final Pattern timestampPattern = Pattern.compile("( [0-9-]{20})");
	private static final Pattern dataBytesPattern = Pattern.compile("( [0-9A-F][0-9A-F])+");

	public KLineMessageParser() {
		this.vciType = BusType2.KLINE;
	}

	/**
	 * Parse KLine message data string into {@link KLineBusMonitorData}
	 * 
	 * @param msgData
	 *            message data
	 * @return {@link KLineBusMonitorData}
	 * @throws ParserException
	 *             on any error
	 */
	@Override
	public BusMonitorData parse(final String msgData) throws ParserException {

		BusMonitorData busMonitorData = new KLineBusMonitorData();
		busMonitorData.setVciType(this.vciType.name());

		if (msgData == null) {
			throw new ParserException("Null message data");
		}

		String dataString = msgData.trim();

		// error check
		if (headerPattern.matcher(dataString).matches() == false) {
			throw new ParserException("Invalid KLine message data [" + dataString + "]");
		}

		Matcher matcher = null;
		int offset = 0;

		// message type
		matcher = typePattern.matcher(dataString);
		if (matcher.find(offset)) {
			String value = matcher.group(0).trim();
			busMonitorData.setMsgType(value);
			// Only 'TX' marks the message as transmitted; 'GI', 'KL', 'KH', 'FL' and 'FS' are
			// stored as received like 'RX'.
			busMonitorData.setTx("TX".equals(value));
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
			// Ending one character early keeps the space before the first byte, which the data
			// pattern needs.
			offset = matcher.end() - 1;
		}
		else {
			String warning = MessageFormat.format("Invalid timestamp in received message data {0}", dataString);
			LOG.warn(warning);
		}

		// Raw data
		matcher = dataBytesPattern.matcher(dataString);
		// find returns the first unbroken run of ' XX' pairs after the timestamp; since the line
		// matched the header pattern, that run reaches its end.
		if (matcher.find(offset)) {
			String value = matcher.group(0).trim();
			if (!"".equals(value)) {
				String[] data = value.split(" ");
				byte[] rawData = new byte[data.length];
				for (int ii = 0; ii < data.length; ii++) {
					rawData[ii] = (byte) Integer.parseInt(data[ii].trim(), 16);
				}
				busMonitorData.setRawData(rawData);
				// Length is the number of bytes read, e.g. '81 10 F1' gives 3, not a value taken
				// from the line.
				busMonitorData.setLength((short) data.length);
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

		return busMonitorData;
	}

}
