package com.quaterio.d3server.busmonitoring.interpreter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.interfaces.SynchronizableMCDInterface;
import com.quaterio.d3server.busmonitoring.data.BusMonitorData2;
import com.quaterio.d3server.busmonitoring.data.BusMonitorDataCan;
import com.quaterio.d3server.busmonitoring.data.BusType2;

import java.util.ArrayList;
import java.util.List;

/**
 * SekInterpreter implenting BusInterpreter to extracts the SEK BusFrames. 
 *
 */
public class SekInterpreter extends AbstractBusInterpreter implements BusInterpreter {

    /** Logger */
    private final static Logger LOGGER = LoggerFactory.getLogger(SekInterpreter.class);

    /** Timestamp size in bytes */
    private static final int ID_SIZE = Integer.SIZE / Byte.SIZE;

    /**
     * Constructor
     * @param busType
     */
    public SekInterpreter(BusType2 busType, SynchronizableMCDInterface synchronizableInterface) {
        super(busType, synchronizableInterface);
    }

    /**
     * SekInterpreter.interpret() Performs Interpretation on ByteArray to extracts bus specific data.
     * 
     * @param data
     * @return the bus data extracted from the given byte array.
     */
    @Override
    public synchronized List<BusMonitorData2> interpret(byte[] data) {

        // Capacity 1 is only the initial size; the list grows for more frames.
        List<BusMonitorData2> busFrames = new ArrayList<BusMonitorData2>(1);

        int index = DEFAULT_OFFSET;
        try {

            // Loop for multiple Bus Monitor Data.
            while(index < data.length) {

                BusMonitorDataCan busFrame = new BusMonitorDataCan();
                // Bus Name
                busFrame.setBusName(busType.name());

                // Dummy ID
                busFrame.setFlags(255);
                // The first byte of each frame is skipped without being read.
                index += 1;
                
                // Timestamp (4 Byte)
                long timeStamp = readBigEndianValue(index, index + ID_SIZE - 1, data);
                index += ID_SIZE;
                // A timestamp wider than 32 bits is only logged; the frame is still parsed and
                // used.
                if (timeStamp > 4294967295L) {
                    LOGGER.error("Timestamp coming from ECU ({}) exceeds the maxminum timeStamp (0xFFFFFFFF) value of 4Byte, hence wrong timeStamp has been sent from pduapi to RT " , Long.toHexString(timeStamp).toUpperCase());
                } 

                // All calculated values are in microseconds.
                long realTimeStamp = (pduTimeOffset * 1000) + (timeStamp - this.pduApiStartupTimestamp);
                busFrame.setTimestamp(realTimeStamp);
                
                // Detect timestamp overflow in upper layers and reinitiate interpreter.
                if (this.lastTimestamp != 0 && timeStamp < this.lastTimestamp) {
                    LOGGER.warn("Detected timestamp overflow");
                    resetTimestampTerms();
                    index -= (ID_SIZE + 1);
                    this.lastTimestamp = timeStamp;
                    LOGGER.info("Restarting Byte Interpretation for last frame of {}", busType.getLabel());
                    continue;
                }


                // Stores counter also Monitors time for State Machine Flow.
                Long aTimeStamp = lastTimestampById.get(255L);
                if (aTimeStamp != null) {
                    busFrame.setCounter(timeStamp - aTimeStamp);
                }

                if (this.lastTimestamp != 0) {
                    busFrame.setTimeOffset(timeStamp - this.lastTimestamp);
                }

                this.lastTimestamp = timeStamp;
                lastTimestampById.put(255L, timeStamp);

                // Control Bit set
                byte control = data[index];

                // Extract Extended Bus frame through Control 
                if((control & (1 << 5)) > 0) {
                    busFrame.setExtended(true);
                }

                // Extract Received Bus Frame through Control 
                if((control & (1 << 4)) > 0) {
                    busFrame.setTransmitted(false);
                } else {
                    busFrame.setTransmitted(true);
                }

                index += 1;

                // DLC / Length  (bits 0,1,2,3)
                short length = (short) (control & 0xF);
                busFrame.setLength(length);

                // Extract Actual Frame Data of Length previously ascertained.
                int start = index;
                int end = (index + length);
                int rawLength = end - start;

                byte[] rawData = new byte[rawLength];

                System.arraycopy(data, start, rawData, 0, rawLength);
                busFrame.setRawData(rawData);

                index += rawLength;

                // Adding to list of elements of BusMonitorData.
                busFrames.add(busFrame);
            }
        } catch (Exception e) {
            // Frames extracted before the failure are still returned; the raw data is not logged
            // here.
            LOGGER.error("Failed to collect BusData!", e);
        }

        return busFrames;
    }
}
