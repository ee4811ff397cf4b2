package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbFlashFilter;
import asam.d.MCDDbFlashFilters;

import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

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
		throw new In2sMCDProgramViolationException(53315, 1402, "Only objects of type MCDDbFlashFilter allowed in MCDDbFlashFilters.");
	}

	@Override
	public byte getExtObjType() {
		return 35;
	}

	@Override
	public int getObjectType() {
		return 1213;
	}
}
