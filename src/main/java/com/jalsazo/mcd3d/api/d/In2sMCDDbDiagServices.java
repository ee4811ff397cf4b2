package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbDiagService;
import asam.d.MCDDbDiagServices;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

/**
 * MCDDbDiagService collection
 */
public class In2sMCDDbDiagServices extends In2sMCDNamedCollection implements MCDDbDiagServices {
	private static final long serialVersionUID = 1L;

	@Override
	public MCDDbDiagService getItemByIndex(long index) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
		Object tmpObj = getNamedObjectByIndex(index);
		if (tmpObj instanceof MCDDbDiagService) {
			return (MCDDbDiagService) tmpObj;
		}
		throw new In2sMCDProgramViolationException(53315, 1402, "Only objects of type MCDDbDiagService allowed in MCDDbDiagServices.");
	}

	@Override
	public MCDDbDiagService getItemByName(String shortName) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException {
		Object tmpObj = getNamedObjectByName(shortName);
		if (tmpObj instanceof MCDDbDiagService) {
			return (MCDDbDiagService) tmpObj;
		}
		throw new In2sMCDParameterizationException(49184, 1401, "No MCDDbDiagService found in the collection with the specified short-name.");
	}

	@Override
	public int getObjectType() {
		return 3220;
	}
}
