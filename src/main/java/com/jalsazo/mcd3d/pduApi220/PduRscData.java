package com.jalsazo.mcd3d.pduApi220;

/**
 * Pdu Resource data  
 *
 */
public class PduRscData {

    private long myBusTypeId;
    private long myProtocolId;
    /**
     * Starts null. The getters below treat null as no pins at all.
     */
    private PduPinData[] mypDLCPinData=null;

	/**
	 * Returns the myBusTypeId.
	 * @return long
	 */
	public long getBusTypeId() {
		return myBusTypeId;
	}

	/**
	 * Returns a copy of the array mypDLCPinData.
	 * @return PduPinData[]
	 */
	public PduPinData[] getDLCPinData() {
		// The copy is shallow: a new array, but the PduPinData elements are shared with this
		// object. With no pins set it returns an empty array, never null.
		PduPinData[] aDLCPinData;
	   if(mypDLCPinData!=null){
	   		aDLCPinData=new PduPinData[mypDLCPinData.length];
		   	for(int i=0;i<mypDLCPinData.length;i++){
		   		aDLCPinData[i]=mypDLCPinData[i];
	   		}
	   }
	   else{
			aDLCPinData=new PduPinData[0];
	   }
		return aDLCPinData;
	}

	/**
	 * Returns the number of PduPinData.
	 * @return long
	 */
	public long getNumPinData() {
		// Returns 0 while no pin data has been set.
		long aReturn=0;
		if(mypDLCPinData!=null){
			aReturn=mypDLCPinData.length;
		}
		return aReturn;
	}

	/**
	 * Returns the myProtocolId.
	 * @return long
	 */
	public long getProtocolId() {
		return myProtocolId;
	}

	/**
	 * Sets a copy of the array of PduPinData.
	 * @param pinData 
	 */
	public synchronized void setDLCPinData(PduPinData[] pinData) {
		// A null argument leaves the previously stored pins unchanged rather than clearing them.
		// The array is copied, but its elements are shared.
		if(pinData!=null){
			mypDLCPinData=new PduPinData[pinData.length];
			for(int i=0;i<pinData.length;i++){
				mypDLCPinData[i]=pinData[i];	
			}
		}
	}

	public PduRscData() {
	}

	/**
	 * Constructor for PduResource data.
	 * @param aBusTypeId
	 * @param aProtocolId
	 */
    public PduRscData(long aBusTypeId,long aProtocolId) {
        myBusTypeId = aBusTypeId;
        myProtocolId = aProtocolId;
    }

}
