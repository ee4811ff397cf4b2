package com.jalsazo.mcd3d.pduApi220;

/**
 * Pdu Parameter structure for Session Timing 
 *
 */
public class PduParamStructSessTiming {

    /**
     * The session is an int while the timing halves are shorts. The high and low parts are stored
     * separately and never combined in this class.
     */
    private int mySession;
    private short myP2Max_high;
    private short myP2Max_low;
    private short myP2Star_high;
    private short myP2Star_low;

	/**
	 * Returns the myP2Max_high.
	 * @return short
	 */
	public synchronized short getMyP2Max_high() {
		return myP2Max_high;
	}

	/**
	 * Returns the myP2Max_low.
	 * @return short
	 */
	public synchronized short getMyP2Max_low() {
		return myP2Max_low;
	}

	/**
	 * Returns the myP2Star_high.
	 * @return short
	 */
	public synchronized short getMyP2Star_high() {
		return myP2Star_high;
	}

	/**
	 * Returns the myP2Star_low.
	 * @return short
	 */
	public synchronized short getMyP2Star_low() {
		return myP2Star_low;
	}

	/**
	 * Returns the session.
	 * @return int
	 */
	public synchronized int getMysession() {
		return mySession;
	}

	/**
	 * Sets the myP2Max_high.
	 * @param myP2Max_high The myP2Max_high to set
	 */
	public synchronized void setMyP2Max_high(short myP2Max_high) {
		this.myP2Max_high = myP2Max_high;
	}

	/**
	 * Sets the myP2Max_low.
	 * @param myP2Max_low The myP2Max_low to set
	 */
	public synchronized void setMyP2Max_low(short myP2Max_low) {
		this.myP2Max_low = myP2Max_low;
	}

	/**
	 * Sets the myP2Star_high.
	 * @param myP2Star_high The myP2Star_high to set
	 */
	public synchronized void setMyP2Star_high(short myP2Star_high) {
		this.myP2Star_high = myP2Star_high;
	}

	/**
	 * Sets the myP2Star_low.
	 * @param myP2Star_low The myP2Star_low to set
	 */
	public synchronized void setMyP2Star_low(short myP2Star_low) {
		this.myP2Star_low = myP2Star_low;
	}

	/**
	 * Sets the session.
	 * @param mysession The session to set
	 */
	public synchronized void setMysession(int mysession) {
		this.mySession = mysession;
	}

	/**
	 * Constructor for PduParamStructSessTiming
	 * @param aMySession int - the session identifier for which following timing parameters apply
	 * @param aMyP2Max_high short - the maximum time between a tester request and the ECU's response
	 * @param aMyP2Max_low short - the maximum time between a tester request and the ECU's response
	 * @param aMyP2Star_high short - the maximum time between a tester request and the ECU's subsequent response after the ECU has
	 * sent a "request correctly received - response pending" message
	 * @param aMyP2Star_low short - the maximum time between a tester request and the ECU's subsequent response after the ECU has
	 * sent a "request correctly received - response pending" message
	 * 
	 */
    public PduParamStructSessTiming(int aMySession,short aMyP2Max_high,short aMyP2Max_low,short aMyP2Star_high,short aMyP2Star_low) {
        // The four shorts share one type, so swapping the high and low arguments compiles
        // silently. The order must match the parameter list.
        mySession = aMySession;
        myP2Max_high = aMyP2Max_high;
        myP2Max_low = aMyP2Max_low;
        myP2Star_high = aMyP2Star_high;
        myP2Star_low = aMyP2Star_low;
    }

	/**
	 * Leaves the session and all four timing halves at 0.
	 */
	public PduParamStructSessTiming() {
		
	}

}
