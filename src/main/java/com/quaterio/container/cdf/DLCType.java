/*
 * Serializable bean describing one DLC type with an ID, short name and description;
 * MVCICableDescription keeps a list of these and a Cable points at one through its dlctype field.
 */
package com.quaterio.container.cdf;

import java.io.Serializable;

/**
 *Needs to map the DLCType parameters of the CDF File into this Java Class.
 *
 */
public class DLCType implements  Serializable{

	private static final long serialVersionUID = 1L;
	
	private String description;
	private String eID;
	/**
	 * Long ID, null until setId is called, unlike the Integer IDs used by the MDF-side classes.
	 */
	private Long id;
	private String idRef;
	private String shortNAME;
	
	public DLCType() {}
	
	public String getDescription() {
		return description;
	}
	public String getEID() {
		return eID;
	}
	public Long getId() {
		return id;
	}
	public String getIdRef() {
		return idRef;
	}
	public String getShortNAME() {
		return shortNAME;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setEID(String eID) {
		this.eID = eID;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setIdRef(String idRef) {
		this.idRef = idRef;
	}
	public void setShortNAME(String shortNAME) {
		this.shortNAME = shortNAME;
	}
}
