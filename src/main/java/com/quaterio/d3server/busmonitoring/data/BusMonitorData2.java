/*
 * Serializable record of one monitored bus message: timing values, a counter, an error id, a
 * controller index, a bus name and the raw payload bytes. The payload can be read three ways:
 * getRawData returns the array, getRawDataStrings returns per-byte strings cached in
 * rawDataStrings, and toHexString formats it for toString. Both payload setters drop the cache, so
 * the next getRawDataStrings call rebuilds it from the new bytes.
 */
package com.quaterio.d3server.busmonitoring.data;

import com.quaterio.rtmanager.shared.util.HexTable;
import java.io.Serializable;

/**
 * Bus monitor data object.
 */
public class BusMonitorData2 implements Serializable {

    private static final long SERIAL_VERSION_UID = 3538738334484790344L;
    private long timestamp;
    private long timeOffset;
    private long counter;
    private long errorId;
    private long length;
    private byte[] rawData;
    private short controllerIdx;
    /**
     * Defaults to true, so a record counts as transmitted until setTransmitted(false) is called.
     */
    private boolean transmitted = true;
    private String busName;
    private long flags, elapsed;
    /**
     * Cache filled lazily by getRawDataStrings; null means it has not been built yet.
     */
    private String[] rawDataStrings;

    public long getTimestamp() {
        return this.timestamp;
    }

    public long getTimeOffset() {
        return this.timeOffset;
    }

    public long getCounter() {
        return this.counter;
    }

    public long getErrorId() {
        return this.errorId;
    }

    public long getLength() {
        return this.length;
    }

    public byte[] getRawData() {
        return this.rawData;
    }

    // Builds the hex strings of the raw bytes once and caches them until the data changes.
    public String[] getRawDataStrings() {
        if (rawDataStrings == null) {
            String[] tmpStrings = new String[rawData.length];
            // The mask turns the signed byte into 0..255 for the table index, so byte -1 reads
            // entry 255; rawData must be non-null when this runs.
            for (int i = 0; i < rawData.length; i++)
                tmpStrings[i] = HexTable.BYTE_STRINGS[0xFF & rawData[i]];
            rawDataStrings = tmpStrings;
        }
        return rawDataStrings;
    }

    public short getControllerIdx() {
        return this.controllerIdx;
    }

    public boolean isTransmitted() {
        return this.transmitted;
    }

    public String getBusName() {
        return this.busName;
    }

    public long getFlags() {
        return flags;
    }

    public long getElapsed() {
        return elapsed;
    }

    public byte[] getRawBytes() {
        return this.getRawData();
    }

    /**
     * Returns the cache as it stands without building it, so this is null until getRawDataStrings
     * or setRawDataStrings has filled it.
     */
    public String[] getCachedStrings() {
        return rawDataStrings;
    }

    @Override
    public String toString() {
        return "BusMonitorData [timestamp=" + this.timestamp + ", tx="
                + this.transmitted + ", controllerIdx=" + this.controllerIdx
                + ", errorID=" + this.errorId + ", length=" + this.length
                + ", rawData=" + this.toHexString(this.rawData) + "]";
    }


    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTimeOffset(long timeOffset) {
        this.timeOffset = timeOffset;
    }

    public void setCounter(long counter) {
        this.counter = counter;
    }

    public void setErrorId(long errorId) {
        this.errorId = errorId;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setFlags(long flags) {
        this.flags = flags;
    }

    public void setRawData(byte[] rawData) {
        // Clearing the cache keeps getRawDataStrings from returning strings built from the
        // previous payload.
        this.rawDataStrings = null;
        this.rawData = rawData;
    }

    public void setPayload(byte[] rawData) {
        this.rawDataStrings = null;
        this.rawData = rawData;
    }

    /**
     * Writes each byte as two upper-case hex digits separated by spaces: bytes {10, -1} become 10
     * and 255, then "0a " and "ff ", and after trim and upper-casing "0A FF".
     */
    public String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 3);
        for (int i = 0, n = b.length; i < n; ++i) {
            int v = b[i];
            if (v < 0)
                v = 256 + v;
            if (v < 16)
                sb.append("0");
            sb.append(Integer.toHexString(v) + " ");
        }
        return sb.toString().trim().toUpperCase();
    }

    public void setControllerIdx(short controllerIdx) {
        this.controllerIdx = controllerIdx;
    }

    public void setTransmitted(boolean transmitted) {
        this.transmitted = transmitted;
    }

    public void setBusName(String busName) {
        this.busName = busName;
    }

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    public void setRawDataStrings(String[] rawDataStrings) {
        this.rawDataStrings = rawDataStrings;
    }

}
