/*
 * Pairs an info code with an extra data value, both 0 from the no-arg constructor; setters are
 * synchronized, getters read without locking.
 */
package com.jalsazo.mcd3d.pduApi220;

public class PduInfoData {
	private long myInfoCode;
	private long myExtraInfoData;
	
	public PduInfoData(long iCode, long iData)
	{
		myInfoCode = iCode;
		myExtraInfoData = iData;
	}
	
	public PduInfoData(){
		
	}
	
	public long getExtraInfoData() {
		return myExtraInfoData;
	}
	public long getInfoCode() {
		return myInfoCode;
	}
	public synchronized void setMyExtraInfoData(long extraInfoData) {
		myExtraInfoData = extraInfoData;
	}
	public synchronized void setMyInfoCode(long infoCode) {
		myInfoCode = infoCode;
	}
	
	
	
	
}
