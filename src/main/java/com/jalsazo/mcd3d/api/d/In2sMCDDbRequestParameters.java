/*
 * Typed view over a named collection of database request parameters. Both lookups fetch from the
 * base named collection and return the element only if it implements MCDDbRequestParameter. A
 * wrongly typed element at an index is an internal program violation with eRT_INTERNAL_ERROR. A
 * name that yields no parameter is a parameterization error with ePAR_ITEM_NOT_FOUND.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbRequestParameter;
import asam.d.MCDDbRequestParameters;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * MCDDbRequestParameter collection
 */
public class In2sMCDDbRequestParameters extends In2sMCDNamedCollection implements MCDDbRequestParameters {
	private static final long serialVersionUID = 1L;

	@Override
	public MCDDbRequestParameter getItemByIndex(long index) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
		Object tmpObj = getNamedObjectByIndex(index);
		if (tmpObj instanceof MCDDbRequestParameter) {
			return (MCDDbRequestParameter) tmpObj;
		}
		// The index lookup did find an element, so a type mismatch means the collection holds
		// something it should not.
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE, "Only objects of type MCDDbRequestParameter allowed in MCDDbRequestParameters.");
	}

	@Override
	public MCDDbRequestParameter getItemByName(String shortName) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException {
		Object tmpObj = getNamedObjectByName(shortName);
		if (tmpObj instanceof MCDDbRequestParameter) {
			return (MCDDbRequestParameter) tmpObj;
		}
		// Covers both a null from the base lookup and an element of another type.
		throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING, "No MCDDbRequestParameter found in the collection with the specified short-name.");
	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDDBREQUESTPARAMETERS;
	}
}
