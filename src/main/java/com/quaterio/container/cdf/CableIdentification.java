/*
 * Serializable bean linking a cable ID to the list of CableIdPin entries that make it up; the
 * Cable that owns it reaches it through its cableIdentification field.
 */
package com.quaterio.container.cdf;

import java.io.Serializable;
import java.util.List;

/**
 *Needs to map the Cable Identification parameters of the CDF File into this Java Class.
 *
 */
public class CableIdentification implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private Long cableID;
	/**
	 * Kept by reference without a copy; null until setCableIDPIN is called.
	 */
	private List<CableIdPin> cableIDPIN;
	private String eID;
	private String idRef;
	
	public CableIdentification() {}
	
	public Long getCableID() {
		return cableID;
	}
	public List<CableIdPin> getCableIDPIN() {
		return cableIDPIN;
	}
	public String getEID() {
		return eID;
	}
	public String getIdRef() {
		return idRef;
	}
	public void setCableID(Long cableID) {
		this.cableID = cableID;
	}
	public void setCableIDPIN(List<CableIdPin> cableIDPIN) {
		this.cableIDPIN = cableIDPIN;
	}
	public void setEID(String eID) {
		this.eID = eID;
	}
	public void setIdRef(String idRef) {
		this.idRef = idRef;
	}

}
