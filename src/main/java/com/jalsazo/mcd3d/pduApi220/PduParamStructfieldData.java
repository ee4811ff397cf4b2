package com.jalsazo.mcd3d.pduApi220;

/**
 * Pdu Parameter structure fieldData
 *
 */

public class PduParamStructfieldData {

    /**
     * The two entry counts are plain values kept apart from the array. Nothing here ties them to
     * the array length or requires the actual count to stay within the maximum.
     */
    private long myComParamStructType;
    private long myParamMaxEntries;
    private long myParamActEntries;
    /**
     * The elements are untyped. They are expected to match the structure type named by
     * myComParamStructType, but that is not checked here.
     */
    private Object[] mypStructArray;
	/**
	 * Returns the myComParamStructType.
	 * @return long
	 */
	public synchronized long getMyComParamStructType() {
		return myComParamStructType;
	}

	/**
	 * Returns the myParamActEntries.
	 * @return long
	 */
	public synchronized long getMyParamActEntries() {
		return myParamActEntries;
	}

	/**
	 * Returns the myParamMaxEntries.
	 * @return long
	 */
	public synchronized long getMyParamMaxEntries() {
		return myParamMaxEntries;
	}

	/**
	 * Returns the pStructArray.
	 * @return Object[]
	 */
	public synchronized Object[] getMypStructArray() {
		// Returns the stored array itself, not a copy, so changes a caller makes to its elements
		// show up in this object.
		return mypStructArray;
	}

	/**
	 * Sets the myComParamStructType.
	 * @param myComParamStructType The myComParamStructType to set
	 */
	public synchronized void setMyComParamStructType(long myComParamStructType) {
		this.myComParamStructType = myComParamStructType;
	}

	/**
	 * Sets the myParamActEntries.
	 * @param myParamActEntries The myParamActEntries to set
	 */
	public synchronized void setMyParamActEntries(long myParamActEntries) {
		this.myParamActEntries = myParamActEntries;
	}

	/**
	 * Sets the myParamMaxEntries.
	 * @param myParamMaxEntries The myParamMaxEntries to set
	 */
	public synchronized void setMyParamMaxEntries(long myParamMaxEntries) {
		this.myParamMaxEntries = myParamMaxEntries;
	}

	/**
	 * Sets the pStructArray.
	 * @param objectArray The pStructArray to set
	 */
	public synchronized void setMypStructArray(Object[] objectArray) {
		// Stores the given reference as is; null is accepted.
		this.mypStructArray = objectArray;
	}

	/**
	 * Constructor for PduParamStructfieldData
	 * @param aComParamStructType long - the com parameter structure type as defined in PDU_COPARAM_ID. Only one type may be specified
	 * per structure (e.g., PDU_COPT_ACCESSTIMPARAM)
	 * @param aParamMaxEntries long - maximum number of values
	 * @param aParamActEntries long - actual number of values returned or being passed
	 * @param apStructArray Object[]- array of structures of union types, each member of which contains the associated structure
	 */
    public PduParamStructfieldData(long aComParamStructType,long aParamMaxEntries,long aParamActEntries,Object[] apStructArray) {
        myComParamStructType = aComParamStructType;
        myParamMaxEntries = aParamMaxEntries;
        myParamActEntries = aParamActEntries;
        mypStructArray = apStructArray;
    }

	/**
	 * Leaves the type and both counts at 0 and the array null.
	 */
	public PduParamStructfieldData() {
		
	}
	
	

}
