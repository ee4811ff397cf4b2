/*
 * Base for the bus-specific parsers: each subclass sets vciType in its constructor and implements
 * parse to turn one monitor text line into data.
 */
package com.quaterio.rtmanager.otx.busMon_otx2.parser;

import com.quaterio.rtmanager.otx.busMon_otx2.parser.exception.ParserException;
import com.quaterio.rtmanager.shared.busmonitor.data.BusMonitorData;
import com.quaterio.rtmanager.shared.core.data.BusType2;

public abstract class MessageParser {

	public BusType2 vciType;

	public BusType2 getVciType() {
		return vciType;
	}

	public abstract BusMonitorData parse(String msgData) throws ParserException;

}
