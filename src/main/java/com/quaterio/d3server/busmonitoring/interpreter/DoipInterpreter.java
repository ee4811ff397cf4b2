package com.quaterio.d3server.busmonitoring.interpreter;

import com.jalsazo.interfaces.SynchronizableMCDInterface;
import com.quaterio.d3server.busmonitoring.data.BusType2;

/**
 * DoipInterpreter implenting BusInterpreter to extracts the Doip BusFrames. 
 *
 */
public class DoipInterpreter extends AbstractBusInterpreter {

    /**
     * Constructor
     * @param busType
     */
    public DoipInterpreter(BusType2 busType, SynchronizableMCDInterface synchronizableInterface) {
        // Uses the base class 24-byte-header parsing unchanged, including the one-time
        // synchronization on the first call.
        super(busType, synchronizableInterface);
    }
}
