/*
 * Typed, serializable collection of diagnostic variables built on In2sMCDNamedCollection. The
 * parent stores the elements and finds them by index or short name. The two item getters here only
 * check that the element they get back is an In2sMCDDbDiagVariable and then cast it. The stream
 * layout is exactly the parent's, since no fields are added.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbDiagVariable;
import asam.d.MCDDbDiagVariables;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDDbDiagVariables extends In2sMCDNamedCollection implements MCDDbDiagVariables{
	private static final long serialVersionUID = 1L;

	/**
	 * Fixed type tag for this class, not derived from any field.
	 */
	@Override
	public byte getExtObjType() {return 19;}
	
	@Override
	public int getObjectType() {return MCDObjectType.eMCDDBOBJECT;}

	@Override
	public MCDDbDiagVariable getItemByIndex(long index)
			throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
		// Both null and an element of another type fail the instanceof test below, so a bad slot
		// is reported as an internal error instead of surfacing as a ClassCastException.
		Object o = getNamedObjectByIndex(index);
		
		if (!(o instanceof In2sMCDDbDiagVariable)) {
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE, "Only objects of type MCDDbDiagVariable allowed in MCDDbDiagVariables.");
		}
		
		return (MCDDbDiagVariable) o;
	}

	@Override
	public MCDDbDiagVariable getItemByName(String shortName) throws In2sMCDDatabaseException, In2sMCDParameterizationException,
			In2sMCDProgramViolationException {
		// Unlike the index lookup, a miss or a wrong type here is treated as a caller error and
		// reported as ePAR_ITEM_NOT_FOUND.
		Object o  = getNamedObjectByName(shortName);
		if (!(o instanceof In2sMCDDbDiagVariable)) {
			throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING, "No DbDiagVariable found in the collection with the specified short-name.");
		}
		return (MCDDbDiagVariable) o;
	}

	/**
	 * Load primary data
	 */
	@Override
	public void readExternal(ObjectInput oi) throws IOException, ClassNotFoundException {
		super.readExternal(oi);
	}

	/**
	 * Save primary data
	 */
	@Override
	public void writeExternal(ObjectOutput oo) throws IOException {
		super.writeExternal(oo);
	}
}
