package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbDiagComPrimitive;
import asam.d.MCDDbDiagComPrimitives;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

/**
 * MCDDbDiagComPrimitive collection
 */
public class In2sMCDDbDiagComPrimitives extends In2sMCDNamedCollection implements MCDDbDiagComPrimitives {
	private static final long serialVersionUID = 1L;

	@Override
	public MCDDbDiagComPrimitive getItemByIndex(long index) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
		Object tmpObj = getNamedObjectByIndex(index);
		if (tmpObj instanceof MCDDbDiagComPrimitive) {
			return (MCDDbDiagComPrimitive) tmpObj;
		}
		throw new In2sMCDProgramViolationException(53315, 1402, "Only objects of type MCDDbDiagComPrimitive allowed in MCDDbDiagComPrimitives.");
	}

	@Override
	public MCDDbDiagComPrimitive getItemByName(String shortName) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException {
		Object tmpObj = getNamedObjectByName(shortName);
		if (tmpObj instanceof MCDDbDiagComPrimitive) {
			return (MCDDbDiagComPrimitive) tmpObj;
		}
		throw new In2sMCDParameterizationException(49184, 1401, "No MCDDbDiagComPrimitive found in the collection with the specified short-name.");
	}

	/**
	 * The first primitive of the given object type.
	 */
	public MCDDbDiagComPrimitive getItemByType(int type) throws In2sMCDDatabaseException,
			In2sMCDParameterizationException, In2sMCDProgramViolationException, In2sMCDSystemException {
		for (long i = 0; i < getCount(); i++) {
			MCDDbDiagComPrimitive item = getItemByIndex(i);
			if (item.getObjectType() == type) {
				return item;
			}
		}
		throw new In2sMCDParameterizationException(49184, 1401, "No MCDDbDiagComPrimitive of type " + type + " in the collection.");
	}

	@Override
	public int getObjectType() {
		return 1154;
	}
}
