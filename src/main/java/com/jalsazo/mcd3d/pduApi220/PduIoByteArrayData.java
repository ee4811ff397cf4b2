package com.jalsazo.mcd3d.pduApi220;

/**
 * The PduIoByteArrayData class is the container for
 * the data that are send to the ECUs
 */

public class PduIoByteArrayData extends PduDataItem {
    private long myDataSize;
    private byte[] mypData;

    /**
     * The  PduIoByteArrayData() constructor initializes the data
     */
    public PduIoByteArrayData() {
        // Fixed item type tag; the data constructor sets the same value.
        myItemType = 4098L;
    }

    public long getMyDataSize() {
        return myDataSize;
    }

    /**
     * Returns a copy, so callers cannot change the stored bytes; throws NullPointerException if no
     * data has been set.
     */
    public byte[] getMypData() {
        byte[] data = new byte[mypData.length];
        for (int i = 0; i < mypData.length; i++) {
            data[i] = mypData[i];
        }
        return data;
    }

    public synchronized void setMyDataSize(long dataSize) {
        myDataSize = dataSize;
    }

    /**
     * Copies the input and sets the size to its length; null resets the size to 0 but keeps any
     * earlier array.
     */
    public void setMypData(byte[] data) {
        myDataSize = 0;
        if (data != null) {
            myDataSize = data.length;
            mypData = new byte[data.length];
            for (int i = 0; i < data.length; i++)
                mypData[i] = data[i];
        }
    }

    /**
     * The PduIoByteArrayData() constructor initializes the data for mypData
     *
     * @param data byte[]
     */

    public PduIoByteArrayData(byte[] data) {
        myItemType = 4098L;
        setMypData(data);
    }
}
