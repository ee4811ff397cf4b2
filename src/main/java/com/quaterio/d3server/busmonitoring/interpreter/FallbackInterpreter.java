/*
 * Uses the inherited record decoding of AbstractBusInterpreter unchanged, choosing the frame class
 * from the given bus type.
 */
package com.quaterio.d3server.busmonitoring.interpreter;

import com.jalsazo.interfaces.SynchronizableMCDInterface;
import com.quaterio.d3server.busmonitoring.data.BusType2;

/**
 * FallbackInterpreter implenting BusInterpreter as a fallback. 
 *
 */
public class FallbackInterpreter extends AbstractBusInterpreter {

    
    /**
     * Constructor
     * @param busType
     */
    public FallbackInterpreter(BusType2 busType, SynchronizableMCDInterface synchronizableInterface) {
        // With a null interface, resetTimestampTerms only logs a warning and keeps the current
        // timestamp terms.
        super(busType, synchronizableInterface);
    }
}
