package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbFlashSecurity;
import asam.d.MCDDbFlashSecurities;

import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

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
		throw new In2sMCDProgramViolationException(53315, 1402, "Only objects of type MCDDbFlashSecurity allowed in MCDDbFlashSecurities.");
	}

	@Override
	public byte getExtObjType() {
		return 38;
	}

	@Override
	public int getObjectType() {
		return 1217;
	}
}
