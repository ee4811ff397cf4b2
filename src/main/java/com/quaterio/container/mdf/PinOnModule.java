/*
 * Serializable bean pairing a pin number on a module with the PinType describing it; the pin
 * number is a boxed Integer, so it stays null if never set.
 */
package com.quaterio.container.mdf;

import java.io.Serializable;

/**
 *Needs to map the PINONMODULE parameters of the MDF File into this Java Class.
 */
public class PinOnModule implements Serializable{

	private static final long serialVersionUID = 1L;

	private String eID;
	private String idRef;
	private Integer pinONMODULE;
	/**
	 * Stored as the given reference, with no copy; null until setPintype is called.
	 */
	private PinType pintype;

	public PinOnModule() {}

	public String getEID() {
		return eID;
	}
	public String getIdRef() {
		return idRef;
	}
	public Integer getPinONMODULE() {
		return pinONMODULE;
	}
	public PinType getPintype() {
		return pintype;
	}
	public void setEID(String eID) {
		this.eID = eID;
	}
	public void setIdRef(String idRef) {
		this.idRef = idRef;
	}
	public void setPinONMODULE(Integer pinONMODULE) {
		this.pinONMODULE = pinONMODULE;
	}
	public void setPintype(PinType pintype) {
		this.pintype = pintype;
	}
}
