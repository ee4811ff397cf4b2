/*
 * Typed lookup over a named collection of database responses, with the same split as the other
 * database collections: an element of the wrong type by index is an internal program violation,
 * and by short name it is item not found. getItemByResponseType copies the matching responses into
 * a fresh collection.
 */
package com.jalsazo.mcd3d.api.d;

import java.util.Iterator;
import asam.d.MCDDbResponse;
import asam.d.MCDDbResponses;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * MCDDbResponse collection
 */
public class In2sMCDDbResponses extends In2sMCDNamedCollection implements MCDDbResponses {
	private static final long serialVersionUID = 1L;

	@Override
	public MCDDbResponse getItemByIndex(long index) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
		Object tmpObj = getNamedObjectByIndex(index);
		if (tmpObj instanceof MCDDbResponse) {
			return (MCDDbResponse) tmpObj;
		}
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE, "Only objects of type MCDDbResponse allowed in MCDDbResponses.");
	}

	@Override
	public MCDDbResponse getItemByName(String shortName) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException {
		Object tmpObj = getNamedObjectByName(shortName);
		if (tmpObj instanceof MCDDbResponse) {
			return (MCDDbResponse) tmpObj;
		}
		throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING, "No MCDDbResponse found in the collection with the specified short-name.");
	}

	/**
	 * The responses of the given type (positive, negative, ...), in the order of this collection.
	 */
	public MCDDbResponses getItemByResponseType(int responseType) {
		// The filtered collection is new, so adding to it leaves this one unchanged; with no match
		// it is returned empty, never null.
		In2sMCDDbResponses result = new In2sMCDDbResponses();
		for (Iterator it = iterator(); it.hasNext();) {
			Object item = it.next();
			// Only In2sMCDDbResponse elements offer getResponseType, so any other MCDDbResponse
			// implementation is skipped even if its type would match; the int comparison is exact.
			if (item instanceof In2sMCDDbResponse && ((In2sMCDDbResponse) item).getResponseType() == responseType) {
				result.add(item);
			}
		}
		return result;
	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDDBRESPONSES;
	}
}
