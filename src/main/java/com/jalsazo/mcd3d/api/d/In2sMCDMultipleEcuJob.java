/*
 * Runtime object for a multiple-ECU job built from a DB job and a logical link; execute logs an
 * error and throws eSYSTEM_METHOD_NOT_SUPPORTED, and cancelJob does nothing.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDException;
import asam.d.MCDMultipleEcuJob;
import asam.d.MCDResult;

import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDMultipleEcuJob extends In2sMCDJob implements MCDMultipleEcuJob{	
	
	private static final long serialVersionUID = 1L;

	
	/**
	 * Private, so only code inside this class can create instances.
	 */
	private In2sMCDMultipleEcuJob(In2sMCDDbJob dbJob, 
			In2sMCDLogicalLink logicalLink) throws MCDException {
		super(dbJob, logicalLink);
	}


	@Override
	public void cancelJob() {
	}


	@Override
	public MCDResult execute() throws In2sMCDSystemException {
		String msg = "Error: Execution of multiple ecu jobs is not yet supported.";
		In2sLogger.log(this, In2sLogger.LEVEL_ERROR, msg);

		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}


	@Override
	public long getUniqueRuntimeID() {
		try {
			// This signature declares no checked exception, so the unsupported error is wrapped in
			// a RuntimeException.
			throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
		} catch (In2sMCDSystemException e) {
			throw new RuntimeException(e);
		}
	}	

	
	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDMULTIPLEECUJOB;
	}
	
}
