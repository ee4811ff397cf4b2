/*
 * Serializable bean that ties one Comparam to a context such as a BusType and carries default,
 * minimum and maximum values for that use. The values are kept as raw strings, so any numeric
 * parsing or range check falls to the caller.
 */
package com.quaterio.container.mdf;

import java.io.Serializable;

/**
 *Needs to map the COMPARAMREF parameters of the MDF File into this Java Class.
 */
public class ComParamRef implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Held by reference with no copy; null until setComparam is called.
	 */
	private Comparam comparam;
	private String defaultVALUE;
	private String eID;
	private String idRef;
	private String maxVALUE;
	private String minVALUE;

	public ComParamRef() {}

	public Comparam getComparam() {
		return comparam;
	}
	public String getDefaultVALUE() {
		return defaultVALUE;
	}
	public String getEID() {
		return eID;
	}
	public String getIdRef() {
		return idRef;
	}
	public String getMaxVALUE() {
		return maxVALUE;
	}
	public String getMinVALUE() {
		return minVALUE;
	}
	public void setComparam(Comparam comparam) {
		this.comparam = comparam;
	}
	public void setDefaultVALUE(String defaultVALUE) {
		this.defaultVALUE = defaultVALUE;
	}
	public void setEID(String eID) {
		this.eID = eID;
	}
	public void setIdRef(String idRef) {
		this.idRef = idRef;
	}
	public void setMaxVALUE(String maxVALUE) {
		this.maxVALUE = maxVALUE;
	}
	public void setMinVALUE(String minVALUE) {
		this.minVALUE = minVALUE;
	}
}
