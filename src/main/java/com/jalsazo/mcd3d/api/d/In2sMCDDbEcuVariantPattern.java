/*
 * Pattern of an ECU variant that holds one collection of matching parameters. The collection is
 * created on first access, so callers never see null, and it is streamed after the superclass's
 * fields.
 */
package com.jalsazo.mcd3d.api.d;

import com.jalsazo.mcd3d.SerialHelper;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDObjectType;
/**
 * Pattern of an ECU variant: the matching parameters whose expected values identify it.
 */
public class In2sMCDDbEcuVariantPattern extends In2sMCDDbObject {
	private static final long serialVersionUID = 1L;

	public In2sMCDDbMatchingParameters myDbMatchingParameters = null;

	public In2sMCDDbMatchingParameters getDbMatchingParameters() {
		// Null until read or first asked for; an empty collection is created then.
		if (null == myDbMatchingParameters)
			myDbMatchingParameters = new In2sMCDDbMatchingParameters();
		return myDbMatchingParameters;
	}

	@Override
	public void readExternal(ObjectInput oi) throws IOException, ClassNotFoundException {
		super.readExternal(oi);
		// Must stay in step with writeExternal, which writes this collection as the only field
		// after the superclass's fields.
		myDbMatchingParameters = (In2sMCDDbMatchingParameters) SerialHelper.readObject(oi);
	}

	@Override
	public void writeExternal(ObjectOutput oo) throws IOException {
		super.writeExternal(oo);
		SerialHelper.writeExternalizable(oo, myDbMatchingParameters);
	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDDBMATCHINGPATTERN;
	}
}
