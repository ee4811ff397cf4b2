/*
 * Control-primitive form of a diagnostic communication primitive: the constructor passes the
 * database primitive and the logical link to In2sMCDDiagComPrimitive, and the object type is
 * reported as eMCDCONTROLPRIMITIVE.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDControlPrimitive;
import asam.d.MCDException;

import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDControlPrimitive extends In2sMCDDiagComPrimitive implements
		MCDControlPrimitive {

	private static final long serialVersionUID = 1L;


	/*
	 * (non-Javadoc)
	 *
	 * @see asam.d.MCDObject#getObjectType()
	 */
	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDCONTROLPRIMITIVE;
	}

	/**
	 * @param dbMCDObject
	 * @throws MCDException
	 */
	public In2sMCDControlPrimitive(
			final In2sMCDDbDiagComPrimitive dbMCDObject,
			final In2sMCDLogicalLink logicalLink) throws MCDException {
		super(dbMCDObject, logicalLink);
	}

	public long getUniqueRuntimeID() {
		// The MCD system exception is wrapped in a RuntimeException because this method declares
		// no checked exceptions, so every call throws.
		throw new RuntimeException(new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED));
	}
}
