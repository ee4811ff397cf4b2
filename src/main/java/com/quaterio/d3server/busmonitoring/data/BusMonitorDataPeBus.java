/*
 * Bus record for messages whose first two bytes are header bytes held apart from the payload:
 * setPayload splits them off, and getRawBytes puts them back in front. The inherited flags and
 * elapsed values are mirrored into one-byte fields. A bus name equal to the PEBUS constant name
 * selects the pebus pair of fields, and any other non-null name selects the standard pair. The bus
 * name must therefore be set before setFlags, setElapsed, getFlags or getElapsed, which throw
 * IllegalArgumentException while it is null.
 */
package com.quaterio.d3server.busmonitoring.data;

public class BusMonitorDataPeBus extends BusMonitorData2 {

    private static final long SERIAL_VERSION_UID6 = -5237247220586906377L;
    private byte headerFlag;
    private byte pebusTimestamp;
    private byte pebusErrorId;
    private byte reserved1;
    private byte reserved2;
    private byte reserved3;
    private byte standardTimestamp;
    private byte standardErrorId;
    private byte headerByte0;
    private byte headerByte1;
    private byte extraA;
    private byte extraB;

    public void setHeaderFlag(byte byteValue) {
        this.headerFlag = byteValue;
    }

    public void setPebusTimestamp(byte byteValue) {
        this.pebusTimestamp = byteValue;
    }

    public void setPebusErrorId(byte byteValue) {
        this.pebusErrorId = byteValue;
    }

    public void setReserved1(byte byteValue) {
        this.reserved1 = byteValue;
    }

    public void setReserved2(byte byteValue) {
        this.reserved2 = byteValue;
    }

    public void setReserved3(byte byteValue) {
        this.reserved3 = byteValue;
    }

    public void setStandardTimestamp(byte byteValue) {
        this.standardTimestamp = byteValue;
    }

    public void setStandardErrorId(byte byteValue) {
        this.standardErrorId = byteValue;
    }

    public void setHeaderByte0(byte byteValue) {
        this.headerByte0 = byteValue;
    }

    public void setHeaderByte1(byte byteValue) {
        this.headerByte1 = byteValue;
    }

    @Override
    public long getFlags() {
        // Reads back only the stored byte, sign-extended to long, not the full value kept by the
        // base class, so after setFlags(200) this returns -56. The comparison uses name(), so a
        // bus name of "PeBus" (the label) selects the standard field.
        String _busName = this.getBusName();

        if (_busName != null) {
            if (BusType2.PEBUS.name().equals(_busName))
                return this.getPebusTimestamp();
            else
                return this.getStandardTimestamp();
        } else
            throw new IllegalArgumentException();
    }

    @Override
    public long getElapsed() {
        // Same selection as getFlags, but it returns the error-id byte for the bus, so
        // setElapsed(0x1234) reads back as 0x34.
        String _busName = this.getBusName();
        if (_busName != null) {
            if (BusType2.PEBUS.name().equals(_busName))
                return this.getPebusErrorId();
            else
                return this.getStandardErrorId();
        } else
            throw new IllegalArgumentException();
    }

    // Returns the payload with the two header bytes put back in front.
    @Override
    public byte[] getRawBytes() {
        byte[] newRawData = super.getRawBytes();
        // The copy starts at index 2 so the header bytes fill slots 0 and 1; a 3-byte payload
        // gives a 5-byte result.
        byte[] bytes = new byte[newRawData.length + 2];
        System.arraycopy(newRawData, 0, bytes, 2, newRawData.length);
        bytes[0] = this.getHeaderByte0();
        bytes[1] = this.getHeaderByte1();
        return bytes;
    }

    public byte getHeaderFlag() {
        return this.headerFlag;
    }

    public byte getPebusTimestamp() {
        return this.pebusTimestamp;
    }

    public byte getPebusErrorId() {
        return this.pebusErrorId;
    }

    public byte getReserved1() {
        return this.reserved1;
    }

    public byte getReserved2() {
        return this.reserved2;
    }

    public byte getReserved3() {
        return this.reserved3;
    }

    public byte getStandardTimestamp() {
        return this.standardTimestamp;
    }

    public byte getStandardErrorId() {
        return this.standardErrorId;
    }

    public byte getHeaderByte0() {
        return this.headerByte0;
    }

    public byte getHeaderByte1() {
        return this.headerByte1;
    }

    public byte getExtraA() {
        return this.extraA;
    }

    public byte getExtraB() {
        return this.extraB;
    }

    // Splits off the two header bytes and stores the rest as payload.
    @Override
    public void setPayload(byte[] rawData) {
        // Splitting happens only here; setRawData is not overridden and stores the whole array,
        // header bytes included. A 2-byte message leaves an empty payload, and shorter input
        // throws IllegalArgumentException. For example, {1,2,3,4} sets header bytes 1 and 2 and
        // payload {3,4}, and getRawBytes rebuilds {1,2,3,4}.
        if (rawData.length >= 2) {
            int i;
            this.setHeaderByte0(rawData[0]);
            this.setHeaderByte1(rawData[1]);

            byte[] newRawData = new byte[rawData.length - 2];
            i = 0;
            while (i < rawData.length - 2) {
                newRawData[i] = rawData[i + 2];
                i++;
            }
            // Going through the base setter also clears the cached per-byte strings.
            super.setPayload(newRawData);
        } else
            throw new IllegalArgumentException("Message to short ( >= 2)!");
    }

    @Override
    public void setFlags(long flags) {
        String _busName = this.getBusName();
        if (_busName != null) {
            if (BusType2.PEBUS.name().equals(_busName)) {
                // Keeps only the low 8 bits, so 0x1234 stores 0x34.
                this.setPebusTimestamp((byte) (flags & 0xFF));
            } else {
                this.setStandardTimestamp((byte) (flags & 0xFF));
            }
        } else
            throw new IllegalArgumentException();
        super.setFlags(flags);
    }

    @Override
    public void setElapsed(long elapsed) {
        String _busName = this.getBusName();
        if (_busName != null) {
            if (BusType2.PEBUS.name().equals(_busName)) {
                this.setPebusErrorId((byte) (elapsed & 0xFF));
            } else {
                this.setStandardErrorId((byte) (elapsed & 0xFF));
            }
        } else
            throw new IllegalArgumentException();
        super.setElapsed(elapsed);
    }

    public void setExtraA(byte extraA) {
        this.extraA = extraA;
    }

    public void setExtraB(byte extraB) {
        this.extraB = extraB;
    }
}
