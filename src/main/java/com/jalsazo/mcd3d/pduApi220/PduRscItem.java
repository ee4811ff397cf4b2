package com.jalsazo.mcd3d.pduApi220;

/**
 * Pdu Ressource Item  
 *
 */
public class PduRscItem {

    private long myItemType;
    private long myNumResourceData;
    /**
     * Starts as an empty array, so getRscData never sees null, even after the no-arg constructor
     * or a null argument.
     */
    private PduRscData[] myResourceData =new PduRscData[0];

	public PduRscItem() {
	}

	/**
	 * Returns the myItemType.
	 * @return long
	 */
	public long getItemType() {
		return myItemType;
	}

	/**
	 * Returns the myNumResourceData.
	 * @return long
	 */
	public long getNumResourceData() {
		return myNumResourceData;
	}

	/**
	 * Returns a copy of the array myResourceData.
	 * @return PduRscData[]
	 */
	public PduRscData[] getRscData() {
		// The copy is shallow: the array is new but the PduRscData elements are shared.
		PduRscData[] aResourceData=new PduRscData[myResourceData.length];
		for(int i=0;i<myResourceData.length;i++){
			aResourceData[i]=myResourceData[i];
		}
		return aResourceData;
	}
	
	/**
	 * Constructor for the PduRscItem store the array of resource data of length aNumResourceData and 
	 * and the type of item in the global variable myItemType 
	 * @param aItemType long - type of the item. PduItemType
	 * @param aNumResourceData long - number of resource entries being reported
	 * @param aResourceData PduRscData[] - pointer to a variable length list of resource data elements
	 */
	public PduRscItem(long aItemType,long aNumResourceData,PduRscData[] aResourceData) {
		myItemType=aItemType;
		// The count is kept as given, separate from the array. For example, a count of 3 with a
		// 2-element array keeps 3.
		myNumResourceData=aNumResourceData;
		// A null array leaves the empty default in place.
		if(aResourceData!=null){
			myResourceData =new PduRscData[aResourceData.length];
			for(int i=0;i<aResourceData.length;i++){
				myResourceData[i]=aResourceData[i];
			}
		}
	}

}
