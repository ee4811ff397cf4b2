package com.jalsazo.mcd3d.pduApi220;

/**
 * Pdu Pin data
 *
 */
public class PduPinData {

    /**
     * The only constructor takes both values, so every instance starts with a pin number and a pin
     * type id. The setters can replace either one later.
     */
    private long myDLCPinNumber;
    private long myDLCPinTypeId;

	/**
	 * Returns the myDLCPinNumber.
	 * @return long
	 */
	public synchronized long getMyDLCPinNumber() {
		return myDLCPinNumber;
	}

	/**
	 * Returns the myDLCPinTypeId.
	 * @return long
	 */
	public synchronized long getMyDLCPinTypeId() {
		return myDLCPinTypeId;
	}

	/**
	 * Sets the myDLCPinNumber.
	 * @param myDLCPinNumber The myDLCPinNumber to set
	 */
	public synchronized void setMyDLCPinNumber(long myDLCPinNumber) {
		this.myDLCPinNumber = myDLCPinNumber;
	}

	/**
	 * Sets the myDLCPinTypeId.
	 * @param myDLCPinTypeId The myDLCPinTypeId to set
	 */
	public synchronized void setMyDLCPinTypeId(long myDLCPinTypeId) {
		this.myDLCPinTypeId = myDLCPinTypeId;
	}

	/**
	 * Constructor for PduPinData
	 * @param aDLCPinNumber long - DLC pin number to which this API applies
	 * @param aDLCPinTypeId long - type of DLC signal carried on the pin represented by pduDLCPinNumber when associated with PDU_RESOURCE_DATA
	 */
    public PduPinData(long aDLCPinNumber,long aDLCPinTypeId) {
        myDLCPinNumber = aDLCPinNumber;
        myDLCPinTypeId = aDLCPinTypeId;
    }
}
