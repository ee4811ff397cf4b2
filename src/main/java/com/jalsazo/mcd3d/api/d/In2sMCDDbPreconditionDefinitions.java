/*
 * Unnamed collection of precondition definitions. Elements are reached only by index through
 * In2sMCDCollection, with a type check and a narrowing cast on each read.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbPreconditionDefinition;
import asam.d.MCDDbPreconditionDefinitions;

import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDDbPreconditionDefinitions extends In2sMCDCollection implements MCDDbPreconditionDefinitions
{
	private static final long serialVersionUID = 1L;

	/**
	 * The check is against the MCDDbPreconditionDefinition interface, so any implementation
	 * passes. A null or foreign element is reported as a parameterization exception that carries
	 * an internal-error code.
	 */
	@Override
	public MCDDbPreconditionDefinition getItemByIndex(long index) throws In2sMCDParameterizationException, In2sMCDProgramViolationException
	{
		Object obj = getObjectByIndex(index);
		if (!(obj instanceof MCDDbPreconditionDefinition)) {
			throw new In2sMCDParameterizationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE, "Only objects of type MCDDbPreconditionDefinition allowed in MCDDbPreconditionDefinitions.");
		}
		return ((MCDDbPreconditionDefinition)obj);
	}

	@Override
	public byte getExtObjType() {
		return -5;
	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDDBPRECONDITIONDEFINITIONS;
	}
}
