package com.jalsazo.mcd3d.pduApi220;

/**
 * Pdu Ressource conflict Item  
 *
 */
public class PduRscConflictItem {

    private long myItemType;
    /**
     * The entry count is stored as given and is never compared with the array length, so the two
     * can differ.
     */
    private long myNumEntries;
    private PduRscConflictData[] mypRscConflictData;
    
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
	 * Returns the mypRscConflictData.
	 * @return PduRscConflictData[]
	 */
	public synchronized PduRscConflictData[] getMypRscConflictData() {
		// Returns the stored array itself, not a copy. It is null when the object was built with
		// the no-arg constructor and no array was set.
		return mypRscConflictData;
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
	 * Sets the mypRscConflictData.
	 * @param mypRscConflictData The mypRscConflictData to set
	 */
	public synchronized void setMypRscConflictData(PduRscConflictData[] mypRscConflictData) {
		this.mypRscConflictData = mypRscConflictData;
	}

	/**
	 * Constructor for PduRscConflictItem
	 * @param aItemType long - type of the item. PDU_IT_RSC_CONFLICT_ITEM
	 * @param aNumEntries long - the number of conflicting resources being reported
	 * @param apRscConflictData PduRscConflictData - pointer to a variable length array of resource conflict data elements
	 */
	public PduRscConflictItem(long aItemType,long aNumEntries,PduRscConflictData[] apRscConflictData) {
		// Keeps the caller's array reference, so later changes to its elements are seen here.
		myItemType=aItemType;
		myNumEntries=aNumEntries;
		mypRscConflictData=apRscConflictData;
	}

	/**
	 * Starts with a type and count of 0 and a null array.
	 */
	public PduRscConflictItem() {
	}

}
