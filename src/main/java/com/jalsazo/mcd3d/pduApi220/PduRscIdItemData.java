package com.jalsazo.mcd3d.pduApi220;

/**
 * Pdu Ressource ID Item Data
 *
 */
public class PduRscIdItemData {

    private long myhMod;
    /**
     * myNumIds is set on its own and is never derived from the length of mypResourceIdArray.
     */
    private long myNumIds;
    private long[] mypResourceIdArray;
	/**
	 * Returns the myhMod.
	 * @return long
	 */
	public long getModHandle() {
		return myhMod;
	}
	/**
	 * Returns the myNumberIds.
	 * @return long
	 */
	public long getNumIds() {
		return myNumIds;
	}
	
	 /**
     * Returns the mypResourceIdArray
     * @return long[]
     */
	public long[] getResourceIdArray() {
		// Returns the stored array itself, not a copy. It is null until setMypResourceIdArray has
		// been called.
		return mypResourceIdArray;
	}
	
	/**
	 * Sets the myNumIds. _numIds: the number of the resource IDs
	 * @param aNumIds 
	 */
	public void setMyNumIds(long aNumIds) {
		this.myNumIds = aNumIds;
	}
	
	/**
	 * Sets the myhMod. _hMod: the module handle the resource IDs are read from
	 * @param ahMod 
	 */
	public void setMyhMod(long ahMod) {
		this.myhMod = ahMod;
	}
	
	/**
	 * Sets the mypResourceIdArray.
	 * @param mypResourceIdArray The mypResourceIdArray to set
	 */
	public void setMypResourceIdArray(long[] mypResourceIdArray) {
		this.mypResourceIdArray = mypResourceIdArray;
	}

}
