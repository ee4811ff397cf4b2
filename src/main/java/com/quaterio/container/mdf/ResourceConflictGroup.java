/*
 * Serializable bean grouping a list of Resource objects with a description and identifying
 * strings; unlike Resource and Protocol it has no id field.
 */
package com.quaterio.container.mdf;

import java.io.Serializable;
import java.util.List;

public class ResourceConflictGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	private String description;

	private String eID;
	
	private String idRef;

	/**
	 * The setter keeps the given list reference, so the caller and this group share one list.
	 */
	private List<Resource> resource;

	public String getDescription() {
		return description;
	}

	public String getEID() {
		return eID;
	}

	public String getIdRef() {
		return idRef;
	}

	public List<Resource> getResource() {
		return resource;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEID(String eID) {
		this.eID = eID;
	}

	public void setIdRef(String idRef) {
		this.idRef = idRef;
	}

	public void setResource(List<Resource> resource) {
		this.resource = resource;
	}
}
