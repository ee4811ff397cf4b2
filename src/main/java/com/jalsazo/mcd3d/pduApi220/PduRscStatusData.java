package com.jalsazo.mcd3d.pduApi220;

/**
 * Pdu Ressource status Data  
 *
 */
public class PduRscStatusData {

    /**
     * Each of the three values locks on the instance when read or written.
     */
    private long myhMod;
    private long myResourceId;
    private long myResourceStatus;
	/**
	 * Returns the myResourceId.
	 * @return long
	 */
	public synchronized long getMyResourceId() {
		return myResourceId;
	}

	/**
	 * Returns the myResourceStatus.
	 * @return long
	 */
	public synchronized long getMyResourceStatus() {
		return myResourceStatus;
	}

	/**
	 * Returns the myhMod.
	 * @return long
	 */
	public synchronized long getMyhMod() {
		return myhMod;
	}

	/**
	 * Sets the myResourceId.
	 * @param myResourceId The myResourceId to set
	 */
	public synchronized void setMyResourceId(long myResourceId) {
		this.myResourceId = myResourceId;
	}

	/**
	 * Sets the myResourceStatus.
	 * @param myResourceStatus The myResourceStatus to set
	 */
	public synchronized void setMyResourceStatus(long myResourceStatus) {
		this.myResourceStatus = myResourceStatus;
	}

	/**
	 * Sets the myhMod.
	 * @param myhMod The myhMod to set
	 */
	public synchronized void setMyhMod(long myhMod) {
		this.myhMod = myhMod;
	}

	/**
	 * Constructor for PduRscStatusData
	 * @param ahMod long - the module handle of the module associated with the resource status item
	 * @param aResourceId long - the resource identifier for this resource
	 * @param aResourceStatus long - the status of the resource. Resource labels PDU_RLD_LABELS
	 */
    public PduRscStatusData(long ahMod,long aResourceId,long aResourceStatus) {
        // All three parameters are longs, so passing the handle, id and status in the wrong order
        // still compiles. The order has to follow the parameter list.
        myhMod = ahMod;
        myResourceId = aResourceId;
        myResourceStatus = aResourceStatus;
    }
	/**
	 * Leaves the handle, resource id and status all at 0.
	 */
	public PduRscStatusData() {
	}

}
