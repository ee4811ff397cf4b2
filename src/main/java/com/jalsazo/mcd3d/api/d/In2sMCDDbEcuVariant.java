package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbEcuBaseVariant;
import asam.d.MCDDbEcuVariant;
import asam.d.MCDDbLocations;

import com.jalsazo.mcd3d.SerialHelper;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDObjectType;
/**
 * ECU variant of a base variant, with its locations and the patterns that identify it. The base
 * variant is not stored with it; In2sMCDDbEcuBaseVariant sets it when it reads its variants.
 */
public class In2sMCDDbEcuVariant extends In2sMCDDbEcu implements MCDDbEcuVariant {
	private static final long serialVersionUID = 1L;

	public transient In2sMCDDbEcuBaseVariant myDbEcuBaseVariant = null;
	public In2sMCDDbLocations myDbLocations = null;
	public In2sMCDDbEcuVariantPatterns myDbEcuVariantPatterns = null;
	/**
	 * Int handle resolved through SerialHelper.getString.
	 */
	public int myProjectName = -2;

	public MCDDbEcuBaseVariant getDbEcuBaseVariant() {
		return myDbEcuBaseVariant;
	}

	@Override
	public MCDDbLocations getDbLocations() {
		if (null == myDbLocations)
			myDbLocations = new In2sMCDDbLocations();
		return myDbLocations;
	}

	public In2sMCDDbEcuVariantPatterns getDbEcuVariantPatterns() {
		if (null == myDbEcuVariantPatterns)
			myDbEcuVariantPatterns = new In2sMCDDbEcuVariantPatterns();
		return myDbEcuVariantPatterns;
	}

	@Override
	public String getMyProjectName() {
		return SerialHelper.getString(myProjectName);
	}

	/**
	 * Must match writeExternal field for field: locations, patterns, then the project name.
	 */
	@Override
	public void readExternal(ObjectInput oi) throws IOException, ClassNotFoundException {
		super.readExternal(oi);
		myDbLocations = (In2sMCDDbLocations) SerialHelper.readObject(oi);
		myDbEcuVariantPatterns = (In2sMCDDbEcuVariantPatterns) SerialHelper.readObject(oi);
		myProjectName = SerialHelper.readVarInt(oi);
	}

	@Override
	public void writeExternal(ObjectOutput oo) throws IOException {
		super.writeExternal(oo);
		SerialHelper.writeExternalizable(oo, myDbLocations);
		SerialHelper.writeExternalizable(oo, myDbEcuVariantPatterns);
		SerialHelper.writeVarInt(oo, myProjectName);
	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDDBECUVARIANT;
	}
}
