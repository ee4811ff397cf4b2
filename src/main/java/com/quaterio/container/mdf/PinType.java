/*
 * Serializable bean for one pin type from an MDF file, with an ID, short name and description;
 * PinOnModule refers to one and MVCIModuleDescription keeps a list of these.
 */
package com.quaterio.container.mdf;

import java.io.Serializable;

/**
 *Needs to map the PINTYPE parameters of the MDF File into this Java Class.
 */
public class PinType implements Serializable{

	private static final long serialVersionUID = 1L;

	private String description;
	private String eID;

	/**
	 * Integer ID, null until setId is called; nothing here ties it to any other entry.
	 */
	private Integer id;
	private String idRef;
	private String shortNAME;

	public PinType() {}

	public String getDescription() {
		return description;
	}
	public String getEID() {
		return eID;
	}
	public Integer getId() {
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
	public void setId(Integer id) {
		this.id = id;
	}
	public void setIdRef(String idRef) {
		this.idRef = idRef;
	}
	public void setShortNAME(String shortNAME) {
		this.shortNAME = shortNAME;
	}
}
