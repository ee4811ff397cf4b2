/*
 * Serializable bean for one pin of a cable identification, carried in the list held by
 * CableIdentification; every field starts null and is set only through the matching setter.
 */
package com.quaterio.container.cdf;

import java.io.Serializable;

/**
 *Needs to map the Cable Identification PIN parameters of the CDF file into this Java Class.
 *
 */
public class CableIdPin implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String eID;
	private String idRef;
	private Integer pinONMODULE;
	/**
	 * Boxed Integer rather than int, so an absent value stays null instead of reading as zero.
	 */
	private Integer resistanceTOGROUND;
	
	public CableIdPin() {}
	
	public String getEID() {
		return eID;
	}
	public String getIdRef() {
		return idRef;
	}
	public Integer getPinONMODULE() {
		return pinONMODULE;
	}
	public Integer getResistanceTOGROUND() {
		return resistanceTOGROUND;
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
	public void setResistanceTOGROUND(Integer resistanceTOGROUND) {
		this.resistanceTOGROUND = resistanceTOGROUND;
	}
}
