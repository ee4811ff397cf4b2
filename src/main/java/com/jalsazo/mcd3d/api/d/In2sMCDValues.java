/*
 * Collection of MCD values that accepts only In2sMCDValue elements when adding and checks the
 * element type again on indexed reads. Storage, indexing and serialization come from
 * In2sMCDCollection.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDValue;
import asam.d.MCDValues;

import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDValues extends In2sMCDCollection implements MCDValues
{

	private static final long serialVersionUID = 1L;


	public In2sMCDValues()
	{
		// default initialisation
	}

	public boolean add(MCDValue value) throws In2sMCDProgramViolationException {
		// Null also fails instanceof, so null is rejected with MCD_OBJECT_CONVERSION_FAILED. The
		// result of super.add is not used, and true is returned.
		if (!(value instanceof In2sMCDValue)) {
	    	throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.MCD_OBJECT_CONVERSION_FAILED);
		}
		super.add(value);
		return true;
	}
	
	public MCDValue getItemByIndex(long iIndex) 
	throws In2sMCDParameterizationException, In2sMCDProgramViolationException
	{
		Object obj = getObjectByIndex(iIndex);
	    // A stored element that is not an MCDValue, or a null slot, raises
	    // COLLECTION_WRONG_ELEMENT_TYPE instead of a ClassCastException.
	    if (!(obj instanceof MCDValue)) {
	        String s = "Only objects of type MCDValue allowed in MCDValues.";
	        throw( new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, 
	        		In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE, s) );
	    }
	    return (MCDValue) obj;
	}

	public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException
	{
		// This class adds no fields, so its externalized form is exactly the inherited one.
		super.readExternal(input);
	}

	public void writeExternal(ObjectOutput output) throws IOException
	{
		super.writeExternal(output);
	}
	
	
	public byte getExtObjType() {
		return 113;
	}

	public int getObjectType() {
		return MCDObjectType.eMCDVALUES;
	}
	
}
