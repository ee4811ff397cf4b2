/*
 * Typed view over a named collection of database trouble codes, with index and name lookups that
 * check the element type. A level filter reads the myLevel field of each In2sMCDDbDiagTroubleCode
 * directly. It copies the matches, in iteration order, into a new collection and leaves this one
 * unchanged.
 */
package com.jalsazo.mcd3d.api.d;

import java.util.Iterator;
import asam.d.MCDDbDiagTroubleCode;
import asam.d.MCDDbDiagTroubleCodes;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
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
		// A found element of the wrong type is an internal fault, not a missing item.
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE, "Only objects of type MCDDbDiagTroubleCode allowed in MCDDbDiagTroubleCodes.");
	}

	@Override
	public MCDDbDiagTroubleCode getItemByName(String shortName) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException {
		Object tmpObj = getNamedObjectByName(shortName);
		if (tmpObj instanceof MCDDbDiagTroubleCode) {
			return (MCDDbDiagTroubleCode) tmpObj;
		}
		// Covers both a null from the base lookup and an element of another type.
		throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING, "No MCDDbDiagTroubleCode found in the collection with the specified short-name.");
	}

	/**
	 * The trouble codes whose level lies between the two limits (both included).
	 */
	public MCDDbDiagTroubleCodes getDTCsOfLevelRange(int levelLimit1, int levelLimit2) {
		In2sMCDDbDiagTroubleCodes result = new In2sMCDDbDiagTroubleCodes();
		for (Iterator it = iterator(); it.hasNext();) {
			Object item = it.next();
			// Elements of other classes are skipped rather than rejected.
			if (item instanceof In2sMCDDbDiagTroubleCode) {
				long level = ((In2sMCDDbDiagTroubleCode) item).myLevel;
				// Min and max let the limits come in either order: limits 5 and 2 and limits 2 and
				// 5 both keep levels 2 through 5. The int limits widen to long for the comparison.
				if (level >= Math.min(levelLimit1, levelLimit2) && level <= Math.max(levelLimit1, levelLimit2)) {
					result.add(item);
				}
			}
		}
		// Empty when nothing falls in the range; no exception is thrown.
		return result;
	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDDBDIAGTROUBLECODES;
	}
}
