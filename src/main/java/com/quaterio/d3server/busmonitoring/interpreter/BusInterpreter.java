package com.quaterio.d3server.busmonitoring.interpreter;

import com.quaterio.d3server.busmonitoring.data.BusMonitorData2;
import com.quaterio.d3server.busmonitoring.data.BusType2;

import java.util.List;

/**
 * BusInterpreter Intereface to be implemented by bus specific byte interpreters
 *
 */
public interface BusInterpreter {

    /**
     * Method 'interpret' extracts BusFrames from byte array
     * 
     * @param rawData raw bus data
     * @return the bus data extracted from the given byte array.
     * 
     */
    List<BusMonitorData2> interpret(byte[] rawData);
    
    /**
     * Clear state between transfers
     */
    void clearState();
    
    /**
     * Set PduTimeOffset from Interface
     */
    void setPduTimeOffset(long offset);
    
    /**
     * Return current byteInterpreter's bus type
     */
    BusType2 getBusType();
    
    /**
     * Set sStartup PDU Api Time from Interface
     */
    void setPduApiStartupTimestamp(long startup);
}
