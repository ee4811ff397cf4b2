/*
 * A checked exception for bus-monitor failures that carries a BMFaultBean next to its message and
 * can chain a cause; toString puts the fault's error code in the text.
 */
package com.quaterio.rtmanager.shared.busmonitor.exceptions;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep@KeepClassMembers
public class BusMonitorException extends Exception{

	private static final long serialVersionUID = -7880805756058014653L;
	private BMFaultBean faultInfo;

	public BusMonitorException(String msg,BMFaultBean bMFaultBean) {
		super(msg);
		this.faultInfo = bMFaultBean;
	}

	public BMFaultBean getFaultInfo() {
		return faultInfo;
	}
	
	/**
	 * Returns the message alone when faultInfo is null or its code is UNKNOWN, and otherwise
	 * appends the code, e.g. "Start failed(NO_VCI_CONNECTED)". A bean whose code is null prints as
	 * "(null)".
	 */
	public String toString(){
		if(faultInfo != null)
		if(BMERROR.UNKNOWN!=faultInfo.geteCode()){
			return getMessage()+"("+faultInfo.geteCode()+")";
		}
		return getMessage();
	}
	
	// The cause is chained into this exception.
	public BusMonitorException(String msg, BMFaultBean bMFaultBean, Throwable cause) {
		super(msg, cause);
		this.faultInfo = bMFaultBean;
	}
}
