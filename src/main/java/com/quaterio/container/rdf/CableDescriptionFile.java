/*
 * Serializable bean holding a uri and two identifying strings; it has the same shape as
 * LibraryFile and ModuleDescriptionFile, and MVCIPduApi holds one of each.
 */
package com.quaterio.container.rdf;

import java.io.Serializable;

public class CableDescriptionFile implements Serializable {

	private static final long serialVersionUID = 1L;

	private String eID;
	
	private String idRef;
	
	/**
	 * Kept as a plain String, with no parsing or validation when set.
	 */
	private String uri;

	public String getEID() {
		return eID;
	}

	public String getIdRef() {
		return idRef;
	}

	public String getUri() {
		return uri;
	}

	public void setEID(String eID) {
		this.eID = eID;
	}

	public void setIdRef(String idRef) {
		this.idRef = idRef;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

}
