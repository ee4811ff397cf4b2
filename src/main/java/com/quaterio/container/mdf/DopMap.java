package com.quaterio.container.mdf;

import java.io.Serializable;
import java.util.List;

/**
 *Needs to map the DOPMAP parameters of the MDF File into this Java Class.
 */
public class DopMap implements Serializable{

	private static final long serialVersionUID = 1L;

	private List<DopEntry> dOPEntries;

	public DopMap() {}

	/**
	 * Comparam.setDOPMapEntries reads this list; null until setDOPMap is called.
	 */
	public List<DopEntry> getDOPENTRY() {
		return dOPEntries;
	}
	public void setDOPMap(List<DopEntry> dOPEntries) {
		this.dOPEntries = dOPEntries;
	}
}
