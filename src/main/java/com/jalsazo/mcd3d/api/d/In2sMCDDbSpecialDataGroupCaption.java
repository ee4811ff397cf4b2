/*
 * Represents the caption of a special data group and holds only a project-name string ID, which is
 * resolved through SerialHelper.getString on access. Equality and hashing are left to the
 * database-object base through equalsDb and hashCodeDb, so the project name takes no part in them.
 * Serialization adds the ID after the superclass data, and readExternal mirrors writeExternal.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbSpecialDataGroupCaption;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.IBelongSerHead;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * Optional Caption for the Special Data Group.
 */
public class In2sMCDDbSpecialDataGroupCaption extends In2sMCDDbObject
		implements MCDDbSpecialDataGroupCaption, IBelongSerHead {

	/**
	 * The generated serial version uid used in serialisation
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The projectname of the caption
	 */
	public int myProjectName;

	/**
	 * Constructor
	 */
	public In2sMCDDbSpecialDataGroupCaption() {
		super();
		myProjectName = -2;
	}

	@Override
	public boolean equals(Object object) {
		return super.equalsDb(object);
	}

	/**
	 * Get the projectname of the caption
	 */
	@Override
	public String getMyProjectName() {
		// Returns whatever getString yields, including null, without the exception that the
		// element getters throw.
		return SerialHelper.getString(myProjectName);
	}

	@Override
	public int getObjectType() throws In2sMCDSystemException {
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED);
	}

	@Override
	public int hashCode() {
		return super.hashCodeDb();
	}

	@Override
	public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
		super.readExternal(input);
		myProjectName = SerialHelper.readVarInt(input);
	}

	@Override
	public String toString() {
		// Only the superclass text is printed; the project name is not included.
		final StringBuilder result = new StringBuilder(super.toString());
		return result.toString();
	}

	@Override
	public void writeExternal(ObjectOutput output) throws IOException {
		super.writeExternal(output);
		SerialHelper.writeVarInt(output, myProjectName);
	}

	@Override
	public byte getExtObjType() {
		// Type tag for this class; the group uses 95.
		return 96;
	}

}
