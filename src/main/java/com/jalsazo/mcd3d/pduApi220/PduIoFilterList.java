/*
 * Groups filter entries under item code 4099 with an entry count. setMypFilterData copies the
 * array and resets the count to its length, while setMyNumFilterEntries and the two-argument
 * constructor set the count apart from the array.
 */
package com.jalsazo.mcd3d.pduApi220;

/**
 * The PduIoFilterList class is the container for
 * filter information on response messages of the ECU(s) for message
 * resistance and passing.
 */

public class PduIoFilterList extends PduDataItem {

    private long myNumFilterEntries;

    private PduIoFilterData[] mypFilterData;

    /**
     * Constructor without parameter;
     */
    public PduIoFilterList() {
        myItemType = 4099L;
    }

    public synchronized long getMyNumFilterEntries() {
        return myNumFilterEntries;
    }

    public synchronized PduIoFilterData[] getMypFilterData() {
        // Gives callers an empty array rather than null when no filters were set.
        if (mypFilterData == null) {
            return new PduIoFilterData[0];
        }
        // The array is new, but its PduIoFilterData elements are the same objects, so changing one
        // affects this list.
        PduIoFilterData[] mypPduIoFilterData = new PduIoFilterData[mypFilterData.length];
        for (int i = 0; i < mypFilterData.length; i++) {
            mypPduIoFilterData[i] = mypFilterData[i];
        }
        return mypPduIoFilterData;
    }

    public synchronized void setMyNumFilterEntries(long numFilterEntries) {
        myNumFilterEntries = numFilterEntries;
    }

    public synchronized void setMypFilterData(PduIoFilterData[] data) {
        // A null argument throws NullPointerException here, before any field changes.
        myNumFilterEntries = data.length;

        mypFilterData = new PduIoFilterData[data.length];

        for (int i = 0; i < data.length; i++) {
            mypFilterData[i] = data[i];
        }
    }

    /**
     * Constructor with parameter.
     */
    public PduIoFilterList(long numFilterEntries, PduIoFilterData[] pPduIoFilter) {
        myItemType = 4099L;
        myNumFilterEntries = numFilterEntries;
        mypFilterData = pPduIoFilter;
    }
}
