/*
 * Serializable bean holding one protocol entry: identifying strings, a short name, a description
 * and a list of ComParamRef entries, all set and read through plain accessors with no checks.
 */
package com.quaterio.container.mdf;

import java.io.Serializable;
import java.util.List;

public class Protocol implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The setter stores the caller's list itself, so later changes to that list show through
	 * getComparamREF.
	 */
	private List<ComParamRef> comparamREF;

	private String description;

	private String eID;
	
	private String idRef;

	private String shortNAME;

	/**
	 * Boxed Integer, so it stays null until setId is called.
	 */
	private Integer id;
	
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
