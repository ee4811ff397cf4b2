package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbSpecialData;
import asam.d.MCDException;

import com.jalsazo.interfaces.IGlobExtable;
import com.jalsazo.mcd3d.SerHelpInt;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import asam.d.MCDObjectType;
/**
 * Common base of the special data group and the special data element: a database object with
 * semantic information whose hash code is computed once and kept.
 */
public abstract class In2sMCDDbSpecialData extends In2sMCDDbObject implements MCDDbSpecialData, IGlobExtable {
	private static final long serialVersionUID = 1L;

	/**
	 * The hash code, computed by hashCode() on first use or set by setHashCode.
	 */
	protected SerHelpInt hashCode = null;

	public abstract String getSemanticInformation() throws MCDException;

	public int getObjectType() throws In2sMCDSystemException {
		return MCDObjectType.eMCDDBSPECIALDATA;
	}
}
