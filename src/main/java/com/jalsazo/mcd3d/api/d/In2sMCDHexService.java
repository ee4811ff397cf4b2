/*
 * Diagnostic service variant that overrides only the reported object type and getUniqueRuntimeID;
 * everything else comes from In2sMCDDiagService.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDException;
import asam.d.MCDHexService;

import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDHexService extends In2sMCDDiagService implements MCDHexService{
	private static final long serialVersionUID = 1L;

	public In2sMCDHexService(In2sMCDDbDiagService db, In2sMCDLogicalLink producer) throws MCDException {
		super(db,producer);
	}

	 public int getObjectType() {
		return MCDObjectType.eMCDHEXSERVICE;
	}	
	 
	 
	 /**
	  * The method declares no exceptions, so the unsupported error travels inside an unchecked
	  * RuntimeException.
	  */
	 public long getUniqueRuntimeID() {
		throw new RuntimeException(new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED));
	 }

}
