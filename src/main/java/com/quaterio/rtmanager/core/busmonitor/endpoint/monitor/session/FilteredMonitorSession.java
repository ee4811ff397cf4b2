package com.quaterio.rtmanager.core.busmonitor.endpoint.monitor.session;

import com.jalsazo.interfaces.SynchronizableMCDInterface;
import com.quaterio.d3server.busmonitoring.data.BusType2;
import com.quaterio.d3server.busmonitoring.interpreter.BusInterpreter;
import com.quaterio.d3server.busmonitoring.interpreter.FlexrayInterpreter;

/**
 * Keeps the default session's monitoring steps but reads bus data with a FlexrayInterpreter
 * instead of the CAN interpreter.
 */
public class FilteredMonitorSession extends DefaultMonitorSession {

	/**
	 * Initialize the session.
	 * @param id the id of the session
	 * @param vciInterface the vci interface used for monitoring
	 * @param mcdi the detected project
	 */
	public FilteredMonitorSession(final int id,	final BusType2 vciInterface, final SynchronizableMCDInterface mcdi) {
		super(id, vciInterface, mcdi);
	}


	@Override
	public BusInterpreter createInterpreter(final BusType2 bus, SynchronizableMCDInterface mcdi) {
		return new FlexrayInterpreter(bus, mcdi);
	}

}
