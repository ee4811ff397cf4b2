/*
 * Splits a buffer of back-to-back records into BusMonitorDataFormatB frames; each record is an
 * 8-byte timestamp, 4-byte transmitter ID, 4-byte repetition ID, 4-byte status and 4-byte length,
 * all big-endian, then that many payload bytes. It replaces the inherited interpret and refreshes
 * timestamp terms only when a timestamp goes backwards. The base-class fields lastTimestamp,
 * lastTimestampById and the two PDU terms carry over between calls until clearState. A decoding
 * error is logged and the frames built so far are returned.
 */
package com.quaterio.d3server.busmonitoring.interpreter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.interfaces.SynchronizableMCDInterface;
import com.quaterio.d3server.busmonitoring.data.BusMonitorData2;
import com.quaterio.d3server.busmonitoring.data.BusMonitorDataFormatB;
import com.quaterio.d3server.busmonitoring.data.BusType2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * FlexrayInterpreter implenting BusInterpreter to extracts the Flexray BusFrames. 
 *
 */
public class FlexrayInterpreter extends AbstractBusInterpreter {

    /** Logger */
    private static final Logger LOGGER = LoggerFactory.getLogger(FlexrayInterpreter.class);

    /** TimeStamp Size in bytes */
    private static final int TIMESTAMP_SIZE = Long.SIZE / Byte.SIZE;
    
    /** ID Size in bytes */
    private static final int ID_SIZE = Integer.SIZE / Byte.SIZE;
    
    /** Status Size in bytes*/
    private static final int STATUS_SIZE = Integer.SIZE / Byte.SIZE;
    
    /** RX ID in bytes */ 
    private static final int RX_ID_SIZE = Integer.SIZE / Byte.SIZE;
    
    /** DLC (DataLength Code) in bytes */
    private static final int DLC_SIZE = Integer.SIZE / Byte.SIZE;
    
    /**
     * Constructor
     * @param busType
     */
    public FlexrayInterpreter(BusType2 busType, SynchronizableMCDInterface synchronizableInterface) {
        super(busType, synchronizableInterface);
    }
    
    /**
     * FlexrayInterprer.interpret() Performs Interpretation on ByteArray to extracts bus specific data.
     * 
     * @param data
     * @return the bus data extracted from the given byte array.
     */
    @Override
    public synchronized List<BusMonitorData2> interpret(byte[] data) {

        List<BusMonitorData2> busFrames = new ArrayList<BusMonitorData2>();

        // Each pass must consume exactly one record so that index lands on the next record's first
        // byte; a trailing partial record makes a read run past the array and is caught below.
        int index = DEFAULT_OFFSET;
        try {

            // Loop for multiple Bus Monitor Data.
            while(index < data.length) {
                BusMonitorData2 busFrame = new BusMonitorDataFormatB();
                busFrame.setBusName(busType.name());

                
                // Timestamp (8 Byte)
                long timeStamp = readBigEndianValue(index, index + TIMESTAMP_SIZE - 1, data);
                // A value above the 32-bit range is only logged; the frame is still decoded.
                if (timeStamp > 4294967295L) {
                    LOGGER.error("Timestamp coming from ECU ({}) exceeds the maxminum timeStamp (0xFFFFFFFF) value of 4Byte, hence wrong timeStamp has been sent from pduapi to RT" , Long.toHexString(timeStamp).toUpperCase());
                }
                 
                // All calculated values are in microseconds.
                long realTimeStamp = (pduTimeOffset * 1000) + (timeStamp - this.pduApiStartupTimestamp);
                // Timestamp worked example: pduTimeOffset 2000 ms, startup 500000 µs and timeStamp
                // 750000 µs give 2000000 + 250000 = 2250000 µs.
                busFrame.setTimestamp(realTimeStamp);
                index += TIMESTAMP_SIZE;                
                
                // Debugging timestamps
                LOGGER.debug("Start up time from MCD3DServer in prepareInterface() in milliseconds as pduTimeOffSet : ({})", this.pduTimeOffset);
                LOGGER.debug("Start up time from PDU API in microseconds pduApiStartupTimestamp ({})", this.pduApiStartupTimestamp);
                LOGGER.debug("Timestamp for Flexray ECU in microseconds as timeStamp ({})  ", timeStamp);
                LOGGER.debug("RealBusFrameTimestamp({}) sent from d3server(RT) to above API layers ", realTimeStamp);
                
                 // Detect timestamp overflow in upper layers and reinitiate interpreter.
                if (lastTimestamp != 0 && timeStamp < lastTimestamp) {
                    // The frame is dropped and the same record is read again with fresh terms;
                    // setting lastTimestamp to this value lets the retry pass the check, e.g. last
                    // 900 and current 100 give a retry that reads 100 again, proceeds and records
                    // a timeOffset of 0.
                    LOGGER.warn("Detected timestamp overflow");
                    resetTimestampTerms();
                    // Only the timestamp has been consumed so far, so rewinding 8 bytes returns to
                    // the record start.
                    index -= TIMESTAMP_SIZE;
                    this.lastTimestamp = timeStamp;
                    LOGGER.info("Restarting Byte Interpretation for last frame of {}", busType.getLabel());
                    continue;
                } 


                // Transmitter ID (4 Byte)
                long txId = readBigEndianValue(index, index + ID_SIZE - 1, data);
                // The transmitter ID is also the key for per-ID timing below.
                busFrame.setFlags(txId);
                index += ID_SIZE;


                // Repitation ID (4 in Byte)
                long rxId = readBigEndianValue(index, index + RX_ID_SIZE - 1, data);
                busFrame.setElapsed(rxId);
                index += RX_ID_SIZE;
                
                LOGGER.debug("Extracted Flexray txID({}) & rxID ({})" , txId, rxId);

                // Stores counter also Monitors time for State Machine Flow.
                Long aTimeStamp = lastTimestampById.get(txId);
                // Gap since the last frame with the same transmitter ID, e.g. ID 7 at 1000 then
                // 1600 gives 600; the first frame of an ID gets no counter.
                if (aTimeStamp != null) {
                    busFrame.setCounter(timeStamp - aTimeStamp.longValue());
                }     
                
                // Gap to the previous frame of any ID, skipped while lastTimestamp is 0, as after
                // construction or clearState.
                if (this.lastTimestamp != 0) {
                    busFrame.setTimeOffset(timeStamp - lastTimestamp);
                }

                this.lastTimestamp = timeStamp;
                lastTimestampById.put(txId, timeStamp);

                // ErrorFlags  (4 in Byte)
                long errorId = readBigEndianValue(index, index + STATUS_SIZE - 1, data);
                // Unlike the base class, the status is not decoded into RX or TX here.
                busFrame.setErrorId(errorId);
                
                index += STATUS_SIZE;
        

                // DLC / Length  (4 Byte)
                long length = readBigEndianValue(index, index + DLC_SIZE - 1, data);

                busFrame.setLength(length);
                index += DLC_SIZE;
                
                LOGGER.debug("Extracted Flexray STATUS({}) & DLC ({})" , errorId, length);

                // Extract Actual Frame Data of Length previously ascertained.
                if (length < 0 || length > data.length - index) {
                    // A length beyond the remaining bytes, e.g. 12 with 10 left, ends this buffer;
                    // earlier frames are still returned.
                    throw new IndexOutOfBoundsException("Frame length " + length
                            + " exceeds remaining data of " + (data.length - index) + " bytes");
                }
                int start = index;
                // The cast cannot truncate because length was bounded by data.length - index just
                // above.
                int end = (int) (index + length);
                int rawLength = end - start;

                byte[] rawData = new byte[rawLength];

                System.arraycopy(data, start, rawData, 0, rawLength);
                busFrame.setRawData(rawData);

                index += rawLength;

                busFrames.add(busFrame);

                LOGGER.debug("Extracted Flexray BusMonitorData for current BusFrame ({})" , busFrames);

            }

        } catch (Exception e) {
            // A null buffer also ends up here, giving an empty list.
            LOGGER.error(String.format("Failed to interpret BusData for Flexray: %s" , Arrays.toString(data)), e);
        }

        return busFrames;
    }
}
