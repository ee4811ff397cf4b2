/*
 * Reads raw bus traffic through a monitoring diagnostic service and hands it out as decoded frames
 * or as text lines. The constructor accepts only CAN, builds a CanInterpreter from the interface
 * and derives the link's name. start looks up the monitoring service and launches it
 * asynchronously on the logical link; stop cancels it, closes the link and resets the state.
 * Between the two, each takeFrames or fetchMonitoringFrames call first drains the service's
 * results through the interpreter into a shared queue, then removes the requested frames from that
 * queue. Before start and after stop, nothing new is collected.
 */
package com.jalsazo.mcd3d.api.d.busmonitoring;

import asam.d.MCDDatatypeAsciiStrings;
import asam.d.MCDDbDiagComPrimitive;
import asam.d.MCDDiagComPrimitive;
import asam.d.MCDDiagService;
import asam.d.MCDException;
import asam.d.MCDInterface;
import asam.d.MCDInterfaceResource;
import asam.d.MCDLogicalLink;
import asam.d.MCDMessageFilters;
import asam.d.MCDMonitoringLink;
import asam.d.MCDResponses;
import asam.d.MCDResults;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.interfaces.SynchronizableMCDInterface;
import com.jalsazo.mcd3d.api.d.In2sMCDDatatypeAsciiStrings;
import com.jalsazo.mcd3d.api.d.In2sMCDLogicalLink;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.ext.In2sMCDInterface;
import com.quaterio.d3server.busmonitoring.data.BusMonitorData2;
import com.quaterio.d3server.busmonitoring.data.BusMonitorDataCan;
import com.quaterio.d3server.busmonitoring.data.BusType2;
import com.quaterio.d3server.busmonitoring.interpreter.BusInterpreter;
import com.quaterio.d3server.busmonitoring.interpreter.CanInterpreter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class MonitoringLink implements MCDMonitoringLink {
	
	private static final Logger LOG = LoggerFactory.getLogger(MonitoringLink.class);

	private MCDLogicalLink logicalLink;

	private MCDInterfaceResource interfaceResource;

	/**
	 * Null until start creates the monitoring service, and null again after stop. collectResponses
	 * reads results only while it is set, and stop treats null as meaning monitoring was never
	 * started.
	 */
	private MCDDiagService diagService;

	/**
	 * Decodes each response bytefield into frame records. It is created in the constructor only
	 * for CAN when the interface is a SynchronizableMCDInterface, and stop clears its state.
	 */
	private BusInterpreter interpreter;
	
	/**
	 * Stored by setNoOfSampleToFireEvent and reset to 0 by stop; timeToFireEvent works the same
	 * way with setTimeToFireEvent.
	 */
	private int sampleCountToFireEvent;
	
	private int timeToFireEvent;
	
	// Unread data
	private LinkedList<BusMonitorData2> pendingFrames;
	
	/**
	 * Built once in the constructor and returned as the short name, the long name and the
	 * description alike.
	 */
	private String name;

	/**
	 * Any bus type other than CAN is rejected with a program violation before the interface is
	 * examined.
	 */
	public MonitoringLink(In2sMCDLogicalLink logicalLink, MCDInterfaceResource ir, BusType2 bustype) throws In2sMCDProgramViolationException {
		this.logicalLink = logicalLink;
		this.interfaceResource = ir;
		this.diagService = null;

		// Currently only CanInterpreter is supported.
		if (bustype == BusType2.CAN) {
			MCDInterface mcdInterface = ir.getInterface();
			if (mcdInterface != null) {
				if (mcdInterface instanceof SynchronizableMCDInterface) {
					this.interpreter = new CanInterpreter(bustype, (SynchronizableMCDInterface) mcdInterface);
				}
				if (mcdInterface instanceof In2sMCDInterface) {
					In2sMCDInterface in2sMcdInterface = (In2sMCDInterface) mcdInterface;
					// The PDU time offset and startup timestamp are copied into the interpreter
					// only when the interface reports connected.
					if (in2sMcdInterface.connected) {
						interpreter.setPduTimeOffset(in2sMcdInterface.getPduTimeOffset());
						interpreter.setPduApiStartupTimestamp(in2sMcdInterface.getPduApiStartupTimestamp());
					}
				}
			} else {
				LOG.warn("Failed to get interface from interfaceResouce {}", this.interfaceResource.getShortName());
			}
		} else {
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED,
					"No matching Bus Type found for interface resource");
		}
		this.sampleCountToFireEvent = 0;
		this.timeToFireEvent = 0;
		
		this.pendingFrames = new LinkedList<>();
		
		MCDInterfaceResource _interfaceResource = this.getInterfaceResource();
		if (_interfaceResource == null) {
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED,
					"No Interface Resource found for requested monitoring link");
		}
		MCDInterface _interface = _interfaceResource.getInterface();
		// For an interface named IF1 on resource RES1 this gives #RtGen_Monitor_IF1_RES1; with no
		// interface the middle part is empty, giving #RtGen_Monitor__RES1.
		this.name = "#RtGen_Monitor_" + (_interface != null ? _interface.getShortName() : "") + "_" + this.interfaceResource.getShortName();
	}

	/**
	 * Moves everything the service has produced so far into pendingFrames. Every response of every
	 * fetched result is decoded, and a null list from the interpreter adds nothing. Frames are
	 * appended at the end, so the queue runs from oldest to newest.
	 */
	private void collectResponses() throws MCDException {
		if (diagService != null) {
			MCDResults results = diagService.fetchResults(0);
			long count = results.getCount();

			for (int z = 0; z < count; ++z) {
				MCDResponses responses = results.getItemByIndex(z).getResponses();

				for (int i = 0; i < responses.getCount(); ++i) {
					byte[] bytefield = responses.getItemByIndex(i).getResponseMessage().getBytefield();

					List<BusMonitorData2> bmdList = interpreter.interpret(bytefield);
					if (bmdList != null) {
						for (BusMonitorData2 bmd : bmdList) {
							pendingFrames.addLast(bmd);
						}
					}
				}
			}
		}
	}

	/**
	 * Returns decoded frames in queue order and removes what it returns. A value of -1 gives only
	 * the newest frame and discards all older ones, 0 gives every pending frame, and n above 0
	 * gives up to the n oldest frames, leaving the rest queued.
	 */
	public List<BusMonitorData2> takeFrames(long noOfFrames) throws MCDException {
		List<BusMonitorData2> result = new ArrayList<>();
		
		collectResponses();

		int size = pendingFrames.size();
		// The range check runs after collectResponses, so when a value such as -2 is rejected, the
		// frames already drained from the service stay queued for the next call.
		if (noOfFrames < -1L) {
			throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_OUT_OF_RANGE, "Invalid parameter < -1.");
		} else if (noOfFrames == -1 && size != 0) {
			// Only the latest frame
			result.add(pendingFrames.getLast());
			pendingFrames.clear();
		} else if (noOfFrames == 0L) {
			// All pending frames
			result.addAll(pendingFrames);
			pendingFrames.clear();
		} else {
			// The n frames since when you last use the function
			for (int i = 0; i < noOfFrames && i < size; ++i) {
				// With 5 frames queued and noOfFrames 3, the three oldest are returned and two
				// remain. A value of -1 on an empty queue also lands here and returns an empty
				// list.
				result.add(pendingFrames.remove());
			}
		}
		
		return result;
	}

	@Override
	public MCDDatatypeAsciiStrings fetchMonitoringFrames(long noOfFrames) throws MCDException {
		// Selects frames exactly as takeFrames does, but casts each one to BusMonitorDataCan and
		// formats it. The set keeps insertion order and holds any identical line only once.
		Set<String> strings = new LinkedHashSet<>();

		collectResponses();
		
		int size = pendingFrames.size();
		if (noOfFrames < -1) {
			throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_OUT_OF_RANGE, "Invalid parameter < -1.");
		} else if (noOfFrames == -1 && size != 0) {
			// Only the latest frame
			strings.add(formatFrame((BusMonitorDataCan) pendingFrames.getLast()));
			pendingFrames.clear();
		} else if (noOfFrames == 0) {
			// All pending frames
			for (BusMonitorData2 bmd : this.pendingFrames) {
				strings.add(formatFrame((BusMonitorDataCan) bmd));
			}
			pendingFrames.clear();
		} else {
			// The n frames since when you last use the function
			for (int i = 0; i < noOfFrames && i < size; ++i) {
				strings.add(formatFrame((BusMonitorDataCan) pendingFrames.remove()));
			}
		}
		
		return new In2sMCDDatatypeAsciiStrings(strings);
	}
	
	@Override
	public String getDescription() {
		return name;
	}

	@Override
	public MCDInterfaceResource getInterfaceResource() {
		return interfaceResource;
	}

	@Override
	public String getLongName() {
		return name;
	}

	@Override
	public MCDMessageFilters getMessageFilters() {
		In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, "MessageFilters are not supported yet.");
		return new In2sMCDMessageFilters();
	}

	@Override
	public String getShortName() {
		return name;
	}

	@Override
	public void setNoOfSampleToFireEvent(int sampleCountToFireEvent) {
		this.sampleCountToFireEvent = sampleCountToFireEvent;
	}

	@Override
	public void setTimeToFireEvent(int timeToFireEvent) {
		this.timeToFireEvent = timeToFireEvent;
	}

	@Override
	public void start() throws In2sMCDProgramViolationException {
		try {
			MCDLogicalLink logicallink = this.logicalLink;
			if (logicallink == null) {
				throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED,
						"Logical Link not found.");
			}

			// The monitoring service is found by this name among the diagnostic primitives of the
			// logical link's database location. It is created before the link is opened and put
			// online.
			MCDDbDiagComPrimitive startMonService = logicallink.getDbObject().getDbLocation().getDbDiagComPrimitives()
					.getItemByName("#RT_GEN_DS_StartMon");
			diagService = (MCDDiagService) logicalLink.createDiagComPrimitiveByDbObject(startMonService);
			logicalLink.open();
			logicalLink.gotoOnline();
			
			// The result buffer size is set before executeAsync starts the service, and the call
			// returns without waiting for frames; collectResponses pulls the frames later.
			diagService.setResultBufferSize(65534);
			diagService.executeAsync();
		} catch (In2sMCDProgramViolationException ex) {
			throw ex;
		} catch (MCDException ex) {
			// Any other MCD failure during start surfaces as this single exception type, with the
			// original failure kept as its cause.
			In2sMCDProgramViolationException wrapped = new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID);
			wrapped.initCause(ex);
			throw wrapped;
		}
	}

	/**
	 * Cancels the service first, then removes the link's current running primitive and closes the
	 * link. If any of these steps throws, the reset after the try block is skipped and the state
	 * stays as it was.
	 */
	@Override
	public void stop() throws In2sMCDProgramViolationException {
		try {
			MCDDiagComPrimitive startMonService = this.diagService;
			if (startMonService == null) {
				if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_ERROR)) {
					In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "Can't stop Monitoring if it is not started.");
				}
				throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED,
						"Can't stop Monitoring if it is not started.");
			}

			startMonService.cancel();

			MCDLogicalLink logicallink = logicalLink;
			if (logicallink != null) {
				((In2sMCDLogicalLink) logicallink).getInternalLogicalLink().removeCurrentRunningDiagComPrimitive();

				logicalLink.close();
			} else if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG)) {
				In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, "Logical Link not found");
			}
		} catch (MCDException ex) {
			if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_ERROR)) {
				In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "Cannot close Logical Link");
			}
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED,
					"Cannot close Logical Link");
		}
		
		// Reached only when stop finishes without an exception. Afterwards getInterfaceResource
		// returns null and queued frames are gone; the interpreter is kept for a later start.
		interpreter.clearState();
		diagService = null;
		interfaceResource = null;
		sampleCountToFireEvent = 0;
		timeToFireEvent = 0;
		pendingFrames.clear();
	}

	/**
	 * Builds one text line per frame: direction, a 20-digit zero-padded timestamp, flags, length
	 * and hex payload, plus " ###" and the error id when that id is nonzero. For example, an
	 * extended received frame with timestamp 1234, flags 0x10, length 8 and error id 5 gives RX
	 * 00000000000000001234 *00000010 8, then the payload, then ###5. Flags of 0 print as eight
	 * dots whether or not the frame is extended, and a null frame gives an empty string.
	 */
	private String formatFrame(BusMonitorDataCan bmd) {
		String busData = "";
		if (bmd != null) {
			String ts = String.format("%020d", bmd.getTimestamp());
			String dir = bmd.isTransmitted() ? "TX" : "RX";
			long flags = bmd.getFlags();
			String sFlags = flags == 0L ? "........" : (bmd.isExtended() ? "*" : ".") + String.format("%08x", flags);
			String payload = bmd.toHexString(bmd.getRawData());
			busData = dir + " " + ts + " " + sFlags + " " + (int) bmd.getLength() + " " + payload;
			int err = (int) bmd.getErrorId();
			if (err != 0) {
				busData += " ###" + err;
			}
		}
		return busData;
	}

	public MCDLogicalLink getLogicalLink() {
		return logicalLink;
	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDMONITORINGLINK;
	}
}
