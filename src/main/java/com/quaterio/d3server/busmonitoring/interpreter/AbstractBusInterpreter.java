package com.quaterio.d3server.busmonitoring.interpreter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.interfaces.SynchronizableMCDInterface;
import com.quaterio.d3server.busmonitoring.data.BusMonitorData2;
import com.quaterio.d3server.busmonitoring.data.BusMonitorDataCan;
import com.quaterio.d3server.busmonitoring.data.BusMonitorDataFormatA;
import com.quaterio.d3server.busmonitoring.data.BusMonitorDataFormatB;
import com.quaterio.d3server.busmonitoring.data.BusMonitorDataFormatC;
import com.quaterio.d3server.busmonitoring.data.BusType2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Abstract Bus Interpreter 
 *
 */
public abstract class AbstractBusInterpreter implements BusInterpreter {

    /** Logger */
    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractBusInterpreter.class);
    
    /** Start index of the first frame in the data */
    public static final int DEFAULT_OFFSET = 0;
    
    /**
     * Frame layout read by interpret(), all big-endian: 8-byte timestamp, 4-byte ID, 4-byte
     * elapsed time, 4-byte error flags, 4-byte length, then that many data bytes, so 24 header
     * bytes per frame.
     */
    private static final int TIMESTAMP_SIZE = 8;
    
    private static final int ID_SIZE = 4;
    
    private static final int FLAGS_SIZE = 4;
    
    private static final int LENGTH_SIZE = 4;
    
    private static final int PADDING_SIZE = 4;
    
    /** Holds PDU time offset in milliseconds */
    public long pduTimeOffset;
    
    /** Holds PDU API startup timestamp in microseconds */
    public long pduApiStartupTimestamp;
    
    /** Whether the timestamp terms have been reset once */
    public boolean timeStampReset;
    
    /** Maps ID to last timestamp */
    public Map<Long, Long> lastTimestampById;
    
    /** Stores last timestamp */
    public long lastTimestamp;
    
    /** Stores bus type */
    public BusType2 busType;
    
    /** Interface providing the PDU timestamp terms */
    private SynchronizableMCDInterface synchronizableInterface;
    
    /**
     * Constructor
     */
    public AbstractBusInterpreter(BusType2 busType, SynchronizableMCDInterface synchronizableInterface) {
        // A Hashtable, so single map calls are synchronized; interpret() and clearState() also
        // lock the instance.
        this.lastTimestampById = new Hashtable<Long, Long>();
        this.lastTimestamp = 0;
        this.busType = busType;
        this.synchronizableInterface = synchronizableInterface;
    }
    
    /**
     * Setter 
     */
    @Override
    public void setPduTimeOffset(long offset) {
        this.pduTimeOffset = offset;
    }
    
    /**
     * Setter
     */
    @Override
    public void setPduApiStartupTimestamp(long startUp) {
        this.pduApiStartupTimestamp = startUp;
    }
    
    /**
     * Resets pduApiStartuTimeStamp and pduTimeOffset Values  
     */
    public void resetTimestampTerms() {
        // Reseting timestamp terms used for conversion
        LOGGER.info("Resetting pdu timestamp terms : pduApiStartupTimestamp and pduTimeOffSet");
        // Without an interface the terms keep their current values, 0 unless set through the
        // setters.
        if (this.synchronizableInterface != null) {
            // The terms are read back only after synchronizePduTimeStampTerms() has been called.
            this.synchronizableInterface.synchronizePduTimeStampTerms();
            this.setPduApiStartupTimestamp(synchronizableInterface.getPduApiStartupTimestamp());
            this.setPduTimeOffset(synchronizableInterface.getPduTimeOffset());
            LOGGER.debug("Reset value of pduTimeOffSet : ({})", this.pduTimeOffset);
            LOGGER.debug("Reset value of pduApiStartupTimestamp : ({})", this.pduApiStartupTimestamp);
        }else {
            LOGGER.warn("Failed to reset timeStampTerms (pduApiStartupTimestamp and pduTimeOffSet) " +
                    "as no interface value has been set for ({})ByteInterpreter" , this.getBusType());
        }
    }
    
    /**
     * Clears the stored timestamps.
     */
    @Override
    public synchronized void clearState() {
        // Only the stored timestamps are cleared; timeStampReset stays set, so the next
        // interpret() does not synchronize the terms again.
        this.lastTimestampById = new Hashtable<Long, Long>();
        this.lastTimestamp = 0;
    }
    
    /**
     * Returns the bus type.
     */
    @Override
    public BusType2 getBusType() {
        return busType;
    }

    /**
     * Read BigEndian with given start and end index in byte array.
     * 
     * @param start
     * @param end
     * @param rawData
     * @return value decimal
     */
    public long readBigEndianValue(int start, int end, byte[] rawData) {

        // Both indices are inclusive and each byte is taken unsigned, e.g. {0x01, 0x02} with start
        // 0, end 1 gives 0x0102 = 258. Start above end gives 0; an index outside the array throws.
        // With 8 bytes and the top bit set the result is negative.
        long value = 0;

        for (int i = start; i <= end; i++) {
            // The byte at end is shifted by 0 bits, the byte at start by 8 * (end - start) bits.
            value += ((long) rawData[i] & 0xff) << Byte.SIZE * (end - i);
        }

        return value;
    }

    /**  
     * Provides the raw data of the given BusMonitorData. 
     *  
     * @param busMonitorData 
     *      Data extracted from bus frame . 
     * @return 
     *      the bus traffic of this frame as array of bytes.
     */
    public byte[] getFrameBytes(BusMonitorData2 busMonitorData) {
        return busMonitorData.getRawData();
    }

    /**
     * Performs Interpretation on ByteArray to extracts bus specific data.
     * 
     * @param data 
     *          Raw bus data.
     * @return List   
     *          Extracted Bus data 
     */
    @Override
    public synchronized List<BusMonitorData2> interpret(byte[] data) {

        List<BusMonitorData2> busFrames = new ArrayList<BusMonitorData2>();

        // Reseting timestamp terms once as first byte at time of interpretation
        if (!this.timeStampReset) {
            LOGGER.info("Resetting time stamp for first frame in the entire life cycle of this ByteInterprter");
            resetTimestampTerms();
            this.timeStampReset = true;
        }
        int index = DEFAULT_OFFSET;
        try {

            // Loop for multiple Bus Monitor Data.
            while(index < data.length) {
                // The frame subclass follows the bus type; see createFrame.
                BusMonitorData2 busFrame = createFrame(busType);
                // Bus Name
                busFrame.setBusName(busType.name());

                // Timestamp (8 Byte)
                long realTimeStamp = 0;
                long timeStamp = readBigEndianValue(index, index + TIMESTAMP_SIZE - 1, data);
                
                // A timestamp wider than 32 bits is only logged; the frame is still parsed and
                // used.
                if (timeStamp > 4294967295L) {
                    LOGGER.error("Timestamp coming from ECU ({}) exceeds the maxminum timeStamp (0xFFFFFFFF) value of 4Byte, hence wrong timeStamp has been sent from pduapi to RT", Long.toHexString(timeStamp).toUpperCase());
                }
                
                // All calculated values are in microseconds.
                realTimeStamp = (pduTimeOffset * 1000) + (timeStamp - this.pduApiStartupTimestamp);
                busFrame.setTimestamp(realTimeStamp);
                
                // Debugging timestamps
                LOGGER.debug("Start up time from MCD3DServer in prepareInterface() in milliseconds as pduTimeOffSet : ({})", this.pduTimeOffset);
                LOGGER.debug("Start up time from PDU API in microseconds pduApiStartupTimestamp ({})", this.pduApiStartupTimestamp);
                LOGGER.debug("Timestamp for ECU converted in microseconds as timeStamp ({})  ", timeStamp);
                LOGGER.debug("RealBusFrameTimestamp({}) sent from d3server(RT) to above API layers ", realTimeStamp);
                
                index += TIMESTAMP_SIZE;

                // Detect timestamp overflow in upper layers and reinitiate interpreter.
                if (lastTimestamp != 0 && timeStamp < lastTimestamp) {
                    LOGGER.info("Detected timestamp overflow");
                    resetTimestampTerms();
                    // Only the timestamp has been consumed, so this returns index to the start of
                    // the frame.
                    index -= TIMESTAMP_SIZE;
                    // Setting lastTimestamp to this frame's own timestamp makes the check false on
                    // the second pass, so the frame is parsed only once more.
                    this.lastTimestamp = timeStamp;
                    LOGGER.info("Restarting Byte Interpretation for last frame of {}", busType.getLabel() );
                    continue;
                }    

                // ID (4 in Byte)
                long id = readBigEndianValue(index, index + ID_SIZE - 1, data);
                // The ID is stored through setFlags and also keys lastTimestampById.
                busFrame.setFlags(id);
                index += ID_SIZE;


                // Elapsed Time (4 in Byte)
                long elapsed = readBigEndianValue(index, index + FLAGS_SIZE - 1, data);
                busFrame.setElapsed(elapsed);
                index += FLAGS_SIZE;

                // Stores counter also Monitors time for State Machine Flow.
                Long aTimeStamp = lastTimestampById.get(id);
                // Counter is the gap to the previous frame with the same ID; the first frame of an
                // ID gets none.
                if (aTimeStamp != null) {
                    busFrame.setCounter(timeStamp - aTimeStamp.longValue());
                }
                
                // Time offset is the gap to the previous frame of any ID.
                if (this.lastTimestamp != 0) {
                    busFrame.setTimeOffset(timeStamp - lastTimestamp);
                }

                // Updated only after the overflow check, so a rewound frame is not recorded twice.
                this.lastTimestamp = timeStamp;
                lastTimestampById.put(id, timeStamp);

                // ErrorFlags  (4 in Byte)
                long errorId = readBigEndianValue(index, index + FLAGS_SIZE - 1, data);
                busFrame.setErrorId(errorId);
                
                // At bit 1 Flag set to 1 dictates RX Bus Frame.
                if( (errorId & 1) > 0 ) {
                	busFrame.setTransmitted(false);
                	LOGGER.info("Received RX Bus frame");
                }else {
                	LOGGER.info("Received TX Bus frame");
                }
                index += FLAGS_SIZE;

                // DLC / Length  (4 in Byte)
                long length = readBigEndianValue(index, index + LENGTH_SIZE - 1, data);
                busFrame.setLength(length);
                index += LENGTH_SIZE;

                // Extract Actual Frame Data of Length previously ascertained.
                if (length < 0 || length > data.length - index) {
                    throw new IndexOutOfBoundsException("Frame length " + length
                            + " exceeds remaining data of " + (data.length - index) + " bytes");
                }
                int start = index;
                int end = (int)(index + length);
                int rawLength = end - start;

                byte[] rawData = new byte[rawLength];

                System.arraycopy(data, start, rawData, 0, rawLength);
                busFrame.setRawData(rawData);

                index += rawLength;
                
                // Adding bytes and updating busFrame List
                busFrames.add(busFrame);

                LOGGER.debug("Extracted BusMonitorData for BusType({}) having current BusFrame ({})", busType.getLabel(), busFrames);

            }

        } catch (Exception e) {
            LOGGER.error(String.format("Failed to interpret BusData for %s: %s", Arrays.toString(data), busType.getLabel()), e);
        }

        return busFrames;
    }
    
    private BusMonitorData2 createFrame(BusType2 busType) {
        BusMonitorData2 busFrame ;
        switch(busType) {
            case CAN:
                busFrame = new BusMonitorDataCan();
                break;
            case DOIP:
                busFrame = new BusMonitorDataFormatA();
                break;
            case FLEXRAY:
                busFrame = new BusMonitorDataFormatB();
                break;
            case SEK:
                busFrame = new BusMonitorDataFormatC();
                break;
            default:
                // Bus types not listed above get a plain BusMonitorData.
                busFrame = new BusMonitorData2();
        }
        return busFrame;
    }
}
