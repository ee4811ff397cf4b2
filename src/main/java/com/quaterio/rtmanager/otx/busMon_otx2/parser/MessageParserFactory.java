package com.quaterio.rtmanager.otx.busMon_otx2.parser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.shared.core.data.BusType2;

import java.text.MessageFormat;

/**
 * Each call builds a new parser instance.
 */
public class MessageParserFactory {
	private static final Logger LOG = LoggerFactory.getLogger(MessageParserFactory.class);

	/**
	 * Single point of message parser creation
	 * 
	 * @param busType
	 *            bus type to create a parser for
	 * @return {@link MessageParser}, or null if none is available
	 */
	public static MessageParser createParser(BusType2 busType) {
		MessageParser parser = null;

		// A null bus type returns null without logging.
		if (busType == null) {
			return parser;
		}

		// create parser based on busType
		switch (busType) {
		case CAN:
			parser = new CanMessageParser();
			break;
		case KLINE:
			parser = new KLineMessageParser();
			break;
		case DOIP:
			parser = new DoipMessageParser();
			break;
		// Other bus types get a warning and a null parser, so callers must check for null.
		default:
			String message = MessageFormat.format("No any parser available for bustype : {0}", busType.name());
			LOG.warn(message);
			break;
		}

		return parser;
	}

}
