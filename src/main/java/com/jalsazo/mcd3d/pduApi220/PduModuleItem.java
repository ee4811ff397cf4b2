package com.jalsazo.mcd3d.pduApi220;

/**
 * The PduModuleItem class has following members:
 * <p/>
 * myItemType
 * myNumEntries
 * myPduModuleData
 */
public class PduModuleItem {
    /**
     * Defaults to 5632 but, unlike the data containers, can be changed through setItemType and the
     * three-argument constructor.
     */
    private long myItemType = 5632L;

    private long myNumEntries;

    private PduModuleData[] myPduModuleData;

    public PduModuleItem() {
    }

    public long getItemType() {
        return myItemType;
    }

    /**
     * Counts the array, not myNumEntries, so setNumEntries and the constructor's count never
     * affect the result; a null array gives 0.
     */
    public long getNumEntries() {
        long result = 0;
        if (myPduModuleData != null) {
            result = myPduModuleData.length;
        }
        return result;
    }

    /**
     * A null array yields an empty array; the entries are shared, not copied.
     */
    public PduModuleData[] getmyPduModuleData() {
        int size = 0;
        if (myPduModuleData != null) {
            size = myPduModuleData.length;
        }
        PduModuleData[] dataArr = new PduModuleData[size];
        for (int i = 0; i < size; i++) {
            dataArr[i] = myPduModuleData[i];
        }
        return dataArr;
    }

    public synchronized void setItemType(long itemType) {
        myItemType = itemType;
    }

    public synchronized void setNumEntries(long numEntries) {
        myNumEntries = numEntries;
    }

    public synchronized void setPduModuleData(PduModuleData[] pdataArr) {
        myNumEntries = pdataArr.length;
        myPduModuleData = new PduModuleData[pdataArr.length];
        for (int i = 0; i < pdataArr.length; i++) {
            myPduModuleData[i] = pdataArr[i];
        }
    }

    /**
     * Constructor with parameters.
     *
     * @param itemType
     * @param numEntries
     * @param pduModuleData
     */
    public PduModuleItem(long itemType, long numEntries, PduModuleData[] pduModuleData) {
        this.myItemType = itemType;
        this.myNumEntries = numEntries;
        this.myPduModuleData = pduModuleData;
    }
}
