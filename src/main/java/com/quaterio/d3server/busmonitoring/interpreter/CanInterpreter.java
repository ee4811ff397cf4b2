package com.quaterio.d3server.busmonitoring.interpreter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.interfaces.SynchronizableMCDInterface;
import com.quaterio.d3server.busmonitoring.data.BusMonitorData2;
import com.quaterio.d3server.busmonitoring.data.BusMonitorDataCan;
import com.quaterio.d3server.busmonitoring.data.BusType2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * CanInterpreter implenting BusInterpreter to extracts the Can BusFrames. 
 *
 */
public class CanInterpreter extends AbstractBusInterpreter {

    /** Logger */
    private static final Logger LOGGER = LoggerFactory.getLogger(CanInterpreter.class);

    /** ID Size in bytes */
    private static final int ID_SIZE = 4;

    /** Control Size in bytes*/
    private static final int CONTROL_SIZE = 1;

    /** TimeStamp Size in bytes */ 
    private static final int TIMESTAMP_SIZE = 4;

    /** DLC (DataLength Code) in bytes */
    private static final int DLC_SIZE = 1;

    /**
     * Constructor
     * @param busType
     */
    public CanInterpreter(BusType2 busType, SynchronizableMCDInterface rtNativeInterface) {
        super(busType, rtNativeInterface);
    }

    /**
     * CanInterprer.interpret() Performs Interpretation on ByteArray to extracts bus specific data.
     * 
     * @param data
     * @return the bus data extracted from the given byte array.
     */
    @Override
    public synchronized List<BusMonitorData2> interpret(byte[] data) {

        // Unlike the base class, the first call does not synchronize the terms; they stay as set
        // through the setters until an overflow resets them.
        List<BusMonitorData2> busFrames = new ArrayList<BusMonitorData2>();

        int index = DEFAULT_OFFSET;
        try {

            // Loop for multiple Bus Monitor Data.
            while(index < data.length) {
                BusMonitorDataCan busFrame = new BusMonitorDataCan();
                busFrame.setBusName(busType.name());

                // CAN layout: 4-byte ID, 1-byte controller index, 4-byte timestamp, 1 control
                // byte, then up to 15 data bytes.
                long id = readBigEndianValue(index, index + ID_SIZE - 1, data);
                busFrame.setFlags(id);
                index += ID_SIZE;

                // Controller index (1 in Byte)
                byte controllerIndex = data[index];
                busFrame.setControllerIdx(controllerIndex);
                index += CONTROL_SIZE;

                // Timestamp (4 Byte)
                long timeStamp = readBigEndianValue(index, index + TIMESTAMP_SIZE - 1, data);
                index += TIMESTAMP_SIZE;

                // All calculated values are in microseconds.
                long realTimeStamp = (pduTimeOffset * 1000) + (timeStamp - this.pduApiStartupTimestamp);
                busFrame.setTimestamp(realTimeStamp);
                
                // Debugging timestamps
                LOGGER.debug("Start up time from MCD3DServer in prepareInterface() in milliseconds as pduTimeOffSet : ({})", this.pduTimeOffset);
                LOGGER.debug("Start up time from PDU API in microseconds pduApiStartupTimestamp ({})", this.pduApiStartupTimestamp);
                LOGGER.debug("Timestamp for CAN ECU converted in microseconds as timeStamp ({})  ", timeStamp);
                LOGGER.debug("RealBusFrameTimestamp({}) sent from d3server(RT) to above API layers ", realTimeStamp);
                
                // Detect timestamp overflow in upper layers and reinitiate interpreter.
                if (this.lastTimestamp != 0 && timeStamp < this.lastTimestamp) {
                    LOGGER.warn("Detected timestamp overflow");
                    resetTimestampTerms();
                    // ID, controller index and timestamp have been consumed, so stepping back 9
                    // bytes returns to the start of the frame.
                    index -= (TIMESTAMP_SIZE + ID_SIZE + CONTROL_SIZE);
                    this.lastTimestamp = timeStamp;
                    LOGGER.info("Restarting Byte Interpretation for last frame of {}", busType.getLabel());
                    continue;
                }

                // Stores counter also Monitors time for State Machine Flow.
                Long aTimeStamp = lastTimestampById.get(id);
                if (aTimeStamp != null) {
                    busFrame.setCounter(timeStamp - aTimeStamp);
                }

                if (this.lastTimestamp != 0) {
                    busFrame.setTimeOffset(timeStamp - this.lastTimestamp);
                }

                this.lastTimestamp = timeStamp;
                // Updated only after the overflow check, so a rewound frame is not recorded twice.
                lastTimestampById.put(id, timeStamp);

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


                // DLC / Length  (bits 0,1,2,3)
                short length = (short) (control & 0xF);
                busFrame.setLength(length);
                // The control byte is consumed only after all its bits have been read.
                index += CONTROL_SIZE;

                // Extract Actual Frame Data of Length previously ascertained.
                int start = index;
                int end = (index + length);
                int rawLength = end - start;

                byte[] rawData = new byte[rawLength];

                // There is no length check; if fewer bytes remain, arraycopy throws and the catch
                // ends parsing.
                System.arraycopy(data, start, rawData, 0, rawLength);
                busFrame.setRawData(rawData);

                index += rawLength;

                busFrames.add(busFrame);

                LOGGER.debug("Extracted CAN BusMonitorData for current BusFrame ({})", busFrames);

            }

        } catch (Exception e) {
            LOGGER.error(String.format("Failed to interpret BusData for CAN: %s" , 
                    Arrays.toString(data)), e);
        }

        return busFrames;
    }
}
