package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbEcuState;
import asam.d.MCDDbEcuStates;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

/**
 * Collection of MCDDbEcuState elements
 */
public class In2sMCDDbEcuStates extends In2sMCDNamedCollection implements MCDDbEcuStates {
	private static final long serialVersionUID = 1L;

	@Override
	public MCDDbEcuState getItemByIndex(long index) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
		Object obj = getNamedObjectByIndex(index);
		if (obj instanceof MCDDbEcuState) {
			return (MCDDbEcuState) obj;
		}
		throw new In2sMCDProgramViolationException(53315, 1402, "Only objects of type MCDDbEcuState allowed in MCDDbEcuStates.");
	}

	@Override
	public MCDDbEcuState getItemByName(String shortName) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException {
		Object obj = getNamedObjectByName(shortName);
		if (obj instanceof MCDDbEcuState) {
			return (MCDDbEcuState) obj;
		}
		throw new In2sMCDParameterizationException(49184, 1401, "No MCDDbEcuState found in the collection with the specified short-name.");
	}

	@Override
	public byte getExtObjType() {
		return -15;
	}

	@Override
	public int getObjectType() {
		return 3584;
	}
}
