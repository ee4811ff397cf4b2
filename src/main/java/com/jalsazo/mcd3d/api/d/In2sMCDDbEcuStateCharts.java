/*
 * Named collection of database ECU state charts, with a lookup that returns the first chart, in
 * index order, whose semantic matches. Elements that are not In2sMCDDbEcuStateChart are passed
 * over. A search with no match ends in a not-found parameterization exception.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbEcuStateChart;
import asam.d.MCDDbEcuStateCharts;

import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * Collection of MCDDbEcuStateChart elements. Projects store it from
 * ECUSTATE_FEATURE_BINARY_VERSION on.
 */
public class In2sMCDDbEcuStateCharts extends In2sMCDNamedCollection implements MCDDbEcuStateCharts {
	private static final long serialVersionUID = 1L;

	public static final In2sMCDVersion ECUSTATE_FEATURE_BINARY_VERSION = new In2sMCDVersion(3L, 0L, 0L);

	/**
	 * The first chart in the collection whose semantic equals the given one.
	 */
	public MCDDbEcuStateChart getItemBySemanticAttribute(String semantic) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
		for (long i = 0; i < getCount(); i++) {
			// Uses getObjectByIndex rather than getNamedObjectByIndex and checks the concrete
			// class itself, so a foreign element does not stop the search.
			Object obj = getObjectByIndex(i);
			if (obj instanceof In2sMCDDbEcuStateChart && ((In2sMCDDbEcuStateChart) obj).getSemantic().equals(semantic))
				return (MCDDbEcuStateChart) obj;
		}
		// Also reached on an empty collection, where the loop never runs.
		throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING, "No MCDDbEcuStateChart found in the collection with the semantic " + semantic + ".");
	}

	@Override
	public byte getExtObjType() {
		return -14;
	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDDBECUSTATECHARTS;
	}
}
