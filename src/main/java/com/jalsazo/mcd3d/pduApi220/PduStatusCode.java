package com.jalsazo.mcd3d.pduApi220;

/**
 * Status code 
 *
 */
public class PduStatusCode {

    /**
     * This default value stays in place when no code is given or a negative one is rejected.
     */
    private long myStatusCode = 0xFFFFFFFFL;
	/**
	 * Sets the myStatusCode.
	 * @param myStatusCode The myStatusCode to set
	 */
	public synchronized void setMyStatusCode(long myStatusCode) {
		this.myStatusCode = myStatusCode;
	}

	/**
	 * Constructor for PduStatusCode will check if the value is positive
	 * @param aStatusCode
	 */
    public PduStatusCode(long aStatusCode) {
        // A negative argument is ignored and leaves the default. The setter has no such check.
        if (aStatusCode >= 0) {
            myStatusCode = aStatusCode;
        }
    }
	public PduStatusCode() {
	}
	
	/**
	 * Returns the Long value of the Status Code
	 * @return long
	 */
	public long toLongValue() {
        return myStatusCode;
    }
	
	/**
	 * Returns the Int value of the Status Code
	 * @return int
	 */
	public int toIntValue() {
        // The cast keeps only the low 32 bits, so the default 0xFFFFFFFFL becomes -1.
        return (int)myStatusCode;
    }

}
