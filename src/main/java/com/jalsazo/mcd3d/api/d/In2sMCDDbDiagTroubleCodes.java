package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbDiagTroubleCode;
import asam.d.MCDDbDiagTroubleCodes;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

/**
 * MCDDbDiagTroubleCode collection
 */
public class In2sMCDDbDiagTroubleCodes extends In2sMCDNamedCollection implements MCDDbDiagTroubleCodes {
	private static final long serialVersionUID = 1L;

	@Override
	public MCDDbDiagTroubleCode getItemByIndex(long index) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
		Object tmpObj = getNamedObjectByIndex(index);
		if (tmpObj instanceof MCDDbDiagTroubleCode) {
			return (MCDDbDiagTroubleCode) tmpObj;
		}
		throw new In2sMCDProgramViolationException(53315, 1402, "Only objects of type MCDDbDiagTroubleCode allowed in MCDDbDiagTroubleCodes.");
	}

	@Override
	public MCDDbDiagTroubleCode getItemByName(String shortName) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException {
		Object tmpObj = getNamedObjectByName(shortName);
		if (tmpObj instanceof MCDDbDiagTroubleCode) {
			return (MCDDbDiagTroubleCode) tmpObj;
		}
		throw new In2sMCDParameterizationException(49184, 1401, "No MCDDbDiagTroubleCode found in the collection with the specified short-name.");
	}

	@Override
	public int getObjectType() {
		return 1229;
	}
}
