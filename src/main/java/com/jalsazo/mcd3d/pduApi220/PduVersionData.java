package com.jalsazo.mcd3d.pduApi220;

/**
 * Pdu Version data  
 *
 */
public class PduVersionData {

    /**
     * The hardware, firmware and PDU API fields start at -1 for numbers and "" for names until
     * they are set.
     */
    private long myHwSerialNumber = -1;
    private String myHwName = "";
    private long myHwVersion = -1;
    private long myHwDate = -1;
    private long myHwInterface = -1;
    private String myFwName = "";
    private long myFwVersion = -1;
    private long myFwDate = -1;
    private String myPDUApiSwName = "";
    private long myPDUApiSwVersion = -1;
    private long myPDUApiSwDate = -1;
    /**
     * The vendor name starts null, not "", and both standard versions start at 0, not -1. A caller
     * testing for "unset" must check each field's own default.
     */
    private String myVendorName;
    private long myMVCI_Part1StandardVersion;
    private long myMVCI_Part2StandardVersion;
	/**
	 * @return Returns the fwDate.
	 */
	public long getFwDate() {
		// Dates and versions are kept as raw longs. No formatting or range check happens here.
		return myFwDate;
	}
	/**
	 * Sets the myFwDate.
	 * @param aFwDate 
	 */
	public synchronized void setMyFwDate(long aFwDate) {
		this.myFwDate = aFwDate;
	}
	
	/**
	 * @return Returns the fwName.
	 */
	public String getFwName() {
		return myFwName;
	}
	/**
	 * Sets the myFWName.
	 * @param aFwName 
	 */
	public synchronized void setMyFwName(String aFwName) {
		// Any string is stored, including null, which replaces the "" default.
		this.myFwName = aFwName;
	}
	
	/**
	 * @return Returns the fwVersion.
	 */
	public long getFwVersion() {
		return myFwVersion;
	}
	/**
	 * Sets the myFwVersion
	 * @param aFwVersion 
	 */
	public synchronized void setMyFwVersion(long aFwVersion) {
		this.myFwVersion = aFwVersion;
	}
	
	/**
	 * @return Returns the hwDate.
	 */
	public long getHwDate() {
		return myHwDate;
	}
	/**
	 * Sets the myHwDate.
	 * @param aHwDate 
	 */
	public synchronized void setMyHwDate(long aHwDate) {
		this.myHwDate = aHwDate;
	}
	
	/**
	 * @return Returns the hwInterface.
	 */
	public long getHwInterface() {
		return myHwInterface;
	}
	/**
	 * @param aHwInterface The hwInterface to set.
	 */
	public synchronized void setMyHwInterface(long aHwInterface) {
		this.myHwInterface = aHwInterface;
	}
	/**
	 * @return Returns the hwName.
	 */
	public String getHwName() {
		return myHwName;
	}
	/**
	 * @param aHwName The hwName to set.
	 */
	public synchronized void setMyHwName(String aHwName) {
		// Storing null here replaces the "" default, so getHwName can then return null.
		this.myHwName = aHwName;
	}
	/**
	 * @return Returns the hwSerialNumber.
	 */
	public long getHwSerialNumber() {
		return myHwSerialNumber;
	}
	/**
	 * @param aHwSerialNumber The hwSerialNumber to set.
	 */
	public synchronized void setMyHwSerialNumber(long aHwSerialNumber) {
		// No check is made here, so -1 can be set again after a real serial number.
		this.myHwSerialNumber = aHwSerialNumber;
	}
	/**
	 * @return Returns the hwVersion.
	 */
	public long getHwVersion() {
		return myHwVersion;
	}
	/**
	 * @param aHwVersion The hwVersion to set.
	 */
	public synchronized void setMyHwVersion(long aHwVersion) {
		this.myHwVersion = aHwVersion;
	}
	/**
     * Returns the myMvci_Part1StandardVersion
     *
     * @return long
     */
	
	public long getMVCI_Part1StandardVersion() {
		return myMVCI_Part1StandardVersion;
	}
	/**
	 * Sets the myMvci_Part1StandardVersion
	 *
	 * @param aMyMVCI_Part1StandardVersion
	 */
	public synchronized void setMyMVCI_Part1StandardVersion(long aMyMVCI_Part1StandardVersion) {
		// Stored as given. Before it is set, the getter returns 0.
		this.myMVCI_Part1StandardVersion = aMyMVCI_Part1StandardVersion;
	}
	
	 /**
     * Returns the myMvci_Part2StandardVersion
     *
     * @return long
     */
	
	public long getMVCI_Part2StandardVersion() {
		return myMVCI_Part2StandardVersion;
	}
    /**
     * Sets the myMvci_Part2StandardVersion
     *
     * @param aMyMVCI_Part2StandardVersion
     */
	public synchronized void setMyMVCI_Part2StandardVersion(long aMyMVCI_Part2StandardVersion) {
		// Stored as given. Before it is set, the getter returns 0.
		this.myMVCI_Part2StandardVersion = aMyMVCI_Part2StandardVersion;
	}
	
	/**
	 * Returns the myPDUApiSwDate
	 * @return long
	 */
	public long getPDUApiSwDate() {
		return myPDUApiSwDate;
	}
	/**
	 * Sets myPDUApiSwDate
	 * @param aPduApiSwDate 
	 */
	public synchronized void setMyPDUApiSwDate(long aPduApiSwDate) {
		this.myPDUApiSwDate = aPduApiSwDate;
	}

	/**
	 * Returns the myPDUApiSwName
	 * @return String
	 */
	public String getPDUApiSwName() {
		return myPDUApiSwName;
	}
	/**
	 * Sets the myPDUApiSwName
	 * @param aPduApiSwName 
	 */
	public synchronized void setMyPDUApiSwName(String aPduApiSwName) {
		// Any string is stored, including null.
		this.myPDUApiSwName = aPduApiSwName;
	}

	/**
	 * Returns the myPDUApiSwVersion
	 * @return long
	 */
	
	public long getPDUApiSwVersion() {
		return myPDUApiSwVersion;
	}
    /**
     * Sets the myPDUApiSwVersion
     * @param aPduApiSwVersion 
     */
	public synchronized void setMyPDUApiSwVersion(long aPduApiSwVersion) {
		this.myPDUApiSwVersion = aPduApiSwVersion;
	}

	
    /**
     * Returns the myVendorName
     * @return String
     */

	public String getVendorName() {
		return myVendorName;
	}
    /**
     * Sets the myVendorName
     * @param aMyVendorName 
     */
	public synchronized void setMyVendorName(String aMyVendorName) {
		// Any string is stored. Until this is called, getVendorName returns null.
		this.myVendorName = aMyVendorName;
	}
}
