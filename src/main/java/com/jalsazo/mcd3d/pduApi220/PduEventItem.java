/*
 * Mutable record of one event: an item type, a timestamp, two numeric values (myhCoP and
 * mypCoPTag) and an untyped data object that stays null until setpData. Setters are synchronized
 * and getters are not.
 */
package com.jalsazo.mcd3d.pduApi220;

public class PduEventItem {

	
	
	private long myItemType;
	private long myTimeStamp;
	
	private long myhCoP;
	private long mypCoPTag;
	private Object mypData = null;
	
	public long getCoPTag() {
		return mypCoPTag;
	}
	public Object getData() {
		return mypData;
	}
	public long getItemType() {
		return myItemType;
	}
	public long getTimestamp() {
		return myTimeStamp;
	}
	public long gethCoP() {
		return myhCoP;
	}

	public synchronized void setItemType(long itemType) {
		myItemType = itemType;
	}

	public synchronized void setTimeStamp(long timeStamp) {
		myTimeStamp = timeStamp;
	}

	public synchronized void sethCoP(long hCoP) {
		myhCoP = hCoP;
	}

	public synchronized void setpCoPTag(long pCoPTag) {
		mypCoPTag = pCoPTag;
	}

	public synchronized void setpData(Object pData) {
		mypData = pData;
	}
	
}
