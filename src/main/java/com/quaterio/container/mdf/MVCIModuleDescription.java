/*
 * Root object of a parsed MDF file. Header strings such as file version, standard version,
 * supplier name and schema location sit beside lists of bus types, comparams, error codes, I/O
 * controls, module types, pin types, protocols and resources. It has no logic of its own: a reader
 * fills it after the no-argument constructor and consumers walk the lists through the getters.
 * Every list is stored and returned as the same reference, and each stays null if its setter is
 * never called.
 */
package com.quaterio.container.mdf;

import java.io.Serializable;
import java.util.List;

/**
 *Needs to map the MVCIModuleDescription parameters of the MDF File into this Java Class.
 */
public class MVCIModuleDescription implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Entries here and in moduletype may refer to objects of the same kinds as the comparam,
	 * ioCtrl and resource lists; this class neither builds nor checks any links between them.
	 */
	private List<BusType> bustype;
	private List<Comparam> comparam;
	private String description;
	private String eID;
	private List<ErrorCode> errorCode;
	private String fileVersion;
	private String idRef;
	private List<IOCtrl> ioCtrl;
	private List<ModuleType> moduletype;
	private String mvciPart2StandardVersion;
	/**
	 * Kept as a plain string; nothing here resolves or loads the schema it names.
	 */
	private String noNamespaceSchemaLocation;
	private List<PinType> pintype;
	private List<Protocol> protocol;
	private List<Resource> resource;
	private String supplierName;

	public MVCIModuleDescription() {}

	public List<BusType> getBustype() {
		return bustype;
	}
	public List<Comparam> getComparam() {
		return comparam;
	}
	public String getDescription() {
		return description;
	}
	public String getEID() {
		return eID;
	}
	public List<ErrorCode> getErrorCode() {
		return errorCode;
	}
	public String getFileVersion() {
		return fileVersion;
	}
	public String getIdRef() {
		return idRef;
	}
	public List<IOCtrl> getIoCtrl() {
		return ioCtrl;
	}
	public List<ModuleType> getModuletype() {
		return moduletype;
	}
	public String getMvciPart2StandardVersion() {
		return mvciPart2StandardVersion;
	}
	public String getNoNamespaceSchemaLocation() {
		return noNamespaceSchemaLocation;
	}
	public List<PinType> getPintype() {
		return pintype;
	}
	public List<Protocol> getProtocol() {
		return protocol;
	}
	public List<Resource> getResource() {
		return resource;
	}
	public String getSupplierName() {
		return supplierName;
	}
	public void setBustype(List<BusType> bustype) {
		this.bustype = bustype;
	}
	public void setComparam(List<Comparam> comparam) {
		this.comparam = comparam;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setEID(String eID) {
		this.eID = eID;
	}
	public void setErrorCode(List<ErrorCode> errorCode) {
		this.errorCode = errorCode;
	}
	public void setFileVersion(String fileVersion) {
		this.fileVersion = fileVersion;
	}
	public void setIdRef(String idRef) {
		this.idRef = idRef;
	}
	public void setIoCtrl(List<IOCtrl> ioCtrl) {
		this.ioCtrl = ioCtrl;
	}
	public void setMVCIPart2StandardVersion(String mvciPart2StandardVersion) {
		this.mvciPart2StandardVersion = mvciPart2StandardVersion;
	}
	public void setModuletype(List<ModuleType> moduletype) {
		this.moduletype = moduletype;
	}
	public void setNoNamespaceSchemaLocation(String noNamespaceSchemaLocation) {
		this.noNamespaceSchemaLocation = noNamespaceSchemaLocation;
	}
	public void setPintype(List<PinType> pintype) {
		this.pintype = pintype;
	}
	public void setProtocol(List<Protocol> protocol) {
		this.protocol = protocol;
	}
	public void setResource(List<Resource> resource) {
		this.resource = resource;
	}
	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}
}
