/*
 * Adapts the DataCollector to the OTX bus monitor. startBusMonitoring turns the OTX arguments into
 * plain frame ids and a bus type, creates the matching MessageParser and starts the collector.
 * fetchBusMonitorBusFrames then runs the collected frame strings through that parser. The parser
 * is state shared by these two calls, so start must run before fetch, and a later start replaces
 * it. Stopping leaves the parser in place.
 */
package com.quaterio.rtmanager.otx.busMon_otx2;

import com.quaterio.diagnostics.runtime.types.OtxDataType2;
import com.quaterio.otx.common.datatype.types.busmonitoring.BusMonitorTypes;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.busmonitor.OtxBusFrame;
import com.quaterio.otx.common.value.values.busmonitor.OtxBusMonitor;
import com.quaterio.otx.common.value.values.busmonitor.enumerations.BusMonitorModesEnum;
import com.quaterio.otx.common.value.values.cominterface.OtxComInterface;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.event.source.OtxEventSource;
import com.quaterio.rtmanager.otx.busMon_otx2.parser.MessageParser;
import com.quaterio.rtmanager.otx.busMon_otx2.parser.MessageParserFactory;
import com.quaterio.rtmanager.otx.busMon_otx2.parser.exception.ParserException;
import com.quaterio.rtmanager.otx.util.BusUtil;
import com.quaterio.rtmanager.shared.core.data.BusType2;
import com.quaterio.rtmanager.shared.core.data.elements.DataCollector;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The OTX bus monitor over the runtime manager's monitoring link: the link collects the frames of
 * the named channel, and the parser of the channel's bus type turns each into a bus frame.
 */
public class BusMonitor implements OtxBusMonitor {

	private static final Logger LOG = LoggerFactory.getLogger(BusMonitor.class);

	private final DataCollector link;
	/**
	 * Null until startBusMonitoring; each start sets it from the channel's bus type.
	 */
	private MessageParser parser;

	public BusMonitor(DataCollector link) {
		this.link = link;
	}

	@Override
	public void startBusMonitoring(OtxList<OtxInteger> listOfFrameIDs, OtxComInterface comInterface,
			OtxString channelName, BusMonitorModesEnum busMonitorMode, OtxString resourceLeafID) {
		List<Integer> ids = new ArrayList<>();
		// A null frame-id list is passed on to the collector as an empty list, not as null.
		if (listOfFrameIDs != null) {
			for (OtxInteger id : listOfFrameIDs) {
				ids.add((int) id.getValue());
			}
		}
		// The bus type comes from the channel name itself, and the same name goes to the
		// collector; comInterface, busMonitorMode and resourceLeafID are not used.
		BusType2 busType = BusUtil.parseBusType(channelName.getValue());
		// Created before the collector starts, so it matches this start's bus type by the time
		// frames arrive.
		parser = MessageParserFactory.createParser(busType);
		link.startMonitoring(ids, channelName.getValue(), busType);
	}

	@Override
	public void stopBusMonitoring() {
		link.stopMonitoring();
	}

	@Override
	public OtxEventSource busMonitorEventSource(OtxInteger timeout) {
		throw new UnsupportedOperationException("Method not yet implemented");
	}

	/**
	 * A frame the parser can not read is logged and left out.
	 */
	@Override
	public OtxList<OtxBusFrame> fetchBusMonitorBusFrames() {
		OtxList<OtxBusFrame> frames = new OtxList<OtxBusFrame>(BusMonitorTypes.BusFrame);
		for (String frame : link.fetchFrames()) {
			try {
				// Each string from the collector becomes one BusFrame, appended in the collector's
				// iteration order.
				frames.append(new BusFrame(parser.parse(frame)));
			} catch (ParserException e) {
				// A bad frame is skipped rather than failing the whole fetch, so the list can be
				// shorter than the number of frames fetched.
				LOG.warn("Failed to parse bus frame " + frame, e);
			}
		}
		return frames;
	}

	@Override
	public OtxDataType2 getOtxDataType() {
		return BusMonitorTypes.BusMonitor;
	}

	@Override
	public OtxBoolean isEqualTo(OtxValue value) {
		// Equal only to the very same monitor object.
		return OtxBoolean.fromBoolean(this == value);
	}

	@Override
	public OtxBoolean isNotEqualTo(OtxValue value) {
		return isEqualTo(value).logicNot();
	}

	@Override
	public OtxBoolean toOtxBoolean() {
		return (OtxBoolean) OtxDataTypes.getDefaultValue(CoreTypes.Boolean);
	}

	@Override
	public OtxByteField toOtxByteField() {
		// Like the boolean, float and integer conversions, this ignores the monitor and returns
		// the OTX default value of the type.
		return (OtxByteField) OtxDataTypes.getDefaultValue(CoreTypes.ByteField);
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
		// This class does not override toString, so the text is Object's class name and hash code.
		return new OtxString(toString());
	}
}
