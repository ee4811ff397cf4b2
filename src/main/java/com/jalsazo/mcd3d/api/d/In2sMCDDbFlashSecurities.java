/*
 * Typed view over a named collection of database flash securities. The index lookup returns the
 * element only if it implements MCDDbFlashSecurity and otherwise throws a program violation. This
 * class adds no name lookup of its own.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbFlashSecurity;
import asam.d.MCDDbFlashSecurities;

import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * Collection of MCDDbFlashSecurity elements
 */
public class In2sMCDDbFlashSecurities extends In2sMCDNamedCollection implements MCDDbFlashSecurities {
	private static final long serialVersionUID = 1L;

	@Override
	public MCDDbFlashSecurity getItemByIndex(long index) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
		Object obj = getNamedObjectByIndex(index);
		if (obj instanceof MCDDbFlashSecurity) {
			return (MCDDbFlashSecurity) obj;
		}
		// A type mismatch at an index is treated as an internal fault, not as a missing element.
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE, "Only objects of type MCDDbFlashSecurity allowed in MCDDbFlashSecurities.");
	}

	@Override
	public byte getExtObjType() {
		return 38;
	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDDBFLASHSECURITIES;
	}
}
