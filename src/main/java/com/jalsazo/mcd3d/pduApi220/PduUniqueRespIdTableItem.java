package com.jalsazo.mcd3d.pduApi220;

/**
 * Pdu unique response ID table Item  
 *
 */
public class PduUniqueRespIdTableItem {

    private long myItemType;
    private long myNumEntries;
    private PduEcuUniqueRespData[] mypUniqueData;

	/**
	 * Leaves the array null. The getter then has no array to copy until setMypUniqueData has been
	 * called.
	 */
	public PduUniqueRespIdTableItem() {
	}

	/**
	 * @return Returns the myItemType.
	 */
	public synchronized long getMyItemType() {
		return myItemType;
	}
	/**
	 * @return Returns the myNumEntries.
	 */
	public synchronized long getMyNumEntries() {
		return myNumEntries;
	}
	/**
	 * @return Returns the mypUniqueData.
	 */
	public synchronized PduEcuUniqueRespData[] getMypUniqueData() {
		// The copy is shallow: a new array sharing the same elements. An unset array gives an
		// empty one.
		if(mypUniqueData==null){
			return new PduEcuUniqueRespData[0];
		}
		PduEcuUniqueRespData[] aUniqueData= new PduEcuUniqueRespData[mypUniqueData.length];
		for(int i=0;i<mypUniqueData.length;i++){
			aUniqueData[i]=mypUniqueData[i];
		}
		return aUniqueData;
	}
	/**
	 * @param myItemType The myItemType to set.
	 */
	public synchronized void setMyItemType(long myItemType) {
		this.myItemType = myItemType;
	}
	
	
	/**
	 * @param mypUniqueData The mypUniqueData to set.
	 */
	public synchronized void setMypUniqueData(PduEcuUniqueRespData[] mypUniqueData) {
		// Replaces the count with the array length; for example, 5 elements give 5. The argument
		// must not be null.
		myNumEntries=mypUniqueData.length;
		this.mypUniqueData = new PduEcuUniqueRespData[mypUniqueData.length];
		for(int i=0;i<mypUniqueData.length;i++){
			this.mypUniqueData[i]=mypUniqueData[i];
		}
	}
	/**
     * Constructor for PduUniqueRespIdTableItem
     *
     * @param aItemType long - type of the item
     * @param aUniqueData PduEcuUniqueRespData[] - pointer to a variable
     * length unique response data structure
     */
    public PduUniqueRespIdTableItem(long aItemType,PduEcuUniqueRespData[] aUniqueData) {
        myItemType = aItemType;
        // A null array gives a count of 0. Unlike the setter, this keeps the caller's array by
        // reference without copying it.
        myNumEntries=0;
        if(aUniqueData!=null){
        	myNumEntries=aUniqueData.length;
        }
        mypUniqueData = aUniqueData;
    }

}
