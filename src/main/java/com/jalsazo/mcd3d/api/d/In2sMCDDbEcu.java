/*
 * Abstract base for ECU database objects. It adds one serialized number, myOdxID, after the
 * parent's data and resolves that number to text through SerialHelper.getString. Subclasses supply
 * getDbLocations and extend the stream further.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbEcu;
import asam.d.MCDDbLocations;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.IBelongSerHead;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public abstract class In2sMCDDbEcu extends In2sMCDDbObject implements MCDDbEcu, IBelongSerHead {
	private static final long serialVersionUID = 1L;

	public int myOdxID = -2;
	
	public String getOdxID() {return SerialHelper.getString(myOdxID);}
	
	@Override
	public void readExternal(ObjectInput oi) throws IOException, ClassNotFoundException {
		super.readExternal(oi);
		// Must be read at the same position where writeExternal writes it, right after the
		// parent's fields.
		myOdxID = SerialHelper.readVarInt(oi);
	}

	@Override
	public String toString() {
		return  super.toString()+ " OID: " + getOdxID(); 
	}
	@Override
	public void writeExternal(ObjectOutput oo) throws IOException {
		super.writeExternal(oo);
		SerialHelper.writeVarInt(oo, myOdxID);
	}

	@Override
	abstract public MCDDbLocations getDbLocations();
}
