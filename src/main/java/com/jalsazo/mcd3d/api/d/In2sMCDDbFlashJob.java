package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbCodeInformations;
import asam.d.MCDDbFlashJob;

import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * Database flash job: the job's code (In2sDbProgCode) is run by the runtime's In2sMCDFlashJob; code
 * informations are not supported.
 */
public class In2sMCDDbFlashJob extends In2sMCDDbJob implements MCDDbFlashJob {
	private static final long serialVersionUID = 1L;

	@Override
	public MCDDbCodeInformations getDbCodeInformations() throws In2sMCDSystemException {
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	@Override
	public byte getExtObjType() {
		return 87;
	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDDBFLASHJOB;
	}
}
