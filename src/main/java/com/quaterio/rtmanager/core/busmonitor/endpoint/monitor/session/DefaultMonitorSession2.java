/*
 * Sets up a monitoring session whose captured bus data is decoded by a FallbackInterpreter, built
 * from the bus type and MCD interface. Everything else is inherited from DefaultMonitorSession.
 */
package com.quaterio.rtmanager.core.busmonitor.endpoint.monitor.session;

import com.jalsazo.interfaces.SynchronizableMCDInterface;
import com.quaterio.d3server.busmonitoring.data.BusType2;
import com.quaterio.d3server.busmonitoring.interpreter.BusInterpreter;
import com.quaterio.d3server.busmonitoring.interpreter.FallbackInterpreter;

public class DefaultMonitorSession2 extends DefaultMonitorSession {

    public DefaultMonitorSession2(int id, BusType2 type, SynchronizableMCDInterface smcdi) {
        super(id, type, smcdi);
    }

    @Override
    public BusInterpreter createInterpreter(BusType2 busType,
                                            SynchronizableMCDInterface smcdi) {
        // Runs during the superclass constructor, so it uses only its parameters and no fields of
        // this class.
        return new FallbackInterpreter(busType, smcdi);
    }

}
