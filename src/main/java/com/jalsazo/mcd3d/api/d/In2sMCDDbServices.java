/*
 * Typed lookup over a named collection of database services, plus a search by semantic attribute.
 * The index and short-name lookups cast the base collection's element. A wrong type by index is an
 * internal program violation, and by short name it is item not found; null counts as a wrong type
 * in both cases.
 */
package com.jalsazo.mcd3d.api.d;

import java.util.Iterator;
import asam.d.MCDException;
import asam.d.MCDDbService;
import asam.d.MCDDbServices;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * MCDDbService collection
 */
public class In2sMCDDbServices extends In2sMCDNamedCollection implements MCDDbServices {
	private static final long serialVersionUID = 1L;

	@Override
	public MCDDbService getItemByIndex(long index) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
		Object tmpObj = getNamedObjectByIndex(index);
		if (tmpObj instanceof MCDDbService) {
			return (MCDDbService) tmpObj;
		}
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE, "Only objects of type MCDDbService allowed in MCDDbServices.");
	}

	@Override
	public MCDDbService getItemByName(String shortName) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException {
		Object tmpObj = getNamedObjectByName(shortName);
		if (tmpObj instanceof MCDDbService) {
			return (MCDDbService) tmpObj;
		}
		throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING, "No MCDDbService found in the collection with the specified short-name.");
	}

	/**
	 * All services whose semantic equals the given one.
	 */
	public MCDDbServices getDbServicesBySemanticAttribute(String semantic) {
		// Matches are copied into a new collection in iteration order; with no match it is
		// returned empty.
		In2sMCDDbServices result = new In2sMCDDbServices();
		for (Iterator it = iterator(); it.hasNext();) {
			Object item = it.next();
			try {
				// Only In2sMCDDbDiagComPrimitive elements are tested, and the comparison is case
				// sensitive; a getSemantic call that throws MCDException skips that element
				// instead of ending the search.
				if (item instanceof In2sMCDDbDiagComPrimitive && ((In2sMCDDbDiagComPrimitive) item).getSemantic().equals(semantic)) {
					result.add(item);
				}
			} catch (MCDException e) {
				// a service without semantic does not match
			}
		}
		return result;
	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDDBSERVICES;
	}
}
