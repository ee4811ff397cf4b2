/*
 * Database response with its parameters and special data groups, each held in a field that its
 * getter fills with an empty collection while it is still null. Streaming writes the parameters
 * and then the groups after the superclass's fields, and readExternal reads them back in that
 * order. The groups pass through ExternalizerHelper on write and on first access through
 * getDbSDGs.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbResponse;
import asam.d.MCDDbResponseParameters;
import asam.d.MCDDbSpecialDataGroups;

import com.jalsazo.mcd3d.SerialHelper;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDObjectType;
/**
 * Response of a database service: its parameters and special data groups, stored as
 * In2sMCDDbRequest stores those of a request. The positive, negative and job responses derive
 * from it.
 */
public class In2sMCDDbResponse extends In2sMCDDbObject implements MCDDbResponse {
	public In2sMCDDbResponseParameters myDbResponseParameters = null;
	public In2sMCDDbSpecialDataGroups myDbSDGs = null;

	private static final long serialVersionUID = 1L;

	public MCDDbResponseParameters getDbResponseParameters() {
		// Lazily created, so callers get an empty collection rather than null.
		if (myDbResponseParameters == null) {
			myDbResponseParameters = new In2sMCDDbResponseParameters();
		}
		return myDbResponseParameters;
	}

	public MCDDbSpecialDataGroups getDbSDGs() {
		// Runs before the null check, so it sees the field as read from the stream.
		ExternalizerHelper.reloadEntries(myDbSDGs, 3);
		if (myDbSDGs == null) {
			myDbSDGs = new In2sMCDDbSpecialDataGroups();
		}
		return myDbSDGs;
	}

	/**
	 * A positive response (28417), unless a subclass says otherwise.
	 */
	public int getResponseType() {
		return 28417;
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		// The read order mirrors writeExternal: parameters first, then the groups.
		myDbResponseParameters = (In2sMCDDbResponseParameters) SerialHelper.readObject(in);
		myDbSDGs = (In2sMCDDbSpecialDataGroups) SerialHelper.readObject(in);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		SerialHelper.writeExternalizable(out, myDbResponseParameters);
		// Same 3 as in getDbSDGs; it is called just before the groups are written.
		ExternalizerHelper.handleLoaded(myDbSDGs, 3);
		SerialHelper.writeExternalizable(out, myDbSDGs);
	}

	public String toString() {
		String retStr = super.toString();
		// Parts that are null are left out rather than printed as null.
		if (myDbResponseParameters != null) retStr += myDbResponseParameters.toString();
		if (myDbSDGs != null) retStr += myDbSDGs.toString();
		return retStr;
	}

	public int getObjectType() {
		return MCDObjectType.eMCDDBRESPONSE;
	}
}
