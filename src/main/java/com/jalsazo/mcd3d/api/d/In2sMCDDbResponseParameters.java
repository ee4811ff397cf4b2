/*
 * Typed lookup over a named collection of database response parameters. The index and short-name
 * lookups take the element from the In2sMCDNamedCollection base and cast it to
 * MCDDbResponseParameter, so the base's storage and ordering decide what is found. The two lookups
 * report a failed match with different exceptions.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbResponseParameter;
import asam.d.MCDDbResponseParameters;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * MCDDbResponseParameter collection
 */
public class In2sMCDDbResponseParameters extends In2sMCDNamedCollection implements MCDDbResponseParameters {
	private static final long serialVersionUID = 1L;

	@Override
	public MCDDbResponseParameter getItemByIndex(long index) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
		Object tmpObj = getNamedObjectByIndex(index);
		// An element of another type, or null, fails this check and is reported as an internal
		// program violation, not as a missing item.
		if (tmpObj instanceof MCDDbResponseParameter) {
			return (MCDDbResponseParameter) tmpObj;
		}
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE, "Only objects of type MCDDbResponseParameter allowed in MCDDbResponseParameters.");
	}

	@Override
	public MCDDbResponseParameter getItemByName(String shortName) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException {
		Object tmpObj = getNamedObjectByName(shortName);
		// Anything but an MCDDbResponseParameter here, null included, is reported as item not
		// found rather than as a program violation.
		if (tmpObj instanceof MCDDbResponseParameter) {
			return (MCDDbResponseParameter) tmpObj;
		}
		throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING, "No MCDDbResponseParameter found in the collection with the specified short-name.");
	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDDBRESPONSEPARAMETERS;
	}
}
