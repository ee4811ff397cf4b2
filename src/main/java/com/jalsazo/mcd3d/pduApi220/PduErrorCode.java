/*
 * Wraps a numeric code defaulting to 0xFFFFFFFFL; the constructor ignores negatives (new
 * PduErrorCode(-1) reports 4294967295), the setter doesn't.
 */
package com.jalsazo.mcd3d.pduApi220;

public class PduErrorCode {
	private long myErrorCode = 0xFFFFFFFFL;
	
	public PduErrorCode(long obj){
		if (obj >= 0)
			myErrorCode = obj;
	}
	
	public PduErrorCode(){
		
	}
	
	public synchronized void setMyErrorCode(long myErrorCode) {
		this.myErrorCode = myErrorCode;
	}
	
	public long toLongValue(){
		return myErrorCode;
	}
}
