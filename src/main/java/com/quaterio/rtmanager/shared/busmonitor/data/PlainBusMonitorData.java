package com.quaterio.rtmanager.shared.busmonitor.data;

/**
 * Data holder for general Bus Monitor items.
 */
public class PlainBusMonitorData extends BusMonitorData {
	/**
	 * Adds nothing to BusMonitorData; only the runtime type differs.
	 */
	private static final long serialVersionUID = 1L;
}
