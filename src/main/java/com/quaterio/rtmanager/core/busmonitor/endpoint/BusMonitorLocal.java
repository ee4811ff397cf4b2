/*
 * Returns the process-wide bus monitor singleton as a BusMonitorApi, so every create call hands
 * back the same instance.
 */
package com.quaterio.rtmanager.core.busmonitor.endpoint;

import com.quaterio.rtmanager.core.busmonitor.endpoint.monitor.BusMonitorImpl;
import com.quaterio.rtmanager.shared.busmonitor.BusMonitorApi;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class BusMonitorLocal {

	public synchronized BusMonitorApi create() {
		return BusMonitorImpl.getInstance();
	}

}
