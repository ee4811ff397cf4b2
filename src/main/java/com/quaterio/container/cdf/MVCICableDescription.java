/*
 * Root object of a parsed CDF file: header strings such as file version, standard version,
 * supplier name and schema location sit next to the lists of Cable and DLCType entries that form
 * the body. It has no logic; a reader fills it through the setters after the no-argument
 * constructor and consumers walk the tree through the getters. Lists are stored and returned as
 * the same references, so no copy protects them from later changes.
 */
package com.quaterio.container.cdf;

import java.io.Serializable;
import java.util.List;

/**
 *Needs to map the MVCICableDescription parameters of the CDF File into this Java Class.
 *
 */
public class MVCICableDescription implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * A Cable here may point at one of the DLCType objects listed in dlctype, but nothing in this
	 * class checks that link.
	 */
	private List<Cable> cable;
	private String	description;
	private List<DLCType> dlctype;
	private String eID;
	private String fileVERSION;
	private String idRef;
	private String mvciPART2STANDARDVERSION;
	private String noNamespaceSchemaLocation;
	private String	supplierNAME;
	
	public MVCICableDescription() {}
	
	public List<Cable> getCable() {
		return cable;
	}
	public String getDescription() {
		return description;
	}
	public List<DLCType> getDlctype() {
		return dlctype;
	}
	public String getEID() {
		return eID;
	}
	public String getFileVERSION() {
		return fileVERSION;
	}
	public String getIdRef() {
		return idRef;
	}
	public String getMvciPART2STANDARDVERSION() {
		return mvciPART2STANDARDVERSION;
	}
	public String getNoNamespaceSchemaLocation() {
		return noNamespaceSchemaLocation;
	}
	public String getSupplierNAME() {
		return supplierNAME;
	}
	public void setCable(List<Cable> cable) {
		this.cable = cable;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setDlctype(List<DLCType> dlctype) {
		this.dlctype = dlctype;
	}
	public void setEID(String eID) {
		this.eID = eID;
	}
	public void setFileVERSION(String fileVERSION) {
		this.fileVERSION = fileVERSION;
	}
	public void setIdRef(String idRef) {
		this.idRef = idRef;
	}
	public void setMvciPART2STANDARDVERSION(String mvciPART2StandardVersion) {
		this.mvciPART2STANDARDVERSION = mvciPART2StandardVersion;
	}
	public void setNoNamespaceSchemaLocation(String noNamespaceSchemaLocation) {
		this.noNamespaceSchemaLocation = noNamespaceSchemaLocation;
	}
	public void setSupplierNAME(String supplierNAME) {
		this.supplierNAME = supplierNAME;
	}
}
