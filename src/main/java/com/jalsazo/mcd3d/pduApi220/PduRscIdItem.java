package com.jalsazo.mcd3d.pduApi220;

/**
 * Pdu Ressource ID Item
 *
 */
public class PduRscIdItem {

    private long myItemType;
    /**
     * myNumModules is stored independently and is not derived from the length of the data array.
     */
    private long myNumModules;
    private PduRscIdItemData[] mypResourceIdDataArray;
	/**
	 * Returns the myItemType.
	 * @return long
	 */
	public long getItemType() {
		return myItemType;
	}
	/**
	 * Returns the myNumModules.
	 * @return long
	 */
	public long getNumModules() {
		return myNumModules;
	}
	
	 /**
     * Returns the mypResourceIdDataArray
     * @return PduRscIdItemData[]
     */
	public PduRscIdItemData[] getResourceIdDataArray() {
		// Returns the stored array itself, not a copy. It is null until the setter has been
		// called.
		return mypResourceIdDataArray;
	}
	
	/**
	 * Sets the myItemType. _itemType: the type of the item
	 * @param aItemType 
	 */
	public synchronized void setMyItemType(long aItemType) {
		this.myItemType = aItemType;
	}
	/**
	 * Sets the myNumModules. _numModules: the number of the module
	 * @param aNumModules 
	 */
	public synchronized void setMyNumModules(long aNumModules) {
		this.myNumModules = aNumModules;
	}
	
	/**
	 * Sets the mypResourceIdDataArray.
	 * @param mypResourceIdDataArray The mypResourceIdDataArray to set
	 */
	public synchronized void setMypResourceIdDataArray(PduRscIdItemData[] mypResourceIdDataArray) {
		// Keeps the caller's array reference without copying it.
		this.mypResourceIdDataArray = mypResourceIdDataArray;
	}

}
