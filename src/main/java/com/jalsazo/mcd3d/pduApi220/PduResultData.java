package com.jalsazo.mcd3d.pduApi220;

/**
 * Pdu Result data  
 *
 */
public class PduResultData {

    /**
     * With no explicit constructor, all ids and timestamps start at 0 and all references start
     * null.
     */
    private long myAcceptanceId;
    private long myTxMsgDoneTimestamp;
    private long myStartMsgTimestamp;
    private long myUniqueRespIdentifier;
    /**
     * The flag objects and the extra info are returned by reference, not copied, and stay null
     * until set.
     */
    private PduFlagData myTimestampFlags;
    private PduFlagData myRxFlag;
    private byte[] mypDataBytes;
    private PduExtraInfo mypExtraInfo;
	/**
	 * Returns the myAcceptanceId.
	 * @return long
	 */
	public long getAcceptanceId() {
		return myAcceptanceId;
	}

	/**
	 * Returns the copy of the mypDataBytes.
	 * @return byte[]
	 */
	public byte[] getDataBytes() {
		// Returns a new array, so callers cannot change the stored bytes through it. With no data
		// set it returns an empty array, never null. For example, 8 stored bytes give a new 8-byte
		// array.
		byte[] aDataByte;
	   if(mypDataBytes!=null){
		    aDataByte = new byte[mypDataBytes.length];
		    System.arraycopy(mypDataBytes,0,aDataByte,0,mypDataBytes.length);	   	
	   }
	   else{
	   		aDataByte= new byte[0];
	   }
		return aDataByte;
	}

	/**
	 * Returns the mypExtraInfo.
	 * @return PduExtraInfo
	 */
	public PduExtraInfo getExtraInfo() {
		return mypExtraInfo;
	}

	/**
	 * Returns the length of the mypDataByte
	 * @return long
	 */
	public long getNumDataBytes() {
		// Agrees with getDataBytes().length: 0 when no data was set, otherwise the stored length.
		long aReturn=0;
		if(mypDataBytes!=null){
			aReturn=mypDataBytes.length;
		}
		return aReturn;
	}

	/**
	 * Returns the myRxFlag.
	 * @return PduFlagData
	 */
	public PduFlagData getRxFlag() {
		return myRxFlag;
	}

	/**
	 * Returns the myStartMsgTimestamp.
	 * @return long
	 */
	public long getStartMsgTimestamp() {
		return myStartMsgTimestamp;
	}

	/**
	 * Returns the myTimestampFlags.
	 * @return PduFlagData
	 */
	public PduFlagData getTimestampFlags() {
		return myTimestampFlags;
	}

	/**
	 * Returns the myTxMsgDoneTimestamp.
	 * @return long
	 */
	public long getTxMsgDoneTimestamp() {
		return myTxMsgDoneTimestamp;
	}

	/**
	 * Returns the myUniqueRespIdentifier.
	 * @return long
	 */
	public long getUniqueRespIdentifier() {
		return myUniqueRespIdentifier;
	}

	/**
	 * Sets the myAcceptanceId.
	 * @param myAcceptanceId The myAcceptanceId to set
	 */
	public synchronized void setAcceptanceId(long myAcceptanceId) {
		this.myAcceptanceId = myAcceptanceId;
	}


	/**
	 * Sets the myRxFlag.
	 * @param myRxFlag The myRxFlag to set
	 */
	public synchronized void setRxFlag(PduFlagData myRxFlag) {
		this.myRxFlag = myRxFlag;
	}

	/**
	 * Sets the myStartMsgTimestamp.
	 * @param myStartMsgTimestamp The myStartMsgTimestamp to set
	 */
	public synchronized void setStartMsgTimestamp(long myStartMsgTimestamp) {
		this.myStartMsgTimestamp = myStartMsgTimestamp;
	}

	/**
	 * Sets the myTimestampFlags.
	 * @param myTimestampFlags The myTimestampFlags to set
	 */
	public synchronized void setTimestampFlags(PduFlagData myTimestampFlags) {
		this.myTimestampFlags = myTimestampFlags;
	}

	/**
	 * Sets the myTxMsgDoneTimestamp.
	 * @param myTxMsgDoneTimestamp The myTxMsgDoneTimestamp to set
	 */
	public synchronized void setTxMsgDoneTimestamp(long myTxMsgDoneTimestamp) {
		this.myTxMsgDoneTimestamp = myTxMsgDoneTimestamp;
	}

	/**
	 * Sets the myUniqueRespIdentifier.
	 * @param myUniqueRespIdentifier The myUniqueRespIdentifier to set
	 */
	public synchronized void setUniqueRespIdentifier(long myUniqueRespIdentifier) {
		this.myUniqueRespIdentifier = myUniqueRespIdentifier;
	}

	/**
	 * Sets the mypDataBytes.
	 * @param aDataByte an array of bytes
	 */
	public synchronized void setpDataBytes(byte[] aDataByte) {
	   	// Keeps the caller's array without copying it, so later changes the caller makes to it are
	   	// seen by this object. A null argument makes getNumDataBytes return 0.
	   	mypDataBytes = aDataByte;
	}

	/**
	 * Sets the mypExtraInfo.
	 * @param extraInfo The PduExtraInfo to set
	 */
	public synchronized void setpExtraInfo(PduExtraInfo extraInfo) {
		this.mypExtraInfo = extraInfo;
	}

	

}
