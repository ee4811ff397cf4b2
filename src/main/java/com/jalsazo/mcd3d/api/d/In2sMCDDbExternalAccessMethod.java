/*
 * Database object that holds the name of an external access method as an int index and resolves it
 * to text through SerialHelper on demand. Externalization writes the parent's data and then the
 * index as a variable-length int, and reading restores them in that same order. The index
 * therefore only means something once readExternal has run or the field has been set directly.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbExternalAccessMethod;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * This class represents the externalAccessMethod object
 * according to a DbObject, defined in ASAM MCD 3 D specification
 *
 */
public class In2sMCDDbExternalAccessMethod extends In2sMCDDbObject
		implements MCDDbExternalAccessMethod {
	private static final long serialVersionUID = 1L;
	/**
	 * Index of the serialized method name
	 */
	public int externalAccessMethod = -2;

	public In2sMCDDbExternalAccessMethod(){
		super();
	}

	@Override
	public String getMethod() throws In2sMCDDatabaseException {
		// The name is not cached: each call looks the index up again, and a null lookup result is
		// reported as an inconsistent database.
		String method =	SerialHelper.getString(externalAccessMethod);
		if(method == null){
			throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_INCONSISTENT_DATABASE, In2sMCDErrorVendorCodes.VALUE_UNSUPPORTED, "The MCDDbExternalAccessMethod cannot be determined because the database is inconsistent");
		}
		return method;
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		// This must come after super.readExternal, mirroring writeExternal; otherwise the parent's
		// fields and the index would be read from the wrong stream positions.
		externalAccessMethod = SerialHelper.readVarInt(in);
	}
	public String toString(){
		String txtRep= super.toString();
		// Any failure of getMethod is swallowed so that toString never throws; the text then
		// carries only the parent's part.
		try {
			txtRep += " ExternalAccessMethod: "+ getMethod();
		} catch (Exception e) {
			//DB error
		}
		 
		return txtRep;		
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		SerialHelper.writeVarInt(out, externalAccessMethod);
	}

	@Override
	public byte getExtObjType() {
		return -8;
	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDDBEXTERNALACCESSMETHOD;
	}

}
