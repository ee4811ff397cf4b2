package com.jalsazo.mcd3d.pduApi220;

/**
 * Pdu Ressource status Item  
 *
 */
public class PduRscStatusItem {

    private long myItemType;
    private long myNumEntries;
    /**
     * This array stays empty until setMypResourceStatusData is called. The getter reads its length,
     * so before the setter runs the getter returns an empty array.
     */
    private PduRscStatusData[] mypResourceStatusData = new PduRscStatusData[0];
	/**
	 * Returns the myItemType.
	 * @return long
	 */
	public synchronized long getMyItemType() {
		return myItemType;
	}

	/**
	 * Returns the myNumEntries.
	 * @return long
	 */
	public synchronized long getMyNumEntries() {
		return myNumEntries;
	}

	/**
	 * Returns the mypResourceStatusData.
	 * @return PduRscStatusData[]
	 */
	public synchronized PduRscStatusData[] getMypResourceStatusData() {
		// The copy is shallow: a new array holding the same PduRscStatusData elements.
		PduRscStatusData[] aResourceStatusData=new PduRscStatusData[mypResourceStatusData.length];
		for(int i=0;i<mypResourceStatusData.length;i++){
			aResourceStatusData[i]=mypResourceStatusData[i];
		}
		return aResourceStatusData;
	}

	/**
	 * Sets the myItemType.
	 * @param myItemType The myItemType to set
	 */
	public synchronized void setMyItemType(long myItemType) {
		this.myItemType = myItemType;
	}

	/**
	 * Sets the myNumEntries.
	 * @param myNumEntries The myNumEntries to set
	 */
	public synchronized void setMyNumEntries(long myNumEntries) {
		this.myNumEntries = myNumEntries;
	}

	/**
	 * Sets the mypResourceStatusData.
	 * @param mypResourceStatusData The mypResourceStatusData to set
	 */
	public synchronized void setMypResourceStatusData(PduRscStatusData[] mypResourceStatusData) {
		// Replaces any earlier count with the array length; for example, 4 elements set the count
		// to 4. The argument must not be null.
		myNumEntries=mypResourceStatusData.length;
		this.mypResourceStatusData = new PduRscStatusData[mypResourceStatusData.length];
		for(int i=0;i<mypResourceStatusData.length;i++){
			this.mypResourceStatusData[i]=mypResourceStatusData[i];
		}
	}
	
	/**
	 * Constructor for PduRscStatusItem
	 * @param aItemType long - type of the item. PDU_IT_RSC_STATUS_ITEM
	 * @param aNumEntries long - the number of entries being reported
	 */
	public PduRscStatusItem(long aItemType,long aNumEntries) {
		// Sets only the type and the count. The status data array still has to be supplied through
		// the setter.
		myItemType=aItemType;
		myNumEntries=aNumEntries;
	}
	public PduRscStatusItem() {
	}

}
