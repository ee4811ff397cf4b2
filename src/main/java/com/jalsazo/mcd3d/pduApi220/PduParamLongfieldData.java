package com.jalsazo.mcd3d.pduApi220;

/**
 * The PduParamLongfieldData class is the container for
 * data which is being send or received to/from the controller.
 */

public class PduParamLongfieldData {
    private long myParamMaxLen;

    private long myParamActLen;

    /**
     * Public field: writing it directly bypasses setMypDataArray, so myParamActLen is not updated.
     */
    public long[] mypDataArray;

    public PduParamLongfieldData() {
    }

    /**
     * Get current length of data
     *
     * @return long
     */
    public synchronized long getMyParamActLen() {
        return myParamActLen;
    }

    /**
     * Get the maximum length of data
     *
     * @return long
     */

    public synchronized long getMyParamMaxLen() {
        return myParamMaxLen;
    }

    /**
     * Gets the copy of data array
     *
     * @return long[]
     */

    public synchronized long[] getMypDataArray() {
        // Returns a copy; throws NullPointerException if no array has been set.
        long[] dataArray = new long[mypDataArray.length];

        for (int counter = 0; counter < mypDataArray.length; counter++) {
            dataArray[counter] = mypDataArray[counter];
        }
        return dataArray;
    }

    /**
     * Sets the current length of data
     *
     * @param actLen long
     */

    public synchronized void setMyParamActLen(long actLen) {
        myParamActLen = actLen;
    }

    /**
     * Sets the maximum length of data
     *
     * @param maxLen long
     */

    public synchronized void setMyParamMaxLen(long maxLen) {
        myParamMaxLen = maxLen;
    }

    /**
     * Sets data. It copies the array of data
     *
     * @param dataArray long[]
     */
    public synchronized void setMypDataArray(long[] dataArray) {
        // The actual length follows the array length; the maximum length is left as is and not
        // compared.
        myParamActLen = dataArray.length;
        mypDataArray = new long[dataArray.length];

        for (int counter = 0; counter < dataArray.length; counter++) {
            mypDataArray[counter] = dataArray[counter];
        }
    }

    /**
     * The  PduParamLongfieldData() constructor initializes the data
     *
     * @param paramMaxLen long
     * @param paramActLen  long
     * @param DataArray long[]
     */
    public PduParamLongfieldData(long paramMaxLen, long paramActLen, long[] DataArray) {

        // Stores the caller's array itself and both lengths as given; the actual length need not
        // match the array.
        myParamMaxLen = paramMaxLen;
        myParamActLen = paramActLen;
        mypDataArray = DataArray;
    }
}
