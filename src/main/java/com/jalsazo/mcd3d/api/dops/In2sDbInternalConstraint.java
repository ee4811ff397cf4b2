/*
 * A constraint interval whose limits are stored as ints and handed out as strings through
 * SerialHelper.getString. Its interval types are stored as byte indices into
 * In2sMCDInterval.limitTypes, and it may also carry scale constraints. getInterval and
 * getObjectType throw an In2sMCDSystemException instead of returning. Scale constraints are tied
 * to ExternalizerHelper under tag 2: writeExternal passes them to handleLoaded before writing
 * them, and getScaleConstraints calls reloadEntries before returning them.
 */
package com.jalsazo.mcd3d.api.dops;

import asam.d.MCDConstraint;
import asam.d.MCDInterval;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.ExternalizerHelper;
import com.jalsazo.mcd3d.api.d.In2sMCDDbObject;
import com.jalsazo.mcd3d.api.d.In2sMCDInterval;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * <b>com.jalsazo.mcd3d.api.dops.In2sDbInternalConstraint</b>
 */
public class In2sDbInternalConstraint extends In2sMCDDbObject implements MCDConstraint, In2sDbInterval {

	private static final long serialVersionUID = 1L;

	public int myLowerLimit = -2;

	public int myUpperLimit = -2;

	public byte myLowerIntervalType = 1;

	public byte myUpperIntervalType = 1;

	public In2sDbScaleConstraints myScaleConstraints = null;

	/**
	 * @see asam.d.MCDConstraint#getInterval()
	 */
	@Override
	public MCDInterval getInterval() throws In2sMCDSystemException {
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	/** @return lowerIntervalType Returns the lowerIntervalType. */
	@Override
	public int getLowerIntervalType() {
		// The stored byte is an array index, not the returned type, so a byte outside the bounds
		// of limitTypes throws ArrayIndexOutOfBoundsException.
		return In2sMCDInterval.limitTypes[myLowerIntervalType];
	}

	/** @return lowerLimit Returns the lowerLimit. */
	@Override
	public String getLowerLimit() {
		return SerialHelper.getString(myLowerLimit);
	}

	@Override
	public int getObjectType() throws In2sMCDSystemException {
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED);
	}

	/** @return upperIntervalType Returns the upperIntervalType. */
	@Override
	public int getUpperIntervalType() {
		return In2sMCDInterval.limitTypes[myUpperIntervalType];
	}

	/** @return upperLimit Returns the upperLimit. */
	@Override
	public String getUpperLimit() {
		return SerialHelper.getString(myUpperLimit);
	}

	@Override
	public void readExternal(ObjectInput in) throws java.io.IOException, ClassNotFoundException {
		super.readExternal(in);
		myLowerLimit = SerialHelper.readVarInt(in);
		myUpperLimit = SerialHelper.readVarInt(in);
		// These reads follow the order in which writeExternal writes the fields, and changing one
		// side alone breaks the stream.
		myLowerIntervalType = in.readByte();
		myUpperIntervalType = in.readByte();
		myScaleConstraints = (In2sDbScaleConstraints) SerialHelper.readObject(in);
	}

	@Override
	public String toString() {
		String s = super.toString();
		if (getLowerLimit() != null) {
			s += " LowerLimit: " + getLowerLimit() + "-" + myLowerIntervalType;
		}
		if (getUpperLimit() != null) {
			s += " UpperLimit: " + getUpperLimit() + "-" + myUpperIntervalType;
		}
		// getScaleConstraints never returns null, so this branch runs whenever the call succeeds,
		// and the call also fills the field before it is appended.
		if (getScaleConstraints() != null) {
			s += myScaleConstraints.toString();
		}
		return s;
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		SerialHelper.writeVarInt(out, myLowerLimit);
		SerialHelper.writeVarInt(out, myUpperLimit);
		out.writeByte(myLowerIntervalType);
		out.writeByte(myUpperIntervalType);
		ExternalizerHelper.handleLoaded(myScaleConstraints, 2);
		SerialHelper.writeExternalizable(out, myScaleConstraints);
	}

	/**
	 * Reloads the scale constraints if needed; never returns null.
	 */
	@Override
	public In2sDbScaleConstraints getScaleConstraints() {
		ExternalizerHelper.reloadEntries(myScaleConstraints, 2);
		if (myScaleConstraints == null)
			myScaleConstraints = new In2sDbScaleConstraints();
		return myScaleConstraints;
	}

	@Override
	public byte getExtObjType() {
		// In2sDbMuxSwitchKey, In2sDbMuxDOP, In2sDbMuxCases and In2sDbMuxCase return -70 to -73, so
		// each of these classes has its own tag.
		return -74;
	}

	@Override
	public boolean isComputed() {
		return false;
	}

}
