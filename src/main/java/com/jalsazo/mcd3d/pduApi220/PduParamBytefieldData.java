/*
 * Holds a byte array with a maximum and an actual length. setDataArray and the copy constructor
 * copy the array and set the actual length to its size, while the three-argument constructor keeps
 * the caller's array and lengths as given.
 */
package com.jalsazo.mcd3d.pduApi220;

/**
 * The PduParamBytefieldData class is the container for
 * data which is being send or received from the controller.
 */

public class PduParamBytefieldData {
    private long myParamMaxLen;

    private long myParamActLen;

    private byte[] mypDataArray;

    public PduParamBytefieldData() {
    }

    /**
     * A null array throws NullPointerException; myParamMaxLen is left alone, so after copying 5
     * bytes the actual length is 5 whatever the maximum is.
     */
    private void copyArray(byte[] dataArray) {
        myParamActLen = dataArray.length;
        mypDataArray = new byte[dataArray.length];
        for (int i = 0; i < dataArray.length; i++) {
            mypDataArray[i] = dataArray[i];
        }
    }


    public byte[] getDataArray() {
        // Throws NullPointerException if no array was ever set, as after the no-argument
        // constructor.
        byte[] tmpArray = new byte[mypDataArray.length];
        for (int i = 0; i < mypDataArray.length; i++) {
            tmpArray[i] = mypDataArray[i];
        }
        return tmpArray;
    }

    public long getParamActLen() {
        return myParamActLen;
    }

    public long getParamMaxLen() {
        return myParamMaxLen;
    }

    public synchronized void setDataArray(byte[] dataArray) {
        copyArray(dataArray);
    }

    public synchronized void setMyParamActLen(long paramActLen) {
        myParamActLen = paramActLen;
    }

    public synchronized void setParamMaxLen(long paramMaxLen) {
        myParamMaxLen = paramMaxLen;
    }

    public PduParamBytefieldData(PduParamBytefieldData orig) {
        myParamMaxLen = orig.myParamMaxLen;
        myParamActLen = orig.myParamActLen;
        // Runs after the actual length is copied, so that length becomes the source array's size,
        // e.g. 3 if orig held 3 bytes but claimed 10.
        copyArray(orig.mypDataArray);
    }

    /**
     * The  PduParamBytefieldData() constructor initializes the data
     *
     * @param paramMaxLen long
     * @param paramActLen  long
     * @param DataArray byte[]
     */
    public PduParamBytefieldData(long paramMaxLen, long paramActLen, byte[] DataArray) {
        myParamMaxLen = paramMaxLen;
        myParamActLen = paramActLen;
        mypDataArray = DataArray;
    }
}
