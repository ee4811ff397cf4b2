/*
 * Database diagnostic variable holding its communication relations, a value type and a
 * read-before-write flag. The relations collection is created lazily, so getCommRelations never
 * hands out null, and getDbRelationTypes lists the names it holds. Serialization writes the
 * relations, the value type byte and the flag in that order, and readExternal must read them back
 * in the same order.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDatatypeAsciiStrings;
import asam.d.MCDDbDiagVariable;
import asam.d.MCDException;

import com.jalsazo.mcd3d.SerialHelper;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Iterator;

import asam.d.MCDObjectType;
/**
 * Diagnostic variable: a value of the ECU reached through the services of its communication
 * relations, one relation per relation type (In2sDbCommRelations).
 */
public class In2sMCDDbDiagVariable extends In2sMCDDbObject implements MCDDbDiagVariable {
	private static final long serialVersionUID = 1L;

	/**
	 * Null until it is read from the stream or first asked for through getCommRelations.
	 */
	public In2sDbCommRelations myCommRelations = null;
	/**
	 * Stored without the offset, as in In2sDbCommRelation.
	 */
	public byte myValueType = -1;
	public boolean myReadBeforeWrite = false;

	@Override
	public byte getExtObjType() {
		return 88;
	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDOBJECT;
	}

	public In2sDbCommRelations getCommRelations() {
		if (myCommRelations == null)
			myCommRelations = new In2sDbCommRelations();
		return myCommRelations;
	}

	@Override
	public MCDDatatypeAsciiStrings getDbRelationTypes() throws MCDException {
		In2sMCDDatatypeAsciiStrings result = new In2sMCDDatatypeAsciiStrings();
		// Goes through getCommRelations, so a variable with no relations yields an empty list
		// instead of failing.
		for (Iterator it = getCommRelations().getNames().iterator(); it.hasNext();)
			result.add((String) it.next());
		return result;
	}

	@Override
	public int getValueType() {
		// The stored byte is an offset from 27649: the default -1 gives 27648, and 0 gives 27649.
		return myValueType + 27649;
	}

	@Override
	public boolean isReadBeforeWrite() {
		return myReadBeforeWrite;
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		myCommRelations = (In2sDbCommRelations) SerialHelper.readObject(in);
		myValueType = in.readByte();
		myReadBeforeWrite = in.readBoolean();
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		SerialHelper.writeExternalizable(out, myCommRelations);
		out.writeByte(myValueType);
		out.writeBoolean(myReadBeforeWrite);
	}

	@Override
	public String toString() {
		// The relations are appended on a new line only when present.
		return super.toString() + (myCommRelations != null ? "\n" + myCommRelations : "");
	}
}
