package com.quaterio.rtmanager.core.busmonitor.endpoint.util;

import asam.d.MCDDataPrimitive;
import asam.d.MCDDiagComPrimitive;
import asam.d.MCDLogicalLink;
import asam.d.MCDResponses;
import asam.d.MCDResultState;
import asam.d.MCDResults;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.d3server.busmonitoring.data.BusMonitorData2;
import com.quaterio.d3server.busmonitoring.data.BusMonitorDataCan;
import com.quaterio.d3server.busmonitoring.interpreter.BusInterpreter;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.EventHandler;
import com.quaterio.rtmanager.shared.busmonitor.data.BusMonitorData;
import com.quaterio.rtmanager.shared.busmonitor.data.CanBusMonitorData;
import com.quaterio.rtmanager.shared.busmonitor.data.PlainBusMonitorData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Event handler of a monitoring link: each result of the link's monitor service is read by the
 * interpreter into bus frames, which are kept for every user of the link until that user fetches
 * them.
 */
public class LinkMonitor extends EventHandler {

	private static final Logger LOG = LoggerFactory.getLogger(LinkMonitor.class);

	private final BusInterpreter interpreter;

	private final MCDLogicalLink link;

	/** The frames not yet fetched, by user. */
	private final Map<String, List<BusMonitorData>> users = new LinkedHashMap<String, List<BusMonitorData>>();

	public LinkMonitor(String name, BusInterpreter interpreter, MCDLogicalLink link) {
		super(name);
		this.interpreter = interpreter;
		this.link = link;
	}

	/**
	 * @return true if the user was not registered yet.
	 */
	public synchronized boolean addUser(String userName) {
		if (users.containsKey(userName)) {
			return false;
		}
		users.put(userName, new ArrayList<BusMonitorData>());
		return true;
	}

	/**
	 * @return true if the user was registered.
	 */
	public synchronized boolean removeUser(String userName) {
		return users.remove(userName) != null;
	}

	public synchronized boolean hasUsers() {
		return !users.isEmpty();
	}

	public synchronized boolean isUserActive(String userName) {
		return users.containsKey(userName);
	}

	/**
	 * Drops the frames not yet fetched and the interpreter's state; the users stay registered.
	 */
	public synchronized void reset() {
		for (List<BusMonitorData> frames : users.values()) {
			frames.clear();
		}
		interpreter.clearState();
	}

	/**
	 * The user's frames since the last call, oldest first.
	 */
	public synchronized List<BusMonitorData> getData(String userName) {
		List<BusMonitorData> frames = users.get(userName);
		if (frames == null) {
			return Collections.emptyList();
		}
		List<BusMonitorData> result = new ArrayList<BusMonitorData>(frames);
		frames.clear();
		return result;
	}

	@Override
	public void onPrimitiveHasResult(MCDDiagComPrimitive primitive, MCDLogicalLink link, MCDResultState resultState) {
		try {
			MCDResults results = ((MCDDataPrimitive) primitive).fetchResults(0);
			for (long r = 0; r < results.getCount(); r++) {
				MCDResponses responses = results.getItemByIndex(r).getResponses();
				for (long i = 0; i < responses.getCount(); i++) {
					List<BusMonitorData2> frames = interpreter
							.interpret(responses.getItemByIndex(i).getResponseMessage().getBytefield());
					if (frames != null) {
						addFrames(frames);
					}
				}
			}
		} catch (Exception e) {
			LOG.warn("Failed to read the monitor results of " + getName(), e);
		}
	}

	private synchronized void addFrames(List<BusMonitorData2> frames) {
		for (BusMonitorData2 frame : frames) {
			BusMonitorData data = toBusMonitorData(frame);
			for (List<BusMonitorData> userFrames : users.values()) {
				userFrames.add(data);
			}
		}
	}

	private BusMonitorData toBusMonitorData(BusMonitorData2 frame) {
		BusMonitorData data;
		if (frame instanceof BusMonitorDataCan) {
			CanBusMonitorData can = new CanBusMonitorData();
			can.setExtended(((BusMonitorDataCan) frame).isExtended());
			// the CAN interpreter gives the frame's identifier as its flags
			can.setFromId(frame.getFlags());
			data = can;
		} else {
			data = new PlainBusMonitorData();
		}
		data.setTimestamp(frame.getTimestamp());
		data.setTx(frame.isTransmitted());
		data.setMsgType(frame.isTransmitted() ? "TX" : "RX");
		data.setControllerIdx(frame.getControllerIdx());
		data.setErrorID(frame.getErrorId());
		data.setLength(frame.getLength());
		data.setRawData(frame.getRawData());
		data.setVciType(interpreter.getBusType().name());
		return data;
	}

	@Override
	public String toString() {
		return getName() + " on " + link + ", users " + users.keySet();
	}
}
