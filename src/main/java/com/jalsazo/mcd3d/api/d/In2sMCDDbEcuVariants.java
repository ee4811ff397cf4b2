/*
 * Typed view over a named collection of ECU variants. Both lookups fetch an element from the
 * inherited named storage, by index or by short name, then check its runtime type and cast it,
 * turning a wrong type into an exception. Serialization is left entirely to the parent, so this
 * class adds no stored state of its own.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbEcuVariant;
import asam.d.MCDDbEcuVariants;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * MCDDbEcuVariant collection
 */
public class In2sMCDDbEcuVariants extends In2sMCDNamedCollection implements MCDDbEcuVariants {
	private static final long serialVersionUID = 1L;
	
	@Override
	public MCDDbEcuVariant getItemByIndex(long index) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
		// Any index checks happen in the inherited lookup. This method only guards the element
		// type and reports a mismatch as an internal error rather than as a caller mistake.
		Object tmpObj = getNamedObjectByIndex(index);
		if(tmpObj instanceof In2sMCDDbEcuVariant){
			return (In2sMCDDbEcuVariant)tmpObj;
		}
		else{			
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE, "Only objects of type MCDDbEcuVariant allowed in MCDDbEcuVariants.");
		}
	}

	@Override
	public MCDDbEcuVariant getItemByName(String shortName) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException {
		// A null result also fails the instanceof test, so a name that finds nothing and an
		// element of another type both end in the same item-not-found exception.
		Object tmpObj = getNamedObjectByName(shortName);
		if(tmpObj instanceof In2sMCDDbEcuVariant){
			return (In2sMCDDbEcuVariant)tmpObj;
		}
		else{
			throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING,"No DbEcuVariant found in the collection with the specified short-name.");
		}
	}
	@Override
	public void readExternal(ObjectInput in)
	throws IOException, ClassNotFoundException {
		super.readExternal(in);
	}
	
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
	}
	@Override
	public byte getExtObjType() {
		return 28;
	}
	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDDBECUVARIANTS;
	}

}
