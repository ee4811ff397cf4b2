/*
 * Holds two numeric ids, an error code id and an extra-info id, both 0 until set; only the
 * extra-info setter is synchronized, and getters read without locking.
 */
package com.jalsazo.mcd3d.pduApi220;

public class PduErrorData {
	private long myErrorCodeId;
	private long myExtraErrorInfoId;
	public long getMyErrorCodeId() {
		return myErrorCodeId;
	}
	public long getMyExtraErrorInfoId() {
		return myExtraErrorInfoId;
	}
	public void setMyErrorCodeId(long myErrorCodeId) {
		this.myErrorCodeId = myErrorCodeId;
	}
	public synchronized void setMyExtraErrorInfoId(long myExtraErrorInfoId) {
		this.myExtraErrorInfoId = myExtraErrorInfoId;
	}
	
	
	
	

}
