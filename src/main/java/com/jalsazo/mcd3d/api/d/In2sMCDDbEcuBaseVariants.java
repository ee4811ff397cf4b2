/*
 * Typed, serializable collection of ECU base variants on top of In2sMCDNamedCollection. The parent
 * holds the elements and does the index and short-name lookups. The getters here verify that the
 * element is an In2sMCDDbEcuBaseVariant before casting. Loading and saving add nothing to the
 * parent's stream.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbEcuBaseVariant;
import asam.d.MCDDbEcuBaseVariants;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDDbEcuBaseVariants extends In2sMCDNamedCollection implements MCDDbEcuBaseVariants {
	private static final long serialVersionUID = 1L;

	/**
	 * Fixed type tag for this collection class.
	 */
	@Override
	public byte getExtObjType() {return 24;}
	
	@Override
	public int getObjectType() {return MCDObjectType.eMCDDBECUBASEVARIANTS;}
	
	@Override
	public MCDDbEcuBaseVariant getItemByIndex(long index)
			throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
		// A null or foreign element fails instanceof below and is reported as eRT_INTERNAL_ERROR
		// with COLLECTION_WRONG_ELEMENT_TYPE, meaning the collection itself holds something it
		// should not.
		Object o = getNamedObjectByIndex(index);
		
		if (!(o instanceof In2sMCDDbEcuBaseVariant)) {
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE, "Only objects of type MCDDbEcuBaseVariant allowed in MCDDbEcuBaseVariants.");
		}
		
		return (MCDDbEcuBaseVariant) o;
	}

	@Override
	public MCDDbEcuBaseVariant getItemByName(String shortName) throws In2sMCDDatabaseException, In2sMCDParameterizationException,
			In2sMCDProgramViolationException {
		// Whatever the name lookup returns, a null or a non-base-variant result is reported to the
		// caller as ePAR_ITEM_NOT_FOUND with COLLECTION_ELEMENT_MISSING.
		Object o  = getNamedObjectByName(shortName);
		if (!(o instanceof In2sMCDDbEcuBaseVariant)) {
			throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING, "No DbEcuBaseVariant found in the collection with the specified short-name.");
		}
		return (MCDDbEcuBaseVariant) o;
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
