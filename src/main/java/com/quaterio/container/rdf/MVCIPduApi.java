/*
 * Serializable bean for one API entry: names, a description, identifying strings and three file
 * references (cable description, library, module description), each a separate object carrying its
 * own uri. MVCIPduApiRoot keeps a list of these, and every accessor only reads or writes one
 * field.
 */
package com.quaterio.container.rdf;

import java.io.Serializable;

public class MVCIPduApi implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Held by reference and null until setCableDESCRIPTIONFILE is called, so callers must check it
	 * before reading its uri.
	 */
	private CableDescriptionFile cableDESCRIPTIONFILE;
	
	private String description;
	
	private String eID;
	
	private String idRef;
	
	/**
	 * The library file reference, shared with whoever passed it to the setter rather than copied.
	 */
	private LibraryFile libraryFILE;

	private ModuleDescriptionFile moduleDESCRIPTIONFILE;

	private String shortNAME;
	
	private String supplierNAME;

	public CableDescriptionFile getCableDESCRIPTIONFILE() {
		return cableDESCRIPTIONFILE;
	}

	public String getDescription() {
		return description;
	}

	public String getEID() {
		return eID;
	}

	public String getIdRef() {
		return idRef;
	}

	public LibraryFile getLibraryFILE() {
		return libraryFILE;
	}

	public ModuleDescriptionFile getModuleDESCRIPTIONFILE() {
		return moduleDESCRIPTIONFILE;
	}

	public String getShortNAME() {
		return shortNAME;
	}

	public String getSupplierNAME() {
		return supplierNAME;
	}

	public void setCableDESCRIPTIONFILE(CableDescriptionFile cableDESCRIPTIONFILE) {
		this.cableDESCRIPTIONFILE = cableDESCRIPTIONFILE;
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

	public void setLibraryFILE(LibraryFile libraryFILE) {
		this.libraryFILE = libraryFILE;
	}

	public void setModuleDESCRIPTIONFILE(ModuleDescriptionFile moduleDESCRIPTIONFILE) {
		this.moduleDESCRIPTIONFILE = moduleDESCRIPTIONFILE;
	}

	public void setShortNAME(String shortNAME) {
		this.shortNAME = shortNAME;
	}

	public void setSupplierNAME(String supplierNAME) {
		this.supplierNAME = supplierNAME;
	}
}
