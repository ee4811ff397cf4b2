/*
 * Holds one response-message filter as a type, a number, a compare size and two short arrays for
 * mask and pattern, tagged with item code 4099 like PduIoFilterList. Every accessor is
 * synchronized on the instance. The array getters return fresh 12-entry copies and the array
 * setters copy into the arrays already held, while the five-argument constructor keeps the
 * caller's arrays by reference.
 */
package com.jalsazo.mcd3d.pduApi220;

/**
 * The PduIoFilterData class is the container for
 * filter information on response messages of the ECU(s) for message
 * resistance and passing.
 */

public class PduIoFilterData extends PduDataItem {


    /**
     * Starts as 12 zeros; setMyFilterMaskMessage overwrites only as many leading entries as its
     * argument has.
     */
    private short[] myFilterMaskMessage = new short[12];

    private short[] myFilterPatternMessage = new short[12];

    private long myFilterType;

    private long myFilterNumber;

    private long myFilterCompareSize;

    /**
     * Constructor without parameter;
     */
    public PduIoFilterData() {
        myItemType = 4099L;
    }

    public synchronized long getFilterType() {
        return myFilterType;
    }

    public synchronized long getMyFilterCompareSize() {
        return myFilterCompareSize;
    }

    public synchronized short[] getMyFilterMaskMessage() {
        // Always 12 entries; any entries past the stored array's length stay zero.
        short[] maskMessage = new short[12];

        for (int i = 0; i < myFilterMaskMessage.length; i++) {
            maskMessage[i] = myFilterMaskMessage[i];
        }
        return maskMessage;
    }

    public synchronized long getMyFilterNumber() {
        return myFilterNumber;
    }

    public synchronized short[] getMyFilterPatternMessage() {
        short[] patternMsg = new short[12];

        for (int i = 0; i < myFilterPatternMessage.length; i++) {
            patternMsg[i] = myFilterPatternMessage[i];
        }
        return patternMsg;
    }

    public synchronized void setFilterType(long filterType) {
        myFilterType = filterType;
    }

    public synchronized void setMyFilterCompareSize(long filterCompareSize) {
        myFilterCompareSize = filterCompareSize;
    }

    public synchronized void setMyFilterMaskMessage(short[] filterMaskMessage) {
        // An argument longer than 12 throws ArrayIndexOutOfBoundsException part way through; a
        // shorter one, say 4 entries, changes only indices 0 to 3 and leaves 4 to 11 as they were.
        for (int i = 0; i < filterMaskMessage.length; i++) {
            myFilterMaskMessage[i] = filterMaskMessage[i];
        }
    }

    public synchronized void setMyFilterNumber(long myFilterNumber) {
        this.myFilterNumber = myFilterNumber;
    }

    public synchronized void setMyFilterPatternMessage(short[] filterPatternMessage) {
        for (int i = 0; i < filterPatternMessage.length; i++) {
            myFilterPatternMessage[i] = filterPatternMessage[i];
        }
    }

    public PduIoFilterData(long filterType, long filterNumber, long filterCompareSize,
                           short[] filterMaskMessage, short[] filterPatternMessage) {
        myItemType = 4099L;
        myFilterType = filterType;
        myFilterNumber = filterNumber;
        myFilterCompareSize = filterCompareSize;
        // Both arrays are stored by reference, so later changes to the caller's arrays show
        // through until a setter copies over them.
        myFilterMaskMessage = filterMaskMessage;
        myFilterPatternMessage = filterPatternMessage;
    }
}
