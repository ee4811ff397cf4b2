/*
 * Serializable bean for one resource, tying together a BusType, a Protocol, a list of PinOnModule
 * entries and identifying strings; the nested objects are held by reference and every accessor
 * only reads or writes one field.
 */
package com.quaterio.container.mdf;

import java.io.Serializable;
import java.util.List;

public class Resource implements Serializable {

	private static final long serialVersionUID = 1L;

	private BusType bustype;
	
	private String description;

	private String eID;
	
	private Integer id;
	
	private String idRef;
	
	/**
	 * Stored as the list object passed to the setter, not a copy, and null until set.
	 */
	private List<PinOnModule> pinONMODULE;

	/**
	 * The Protocol object is held by reference, so one Protocol can be shared by several resources
	 * and edits to it show in each of them.
	 */
	private Protocol protocol;
	
	private String shortNAME;

	public BusType getBustype() {
		return bustype;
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

	public List<PinOnModule> getPinONMODULE() {
		return pinONMODULE;
	}

	public Protocol getProtocol() {
		return protocol;
	}

	public String getShortNAME() {
		return shortNAME;
	}

	public void setBustype(BusType bustype) {
		this.bustype = bustype;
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

	public void setPinONMODULE(List<PinOnModule> pinONMODULE) {
		this.pinONMODULE = pinONMODULE;
	}

	public void setProtocol(Protocol protocol) {
		this.protocol = protocol;
	}

	public void setShortNAME(String shortNAME) {
		this.shortNAME = shortNAME;
	}

}
