/*
 * Supplies OTX bus monitors to the runtime: createBusMonitor asks the runtime objects manager for
 * its monitor data collector and wraps it in a new BusMonitor on every call. The constructor only
 * stores the label and the three managers it is given.
 */
package com.quaterio.rtmanager.otx.busMon_otx2.adapter;

import com.quaterio.otx.common.adapter.busmonitor.OtxBusMonitorAdapter;
import com.quaterio.otx.common.value.values.busmonitor.OtxBusMonitor;
import com.quaterio.rtmanager.otx.busMon_otx2.BusMonitor;
import com.quaterio.rtmanager.shared.core.RtObjectsManager;
import com.quaterio.rtmanager.shared.core.RuntimeManager;
import com.quaterio.rtmanager.shared.core.VciManager;
import com.quaterio.rtmanager.shared.core.data.elements.DataCollector;

public class RtBusMonitorAdapter implements OtxBusMonitorAdapter {
    private RuntimeManager runtimeManager;
    private RtObjectsManager rtObjectsManager;
    private VciManager vciManager;
    private String label;

    public RtBusMonitorAdapter(String label, RuntimeManager runtimeManager, RtObjectsManager rtObjectsManger, VciManager vciManager) {
        this.runtimeManager = runtimeManager;
        this.label = label;
        this.rtObjectsManager = rtObjectsManger;
        this.vciManager = vciManager;
    }

    @Override
    public OtxBusMonitor createBusMonitor() {
        // The link is looked up at call time, so a monitor created later gets whatever collector
        // the manager holds at that moment.
        DataCollector link = rtObjectsManager.getMonitorLink();
        return new BusMonitor(link);
    }

}
