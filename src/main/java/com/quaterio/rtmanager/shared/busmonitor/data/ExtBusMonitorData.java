package com.quaterio.rtmanager.shared.busmonitor.data;

/**
 * Data holder for further Bus Monitor items.
 */
public class ExtBusMonitorData extends BusMonitorData {
	/**
	 * Adds nothing to BusMonitorData; only the runtime type differs.
	 */
	private static final long serialVersionUID = 1L;
}
