/*
 * Serializable value holder for six strings, a short name, a description, a supplier name and
 * three file references, all set once by the constructor and only read back through getters.
 */
package com.quaterio.mcd3d.property.rdf;

import java.io.Serializable;

public class RDFProperty implements Serializable {

	/**
	 * Changing this value makes data serialized under another value fail to deserialize.
	 */
	public static final long serialVersionUID = 1L;
	
	private String SHORT_NAME;
	private String DESCRIPTION;
	private String SUPPLIER_NAME;
	private String LIBRARY_FILE;
	private String MODULE_DESCRIPTION_FILE;
	private String CABLE_DESCRIPTION_FILE;
	
	/**
	 * All six arguments are plain strings taken by position, so callers must keep this exact
	 * order; nulls are stored as given.
	 */
	public RDFProperty(String sHORT_NAME, String dESCRIPTION ,String sUPPLIER_NAME,String lIBRARY_FILE,String mODULE_DESCRIPTION_FILE,String cABLE_DESCRIPTION_FILE) {
		super();
		SHORT_NAME = sHORT_NAME;
		DESCRIPTION = dESCRIPTION;
		SUPPLIER_NAME=sUPPLIER_NAME;
		LIBRARY_FILE = lIBRARY_FILE;
		MODULE_DESCRIPTION_FILE = mODULE_DESCRIPTION_FILE;
		
		CABLE_DESCRIPTION_FILE=cABLE_DESCRIPTION_FILE;
	}

	public String getCABLE_DESCRIPTION_FILE() {
		return CABLE_DESCRIPTION_FILE;
	}

	public String getDESCRIPTION() {
		return DESCRIPTION;
	}

	public String getLIBRARY_FILE() {
		return LIBRARY_FILE;
	}

	public String getMODULE_DESCRIPTION_FILE() {
		return MODULE_DESCRIPTION_FILE;
	}

	public String getSHORT_NAME() {
		return SHORT_NAME;
	}

	public String getSUPPLIER_NAME() {
		return SUPPLIER_NAME;
	}
	
}
