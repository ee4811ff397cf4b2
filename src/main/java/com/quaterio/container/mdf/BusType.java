/*
 * Serializable bean for one bus type read from an MDF file, holding its ID, names and the list of
 * ComParamRef entries that attach communication parameters, with their own default and limit
 * values, to this bus type.
 */
package com.quaterio.container.mdf;

import java.io.Serializable;
import java.util.List;

/**
 *Needs to map the BUSTYPE parameters of the MDF File into this Java Class.
 *
 */
public class BusType implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Stored as given, so a null list from the reader stays null rather than becoming empty.
	 */
	private List<ComParamRef> comparamREF;
	private String description;
	private String eID;
	private Integer id;
	private String idRef;
	private String shortNAME;
	
	public BusType() {}
	
	public List<ComParamRef> getComparamREF() {
		return comparamREF;
	}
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
	public void setComparamREF(List<ComParamRef> comparamREF) {
		this.comparamREF = comparamREF;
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
