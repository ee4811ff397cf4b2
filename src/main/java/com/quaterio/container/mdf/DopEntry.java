package com.quaterio.container.mdf;

import java.io.Serializable;

/**
 *Needs to map the DOPENTRY parameters of the MDF File into this Java Class.
 */
public class DopEntry implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Public, so it can be changed without going through setKey.
	 */
	public String key;
	private String value;

	public DopEntry() {}

	public String getKey() {
		return key;
	}
	public String getVALUE() {
		return value;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setVALUE(String value) {
		this.value = value;
	}
}
