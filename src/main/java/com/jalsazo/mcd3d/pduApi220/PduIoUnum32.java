package com.jalsazo.mcd3d.pduApi220;

/**
 * The PduIoUnum32 class is generic container for data that send
 * to the ECUs
 */
public class PduIoUnum32 extends PduDataItem {
    /**
     * The value is stored unchanged as a long; the no-argument constructor leaves it at 0, and no
     * setter exists.
     */
    private long myValue;

    /**
     * The  PduIoUnum32() constructor initializes the data
     */
    public PduIoUnum32() {
        myItemType = 4096L;
    }

    public long getValue() {
        return myValue;
    }

    public PduIoUnum32(long value) {
        myItemType = 4096L;
        myValue = value;
    }
}
