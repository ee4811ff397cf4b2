package com.jalsazo.mcd3d.api.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * Collection for DbEcuvariantPatterns objects
 */
public class In2sMCDDbEcuVariantPatterns extends In2sMCDCollection {
	private static final long serialVersionUID = 1L;
	/**
	 * Returns the DbEcuVariantPattern at the specified index.
	 * @param index position of the element in the collection
	 * @return the DbEcuVariantPattern at the given position
	 * @throws In2sMCDParameterizationException
	 * @throws In2sMCDProgramViolationException if the element is not a DbEcuVariantPattern
	 */
	public In2sMCDDbEcuVariantPattern getItemByIndex(long index) throws In2sMCDParameterizationException, In2sMCDProgramViolationException{
		// Elements are fetched by position only.
		Object tmpObj = getObjectByIndex(index);
		// A null element also fails this check. Callers then get a program violation instead of
		// null or a ClassCastException.
		if(tmpObj instanceof In2sMCDDbEcuVariantPattern){
			return (In2sMCDDbEcuVariantPattern)tmpObj;
		}
		else{			
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE, "Only objects of type In2sMCDDbEcuVariantPattern allowed in In2sMCDDbEcuVariantPatterns.");
		}
	}
	public void readExternal(ObjectInput in)
	throws IOException, ClassNotFoundException {
		// No fields of its own are serialized, so the stream layout is exactly that of the parent
		// collection.
		super.readExternal(in);
	}
	
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
	}
	@Override
	public byte getExtObjType() {
		return 27;
	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDCOLLECTION;
	}
	
}
