/*
 * Serializable top-level bean holding a list of MVCIPduApi entries together with a version string,
 * a schema location and identifying strings, all reached through plain accessors.
 */
package com.quaterio.container.rdf;

import java.io.Serializable;
import java.util.List;

public class MVCIPduApiRoot implements Serializable {

	private static final long serialVersionUID = 1L;

	private String eID;

	private String idRef;

	/**
	 * A plain String, stored as given with no parsing or comparison against any expected value.
	 */
	private String mvciPART2STANDARDVERSION;

	/**
	 * The setter keeps the caller's list; an unset root returns null rather than an empty list.
	 */
	private List<MVCIPduApi> mvciPDUAPI;

	private String noNamespaceSchemaLocation;

	public String getEID() {
		return eID;
	}

	public String getIdRef() {
		return idRef;
	}

	public String getMvciPART2STANDARDVERSION() {
		return mvciPART2STANDARDVERSION;
	}

	public List<MVCIPduApi> getMvciPDUAPI() {
		return mvciPDUAPI;
	}

	public String getNoNamespaceSchemaLocation() {
		return noNamespaceSchemaLocation;
	}

	public void setEID(String eID) {
		this.eID = eID;
	}

	public void setIdRef(String idRef) {
		this.idRef = idRef;
	}

	public void setMvciPART2STANDARDVERSION(String mvciPART2STANDARDVERSION) {
		this.mvciPART2STANDARDVERSION = mvciPART2STANDARDVERSION;
	}

	public void setMvciPDUAPI(List<MVCIPduApi> mvciPDUAPI) {
		this.mvciPDUAPI = mvciPDUAPI;
	}

	public void setNoNamespaceSchemaLocation(String noNamespaceSchemaLocation) {
		this.noNamespaceSchemaLocation = noNamespaceSchemaLocation;
	}
}
