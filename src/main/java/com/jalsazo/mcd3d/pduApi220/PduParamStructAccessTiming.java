package com.jalsazo.mcd3d.pduApi220;

/**
 * Pdu Parameter structure for Access Timing 
 *
 */
public class PduParamStructAccessTiming {

    /**
     * The six timing values are kept exactly as given. Nothing here checks that a minimum is at
     * most its maximum. As Java shorts, each value lies between -32768 and 32767.
     */
    private short myP2Min;
    private short myP2Max;
    private short myP3Min;
    private short myP3Max;
    private short myP4Min;
    private short myTimingSet;
	/**
	 * Returns the myP2Max.
	 * @return short
	 */
	public synchronized short getMyP2Max() {
		return myP2Max;
	}

	/**
	 * Returns the myP2Min.
	 * @return short
	 */
	public synchronized short getMyP2Min() {
		return myP2Min;
	}

	/**
	 * Returns the myP3Max.
	 * @return short
	 */
	public synchronized short getMyP3Max() {
		return myP3Max;
	}

	/**
	 * Returns the myP3Min.
	 * @return short
	 */
	public synchronized short getMyP3Min() {
		return myP3Min;
	}

	/**
	 * Returns the myP4Min.
	 * @return short
	 */
	public synchronized short getMyP4Min() {
		return myP4Min;
	}

	/**
	 * Returns the myTimingSet.
	 * @return short
	 */
	public synchronized short getMyTimingSet() {
		return myTimingSet;
	}

	/**
	 * Sets the myP2Max.
	 * @param myP2Max The myP2Max to set
	 */
	public synchronized void setMyP2Max(short myP2Max) {
		this.myP2Max = myP2Max;
	}

	/**
	 * Sets the myP2Min.
	 * @param myP2Min The myP2Min to set
	 */
	public synchronized void setMyP2Min(short myP2Min) {
		this.myP2Min = myP2Min;
	}

	/**
	 * Sets the myP3Max.
	 * @param myP3Max The myP3Max to set
	 */
	public synchronized void setMyP3Max(short myP3Max) {
		this.myP3Max = myP3Max;
	}

	/**
	 * Sets the myP3Min.
	 * @param myP3Min The myP3Min to set
	 */
	public synchronized void setMyP3Min(short myP3Min) {
		this.myP3Min = myP3Min;
	}

	/**
	 * Sets the myP4Min.
	 * @param myP4Min The myP4Min to set
	 */
	public synchronized void setMyP4Min(short myP4Min) {
		this.myP4Min = myP4Min;
	}

	/**
	 * Sets the myTimingSet.
	 * @param myTimingSet The myTimingSet to set
	 */
	public synchronized void setMyTimingSet(short myTimingSet) {
		this.myTimingSet = myTimingSet;
	}

	
	/**
	 * Constructor for PduParamStructAccessTiming
	 * @param aMyP2Min short - the minimum time between an ECU's response after a physical request and a new request by the tester
	 * @param aMyP2Max short - the maximum time between a tester request and the ECU's response
	 * @param aMyP3Min short - the minimum time between an ECU's response after a functional request and a new request by the tester
	 * @param aMyP3Max short - the maximum time allowed between a functional request and the end of an ECUs response
	 * @param aMyP4Min short - the time between the end of one ECU response and the start of a new ECU response for the same request
	 * @param aMyTimingSet short - a nonzero value to indicate that specific timing values are dependent on the service being
	 * executed. A value of 0 means that timings for all other services will be in accordance with the global timing values
	 * specified in the other individual values of this global timing structure.
	 * 
	 */
    public PduParamStructAccessTiming(short aMyP2Min,short aMyP2Max,short aMyP3Min,short aMyP3Max,short aMyP4Min,short aMyTimingSet) {
        // All six parameters are shorts, so passing two of them in the wrong order still compiles.
        // The argument order has to follow the parameter list.
        myP2Min = aMyP2Min;
        myP2Max = aMyP2Max;
        myP3Min = aMyP3Min;
        myP3Max = aMyP3Max;
        myP4Min = aMyP4Min;
        myTimingSet = aMyTimingSet;
    }
	/**
	 * Leaves every timing value and the timing set at 0 until a setter is called.
	 */
	public PduParamStructAccessTiming() {

	}

}
