/*
 * Holds one cable entry read from a CDF file as a plain serializable bean: a no-argument
 * constructor plus a getter and setter per field, with no validation or copying. It refers to a
 * CableIdentification, a DLCType and a list of Mapping objects, so one Cable is the root of the
 * cable-specific part of the tree held by MVCICableDescription.
 */
package com.quaterio.container.cdf;

import java.io.Serializable;
import java.util.List;

/**
 *Needs to map the Cable parameters of the CDF File into this Java Class.
 *
 */
public class Cable implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private CableIdentification cableIdentification;
	private String	description;
	private DLCType dlctype;
	private String eID;
	private Long id;
	private String idRef;
	/**
	 * The list is stored by reference, so changes the caller makes to it later show through
	 * getMapping; it stays null until setMapping is called.
	 */
	private List<Mapping> mapping;
	private String shortNAME;
	
	public Cable() {}
	
	public CableIdentification getCableIdentificaiton() {
		return cableIdentification;
	}
	public String getDescription() {
		return description;
	}
	public DLCType getDlctype() {
		return dlctype;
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
	public List<Mapping> getMapping() {
		return mapping;
	}
	public String getShortNAME() {
		return shortNAME;
	}
	public void setCableIDENTIFICATION(CableIdentification cableIdentification) {
		this.cableIdentification = cableIdentification;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setDlctype(DLCType dlctype) {
		this.dlctype = dlctype;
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
	public void setMapping(List<Mapping> mapping) {
		this.mapping = mapping;
	}
	public void setShortNAME(String shortNAME) {
		this.shortNAME = shortNAME;
	}

}
