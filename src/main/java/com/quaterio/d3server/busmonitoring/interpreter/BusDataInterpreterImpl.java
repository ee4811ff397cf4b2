/*
 * Splits a byte buffer of bus monitor frames into BusMonitorDataPeBus records. It decodes each
 * frame's 8-byte header and its body, whose layout depends on the bus type. The four-byte
 * timestamp counts seconds from monthBase and is turned into epoch milliseconds. setPduTimeOffset
 * should run before interpret; until it does, monthBase is 0 and timestamps count from the epoch.
 * interpret keeps per-code and overall last-seen times across calls so each record gets
 * elapsed-time values, and clearState resets them. toBytes rebuilds two header bytes plus the
 * payload, and FrameType maps the frame type byte to an enum.
 */
package com.quaterio.d3server.busmonitoring.interpreter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.interfaces.SynchronizableMCDInterface;
import com.quaterio.d3server.busmonitoring.data.BusMonitorData2;
import com.quaterio.d3server.busmonitoring.data.BusMonitorDataPeBus;
import com.quaterio.d3server.busmonitoring.data.BusType2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class BusDataInterpreterImpl implements BusInterpreter
{
    private BusType2 busType;
    private static final Logger logger = LoggerFactory.getLogger(BusDataInterpreterImpl.class);

    /**
     * Epoch milliseconds 12 hours before noon on the first day of the month in which
     * setPduTimeOffset last ran; 0 until then.
     */
    private long monthBase;

    /**
     * Caches the time of the last event for each code.
     */
    private Map<Byte, Long> lastTimeByCode = new Hashtable<Byte, Long>();
    /**
     * Timestamp of the latest non-empty frame of any code; 0 means none has been seen since
     * construction or clearState.
     */
    private long lastTimestamp = 0;

    private SynchronizableMCDInterface mcdInterface;

	/**
	 * Startup timestamp of the PDU API.
	 */
	public long timeBase;

    public BusDataInterpreterImpl(BusType2 busType, SynchronizableMCDInterface mcdInterface)
    {
        lastTimeByCode = new Hashtable<Byte, Long>();
        lastTimestamp = 0;
        this.busType = busType;
        this.mcdInterface = mcdInterface;
    }

    /**
     * Builds noon on the first of the current month in the default time zone and subtracts
     * 43,200,000 ms.
     */
    @Override
    public void setPduTimeOffset(long pduTimeOffset)
    {
        // pduTimeOffset is ignored; the time base is the start of the current month.
        GregorianCalendar cal = new GregorianCalendar();
        // create a new GregorianCalendar with the first of this month
        monthBase = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1, 12, 0, 0).getTimeInMillis() - 12 * 3600 * 1000;
    }

    @Override
    public BusType2 getBusType()
    {
        return this.busType;
    }

	@Override
	public void setPduApiStartupTimestamp(long pduApiStartupTimestamp) 
	{
		this.timeBase = pduApiStartupTimestamp;
	}

    /**
     * Each frame is 8 header bytes followed by length body bytes, so pos advances by 8 + length. A
     * truncated header or an over-long length stops the walk, and only the frames parsed so far
     * are returned. The method is synchronized like clearState because both touch the shared
     * last-time state.
     */
    @Override
    public synchronized List<BusMonitorData2> interpret(byte[] data)
    {
        List<BusMonitorData2> messages = new ArrayList<BusMonitorData2>();

        for (int pos = 0; pos < data.length;)
        {
            // each frame starts with an 8 byte header
            if (data.length - pos < 8)
            {
                System.err.println("Incomplete frame header for " + busType + ": " + (data.length - pos) + " bytes left");
                break;
            }

            BusMonitorDataPeBus pduData = new BusMonitorDataPeBus();
            pduData.setBusName(busType.name());

            // Any non-zero first byte marks the frame as transmitted.
            boolean transmitted = data[pos++] != 0;
            pduData.setTransmitted(transmitted);

            // Read as a signed byte, so 0xFF becomes -1.
            long errorId = data[pos++];
            pduData.setErrorId(errorId);

            // read TIMESTAMP as MSB, LSB
            long rawDate = 0;
            // Big-endian: the first byte is shifted 24 bits, so bytes 00 00 01 2C give 300
            // seconds.
            for (int i = 0; i < 4; ++i)
            {
                long buffer = 0xFF & data[pos++];
                rawDate += buffer << (3 - i) * 8;
            }

            // convert the timestamp to PC format. monthBase contains the
            // start of the current month, the raw value is added in seconds
            long year = rawDate * 1000 + monthBase;
            // year is monthBase plus rawDate seconds in milliseconds, so 300 raw seconds give
            // monthBase + 300,000.
            pduData.setTimestamp(year);

            // Unknown type codes become UNDEFINED rather than failing.
            FrameType frameType = FrameType.fromCode(data[pos++]);
            int length = data[pos++];
            // The length byte is unsigned, so 0xC8 reads as -56 and becomes 200.
            if (length < 0)
            {
                length += 256;
            }
            // Guards the copy below; an over-long length drops this frame and everything after it
            // in the buffer.
            if (length > data.length - pos)
            {
                System.err.println("Invalid frame length for " + busType + ": " + length + " > " + (data.length - pos));
                break;
            }

            pduData.setLength((short) length);
            if (length > 0)
            {
                final byte[] raw = new byte[length];
                System.arraycopy(data, pos, raw, 0, length);
                // Fills the header fields, payload and extra bytes; it must run before
                // getPebusErrorId is read below.
                decodeFields(pduData, raw, frameType, busType);
                pos += length;
                Byte code = pduData.getPebusErrorId();
                Long lastTime = lastTimeByCode.get(code);
                if (lastTime != null)
                {
                    // Milliseconds since the previous frame with the same code, e.g. 5,000 if that
                    // frame came 5 s earlier.
                    pduData.setCounter(year - lastTime);
                }
                // 0 acts as the no-previous-frame sentinel, so the first non-empty frame after
                // construction or clearState gets no time offset.
                if (lastTimestamp != 0)
                {
                    pduData.setTimeOffset(year - lastTimestamp);
                }
                lastTimestamp = year;

                lastTimeByCode.put(code, year);
            }
            else
            {
                // Empty frames get an empty payload and leave both last-time records unchanged.
                pduData.setRawData(new byte[0]);
            }
            messages.add(pduData);
        }

        return messages;
    }

    /**
     * Reads fields in a fixed order, each only while bytes remain, so a short body leaves later
     * fields unset. EBUS bodies carry up to four standard header bytes; other buses carry up to
     * ten, the first six bus-specific. Then come a count byte nn, up to nn payload bytes and one
     * trailing byte. Any exception is logged, and the record keeps the fields set so far.
     */
    private void decodeFields(BusMonitorDataPeBus pduData, byte[] raw, FrameType frameType, BusType2 busType)
    {
        int pos = 0;
        int len = raw.length;
        try
        {
            if (BusType2.EBUS.equals(busType))
            {
                // slave-to-master frames carry no header bytes
                if (frameType == FrameType.SLAVE_MASTER)
                {
                    // Zeroing consumes no bytes, so for these frames the count byte is the first
                    // body byte.
                    pduData.setStandardTimestamp((byte) 0);
                    pduData.setStandardErrorId((byte) 0);
                    pduData.setHeaderByte0((byte) 0);
                    pduData.setHeaderByte1((byte) 0);
                }
                else
                {
                    if (pos < len)
                    {
                        pduData.setStandardTimestamp(raw[pos++]);
                    }
                    if (pos < len)
                    {
                        pduData.setStandardErrorId(raw[pos++]);
                    }
                    if (pos < len)
                    {
                        pduData.setHeaderByte0(raw[pos++]);
                    }
                    if (pos < len)
                    {
                        pduData.setHeaderByte1(raw[pos++]);
                    }
                }
            }
            else
            {
                if (pos < len)
                {
                    pduData.setHeaderFlag(raw[pos++]);
                }
                if (pos < len)
                {
                    pduData.setPebusTimestamp(raw[pos++]);
                }
                if (pos < len)
                {
                    pduData.setPebusErrorId(raw[pos++]);
                }
                if (pos < len)
                {
                    pduData.setReserved1(raw[pos++]);
                }
                if (pos < len)
                {
                    pduData.setReserved2(raw[pos++]);
                }
                if (pos < len)
                {
                    pduData.setReserved3(raw[pos++]);
                }
                if (pos < len)
                {
                    pduData.setStandardTimestamp(raw[pos++]);
                }
                if (pos < len)
                {
                    pduData.setStandardErrorId(raw[pos++]);
                }
                if (pos < len)
                {
                    pduData.setHeaderByte0(raw[pos++]);
                }
                if (pos < len)
                {
                    pduData.setHeaderByte1(raw[pos++]);
                }
            }

            // Variable-length data
            if (pos < len)
            {
                byte nn = raw[pos++];
                pduData.setExtraA(nn);
                // nn is signed, so counts of 0x80 and above are negative and give an empty
                // payload, as 0 does.
                if (nn > 0)
                {
                    // Caps the copy at the bytes left minus one, which keeps the last byte for
                    // extraB. With a 10-byte EBUS body, nn sits at index 4 and pos becomes 5, so
                    // the cap is 4: an nn of 6 is logged and only 4 bytes are copied. Math.max
                    // stops the cap from going negative when nn is the last byte.
                    int actual = Math.max(0, Math.min(nn, (raw.length - pos - 1)));
                    if (actual != nn)
                    {
                        System.err.println("Invalid nn Value for " + busType + ": " + (int) nn + " != " + actual);
                    }

                    final byte[] payload = new byte[actual];
                    System.arraycopy(raw, pos, payload, 0, actual);
                    pduData.setRawData(payload);

                    pos += actual;
                }
                else
                {
                    pduData.setRawData(new byte[0]);
                }
            }
            else
            {
                pduData.setRawData(new byte[0]);
            }

            // Reads the trailing byte only if one remains after the payload.
            if (pos < len)
            {
                byte rll = raw[pos++];
                pduData.setExtraB(rll);
            }
        }
        catch (Exception e)
        {
            // interpret still adds the partly decoded record to its result.
            logger.error("Failed to handle VBusMonitorData!", e);
        }
    }

    /**
     * After this, no record gets a counter until its code repeats, and none gets a time offset
     * until a non-empty frame has been seen.
     */
    @Override
    public synchronized void clearState()
    {
        lastTimeByCode = new Hashtable<Byte, Long>();
        lastTimestamp = 0;
    }

    /**
     * The output is header bytes 0 and 1 followed by the payload, so a 3-byte payload gives 5
     * bytes. A record that is not a BusMonitorDataPeBus makes the cast throw ClassCastException.
     */
    public byte[] toBytes(BusMonitorData2 busMonitorData)
    {
        BusMonitorDataPeBus pduData = (BusMonitorDataPeBus) busMonitorData;

        byte[] data = new byte[pduData.getRawData().length + 2];
        data[0] = pduData.getHeaderByte0();
        data[1] = pduData.getHeaderByte1();
        System.arraycopy(pduData.getRawData(), 0, data, 2, pduData.getRawData().length);
        return data;
    }

    /**
     * Codes 18 to 21 are the recognised frame type bytes; 0 and every other byte map to UNDEFINED.
     */
    public enum FrameType
    {
        UNDEFINED((byte) 0), MASTER_MASTER((byte) 18), MASTER_SLAVE((byte) 19), SLAVE_MASTER((byte) 20), BROADCAST((byte) 21);

        private byte code;

        private FrameType(byte code)
        {
            this.code = code;
        }

        /**
         * Matches the constant name exactly; Enum.valueOf throws IllegalArgumentException for an
         * unknown name.
         */
        public static FrameType fromName(String n)
        {
            return Enum.valueOf(FrameType.class, n);
        }

        public static FrameType[] getAll()
        {
            return FrameType.values().clone();
        }

        /**
         * Linear scan over the five constants that returns the first one with a matching code.
         */
        public static FrameType fromCode(byte code)
        {
            final FrameType[] vals = getAll();
            for (FrameType type : vals)
            {
                if (type.code == code)
                {
                    return type;
                }
            }
            return FrameType.UNDEFINED;
        }
    }
}
