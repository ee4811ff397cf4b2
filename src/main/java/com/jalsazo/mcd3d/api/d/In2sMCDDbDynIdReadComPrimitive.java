/*
 * Database description of the dynamic-identifier read primitive. Serialization is fully delegated
 * to In2sMCDDbDiagService, and this class contributes only its type tag and the definition-modes
 * query.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDatatypeAsciiStrings;
import asam.d.MCDDbDynIdReadComPrimitive;

import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
public class In2sMCDDbDynIdReadComPrimitive extends In2sMCDDbDiagService implements MCDDbDynIdReadComPrimitive {
	private static final long serialVersionUID = 1L;

	@Override
	public byte getExtObjType() {return 22;}
	
	@Override
	public MCDDatatypeAsciiStrings getDefinitionModes() {
		// No definition modes are ever returned. Each call throws a RuntimeException whose cause
		// holds eSYSTEM_METHOD_NOT_SUPPORTED and METHOD_NOT_IMPLEMENTED.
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
