/*
 * Typed view over a named collection of database diagnostic primitives. The index and name lookups
 * fetch from the base collection and check the element type. The type and semantic filters walk
 * the same elements in collection order. getItemByType and getItemByTypeInternal go through
 * getItemByIndex, so a wrongly typed element stops them with a program violation. The semantic
 * filter instead skips any element that is not an In2sMCDDbDiagComPrimitive. Both filters build a
 * new collection of this class and leave this one unchanged.
 */
package com.jalsazo.mcd3d.api.d;

import java.util.Iterator;
import asam.d.MCDException;
import asam.d.MCDDbDiagComPrimitive;
import asam.d.MCDDbDiagComPrimitives;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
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
		// The index lookup did find an element, so a type mismatch means the collection holds
		// something it should not; that is an internal fault, not a missing item.
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE, "Only objects of type MCDDbDiagComPrimitive allowed in MCDDbDiagComPrimitives.");
	}

	@Override
	public MCDDbDiagComPrimitive getItemByName(String shortName) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException {
		// Anything the base lookup returns that is not a primitive, null included, ends in the
		// not-found exception below.
		Object tmpObj = getNamedObjectByName(shortName);
		if (tmpObj instanceof MCDDbDiagComPrimitive) {
			return (MCDDbDiagComPrimitive) tmpObj;
		}
		throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING, "No MCDDbDiagComPrimitive found in the collection with the specified short-name.");
	}

	/**
	 * The first primitive of the given object type.
	 */
	public MCDDbDiagComPrimitive getItemByType(int type) throws In2sMCDDatabaseException,
			In2sMCDParameterizationException, In2sMCDProgramViolationException, In2sMCDSystemException {
		// Scans from index 0, so with several matches the lowest index wins.
		for (long i = 0; i < getCount(); i++) {
			MCDDbDiagComPrimitive item = getItemByIndex(i);
			if (item.getObjectType() == type) {
				return item;
			}
		}
		// Also reached on an empty collection, where the loop body never runs.
		throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING, "No MCDDbDiagComPrimitive of type " + type + " in the collection.");
	}

	/**
	 * All primitives of the given object type, in the order of this collection.
	 */
	public MCDDbDiagComPrimitives getItemByTypeInternal(int type) throws MCDException {
		// Unlike getItemByType, finding no match yields an empty collection rather than an
		// exception.
		In2sMCDDbDiagComPrimitives result = new In2sMCDDbDiagComPrimitives();
		for (long i = 0; i < getCount(); i++) {
			MCDDbDiagComPrimitive item = getItemByIndex(i);
			if (item.getObjectType() == type) {
				result.add(item);
			}
		}
		return result;
	}

	/**
	 * All primitives whose semantic equals the given one.
	 */
	public MCDDbDiagComPrimitives getDbDiagComPrimitivesBySemanticAttribute(String semantic) {
		In2sMCDDbDiagComPrimitives result = new In2sMCDDbDiagComPrimitives();
		for (Iterator it = iterator(); it.hasNext();) {
			Object item = it.next();
			try {
				// The cast to the concrete class is what gives access to getSemantic here;
				// elements of other classes are skipped without error.
				if (item instanceof In2sMCDDbDiagComPrimitive && ((In2sMCDDbDiagComPrimitive) item).getSemantic().equals(semantic)) {
					result.add(item);
				}
			} catch (MCDException e) {
				// a primitive without semantic does not match
			}
		}
		return result;
	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDDBDIAGCOMPRIMITIVES;
	}
}
