package com.jalsazo.mcd3d.pduApi220;

/**
 * Timestamp
 *
 */
public class PduTimeStamp {

    private long myTimeStamp = 0xFFFFFFFFL;
	/**
	 * Sets the myTimeStamp.
	 * @param myTimeStamp The myTimeStamp to set
	 */
	public synchronized void setMyTimeStamp(long myTimeStamp) {
		this.myTimeStamp = myTimeStamp;
	}

	/**
	 * Constructor for PduTimeStamp will check if the value is positive
	 * @param aTimeStamp 
	 */
    public PduTimeStamp(long aTimeStamp) {
        // A negative argument is ignored and leaves the default 0xFFFFFFFFL. setMyTimeStamp
        // accepts any value, including negatives.
        if (aTimeStamp >= 0) {
            myTimeStamp = aTimeStamp;
        }
    }
	public PduTimeStamp() {
	}
	
	/**
	 * Returns the value of the timestamp
	 * @return long
	 */
	public long toLongValue() {
        return myTimeStamp;
    }
	

}
