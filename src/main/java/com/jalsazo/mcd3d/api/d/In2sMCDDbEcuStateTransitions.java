/*
 * Typed view over a named collection of database ECU state transitions. The index and name lookups
 * fetch from the base named collection and return the element only if it implements
 * MCDDbEcuStateTransition. A wrongly typed element at an index counts as an internal program
 * violation. A name that yields no transition counts as a not-found parameterization error.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbEcuStateTransition;
import asam.d.MCDDbEcuStateTransitions;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * Collection of MCDDbEcuStateTransition elements
 */
public class In2sMCDDbEcuStateTransitions extends In2sMCDNamedCollection implements MCDDbEcuStateTransitions {
	private static final long serialVersionUID = 1L;

	@Override
	public MCDDbEcuStateTransition getItemByIndex(long index) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
		Object obj = getNamedObjectByIndex(index);
		if (obj instanceof MCDDbEcuStateTransition) {
			return (MCDDbEcuStateTransition) obj;
		}
		// Signals that the collection holds an element it should not, not that the index is out of
		// range.
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE, "Only objects of type MCDDbEcuStateTransition allowed in MCDDbEcuStateTransitions.");
	}

	@Override
	public MCDDbEcuStateTransition getItemByName(String shortName) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException {
		Object obj = getNamedObjectByName(shortName);
		if (obj instanceof MCDDbEcuStateTransition) {
			return (MCDDbEcuStateTransition) obj;
		}
		// Covers both a base lookup returning null and one returning some other type.
		throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING, "No MCDDbEcuStateTransition found in the collection with the specified short-name.");
	}

	@Override
	public byte getExtObjType() {
		return -17;
	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDDBECUSTATETRANSITIONS;
	}
}
