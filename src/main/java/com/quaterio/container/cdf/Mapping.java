/*
 * Serializable bean pairing one pin number on the DLC with one pin number on the module, as stored
 * in the list a Cable holds.
 */
package com.quaterio.container.cdf;

import java.io.Serializable;

/**
 *Needs to map the PIN parameters of the CDF file into this Java Class.
 *
 */
public class Mapping implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String eID;
	private String idRef;
	/**
	 * Integer so a missing pin stays null; no range check is made on either pin number.
	 */
	private Integer pinONDLC;
	private Integer pinONMODULE;
	
	public Mapping() {}
	
	public String getEID() {
		return eID;
	}
	public String getIdRef() {
		return idRef;
	}
	public Integer getPinONDLC() {
		return pinONDLC;
	}
	public Integer getPinONMODULE() {
		return pinONMODULE;
	}
	public void setEID(String eID) {
		this.eID = eID;
	}
	public void setIDREF(String idRef) {
		this.idRef = idRef;
	}
	public void setPinONDLC(Integer pinONDLC) {
		this.pinONDLC = pinONDLC;
	}
	public void setPinONMODULE(Integer pinONMODULE) {
		this.pinONMODULE = pinONMODULE;
	}
	
}
