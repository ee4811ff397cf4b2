/*
 * Database description of the dynamic-identifier clear primitive. All stored data comes from
 * In2sMCDDbDiagService; only the type tag and the definition-modes query belong to this class.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDatatypeAsciiStrings;
import asam.d.MCDDbDynIdClearComPrimitive;

import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
public class In2sMCDDbDynIdClearComPrimitive extends In2sMCDDbDiagService implements MCDDbDynIdClearComPrimitive {
	private static final long serialVersionUID = 1L;

	@Override
	public byte getExtObjType() {return 20;}
	
	@Override
	public MCDDatatypeAsciiStrings getDefinitionModes() {
		// Every call fails. The MCD error sits in the cause of an unchecked RuntimeException, so
		// callers must inspect getCause() to see eSYSTEM_METHOD_NOT_SUPPORTED.
		throw new RuntimeException(new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED,
				In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED));
	}

	@Override
	public void readExternal(ObjectInput oi) throws IOException, ClassNotFoundException {
		super.readExternal(oi);
	}

	@Override
	public void writeExternal(ObjectOutput oo) throws IOException {
		super.writeExternal(oo);
	}
}
