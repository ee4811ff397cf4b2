package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbResponseParameter;
import asam.d.MCDDbResponseParameters;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

/**
 * MCDDbResponseParameter collection
 */
public class In2sMCDDbResponseParameters extends In2sMCDNamedCollection implements MCDDbResponseParameters {
	private static final long serialVersionUID = 1L;

	@Override
	public MCDDbResponseParameter getItemByIndex(long index) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
		Object tmpObj = getNamedObjectByIndex(index);
		if (tmpObj instanceof MCDDbResponseParameter) {
			return (MCDDbResponseParameter) tmpObj;
		}
		throw new In2sMCDProgramViolationException(53315, 1402, "Only objects of type MCDDbResponseParameter allowed in MCDDbResponseParameters.");
	}

	@Override
	public MCDDbResponseParameter getItemByName(String shortName) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException {
		Object tmpObj = getNamedObjectByName(shortName);
		if (tmpObj instanceof MCDDbResponseParameter) {
			return (MCDDbResponseParameter) tmpObj;
		}
		throw new In2sMCDParameterizationException(49184, 1401, "No MCDDbResponseParameter found in the collection with the specified short-name.");
	}

	@Override
	public int getObjectType() {
		return 1175;
	}
}
