/*
 * Wraps a single long of extra error information, 0 from the no-arg constructor, with synchronized
 * getter and setter.
 */
package com.jalsazo.mcd3d.pduApi220;

public class PduExtraErrorInfo {
	private long myobjExtraErrorInfo;
	public synchronized long getMyobjExtraErrorInfo() {
		return myobjExtraErrorInfo;
	}
	public synchronized void setMyobjExtraErrorInfo(long objExtraErrorInfo) {
		myobjExtraErrorInfo = objExtraErrorInfo;
	}
	
	public PduExtraErrorInfo(long info)
	{
		myobjExtraErrorInfo = info;
	}
	
	public PduExtraErrorInfo()
	{
		
	}

}
