/*
 * Stands in as the bus monitor adapter when no real one is supplied; every request to create a bus
 * monitor fails with an OTX core exception.
 */
package com.quaterio.otx.executor.api.adapter;

import com.quaterio.otx.common.adapter.busmonitor.OtxBusMonitorAdapter;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.value.values.busmonitor.OtxBusMonitor;
import com.quaterio.otx.common.value.values.core.exception.OtxException;

public class DefaultOtxBusMonitorAdapter implements OtxBusMonitorAdapter {

    @Override
    public OtxBusMonitor createBusMonitor() {
        throw new OtxException(CoreTypes.Exception, "BusMonitor Extensions are not supported");
    }

}
