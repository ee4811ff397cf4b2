package com.quaterio.otx.common.adapter.busmonitor;

import com.quaterio.otx.common.value.values.busmonitor.OtxBusMonitor;

/**
 * Adapter creating bus monitors.
 */
public interface OtxBusMonitorAdapter {

    /**
     * This API is used to create a new bus monitor.
     * 
     * @return the created bus monitor
     */
    public OtxBusMonitor createBusMonitor();

}
