package com.quaterio.rtmanager.shared.busmonitor.exceptions;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep@KeepClassMembers
public class BMFaultBean {

	private BMERROR eCode;
	
	/**
	 * The no-argument constructor leaves eCode null until seteCode is called.
	 */
	public BMFaultBean() {
	}
	
	/**
	 * @return the eCode
	 */
	public BMERROR geteCode() {
		return eCode;
	}

	/**
	 * @param eCode the eCode to set
	 */
	public void seteCode(BMERROR eCode) {
		this.eCode = eCode;
	}
	
	public String toString(){
		// Concatenation turns a null code into the text "null" instead of throwing.
		return ""+eCode;
	}

	/**
	 * @param eCode
	 */
	public BMFaultBean(BMERROR eCode) {
		this.eCode = eCode;
	}
	
}
