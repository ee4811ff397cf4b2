/*
 * Typed view over In2sMCDCollection for modification entries: elements come back as plain Object
 * from getObjectByIndex, and their type is checked only when one is fetched.
 */
package com.jalsazo.mcd3d.api.d.adminData;

import asam.d.MCDDbModification;
import asam.d.MCDDbModifications;

import com.jalsazo.mcd3d.api.d.In2sMCDCollection;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 *
 * Implementation of MCDDbModifications.
 *
 */

public class In2sDbModifications extends In2sMCDCollection implements MCDDbModifications {

	private static final long serialVersionUID = 1L;

	public In2sDbModifications() {
		super();
	}

	@Override
	public int getObjectType() {
		return 0;
	}

	@Override
	public MCDDbModification getItemByIndex(long argIndex) throws In2sMCDParameterizationException,
			In2sMCDProgramViolationException {
		Object obj = this.getObjectByIndex(argIndex);
		// A null element or any object other than In2sDbModification, including another
		// MCDDbModification implementation, fails this test and raises a program violation.
		if (!(obj instanceof In2sDbModification)) {
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
					In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE,
					"Only objects of type MCDDbModification allowed in MCDDbModifications.");
		}
		return (In2sDbModification) obj;
	}
}
