package com.jalsazo.mcd3d.pduApi220;

/**
 * Pdu Ressource conflict data  
 *
 */
public class PduRscConflictData {

    /**
     * Holds one conflicting resource as a pair: a module handle and a resource id.
     */
    private long myhMod;
    private long myResourceId;
	/**
	 * Returns the myResourceId.
	 * @return long
	 */
	public synchronized long getMyResourceId() {
		return myResourceId;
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
	 * Sets the myhMod.
	 * @param myhMod The myhMod to set
	 */
	public synchronized void setMyhMod(long myhMod) {
		this.myhMod = myhMod;
	}

	/**
	 * Constructor for PduRscConflictData
	 * @param ahMod long - the handle of the module that produced the resource status conflict
	 * @param aResourceId long - the resource identifier of the resource that is in conflict
	 */
    public PduRscConflictData(long ahMod,long aResourceId) {
        myhMod = ahMod;
        myResourceId = aResourceId;
    }
	/**
	 * Leaves both the handle and the resource id at 0 until the setters are used.
	 */
	public PduRscConflictData() {
	}

}
