package com.quaterio.rtmanager.core.busmonitor.endpoint.monitor.session;

import com.jalsazo.interfaces.SynchronizableMCDInterface;
import com.quaterio.d3server.busmonitoring.data.BusType2;
import com.quaterio.d3server.busmonitoring.interpreter.BusInterpreter;
import com.quaterio.d3server.busmonitoring.interpreter.CanInterpreter;

/**
 * Monitor session whose bus data is read by a CanInterpreter; the Extended, Filtered and Stream
 * sessions extend it and change only the interpreter.
 */
public class DefaultMonitorSession extends AbstractMonitorSession {

	/**
	 * Initialize the session.
	 * @param id the id of the session
	 * @param vciInterface the vci interface used for monitoring
	 * @param mcdi the detected project
	 */
	public DefaultMonitorSession(final int id,	final BusType2 vciInterface, final SynchronizableMCDInterface mcdi) {
		super(id, vciInterface, mcdi);
	}


	@Override
	public BusInterpreter createInterpreter(final BusType2 bus, SynchronizableMCDInterface mcdi) {
		return new CanInterpreter(bus, mcdi);
	}

}
