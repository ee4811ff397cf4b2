/*
 * Typed view over a named collection of database flash filters. The index lookup returns the
 * element only if it implements MCDDbFlashFilter and otherwise throws a program violation. This
 * class adds no name lookup of its own.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbFlashFilter;
import asam.d.MCDDbFlashFilters;

import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * Collection of MCDDbFlashFilter elements
 */
public class In2sMCDDbFlashFilters extends In2sMCDNamedCollection implements MCDDbFlashFilters {
	private static final long serialVersionUID = 1L;

	@Override
	public MCDDbFlashFilter getItemByIndex(long index) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
		Object obj = getNamedObjectByIndex(index);
		if (obj instanceof MCDDbFlashFilter) {
			return (MCDDbFlashFilter) obj;
		}
		// A type mismatch at an index is treated as an internal fault, not as a missing element.
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE, "Only objects of type MCDDbFlashFilter allowed in MCDDbFlashFilters.");
	}

	@Override
	public byte getExtObjType() {
		return 35;
	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDDBFLASHFILTERS;
	}
}
