package com.jalsazo.mcd3d.api.dbParameter;

import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Used to realize the dynamic parameter.
 * <p>
 * Dynamic parameters are mere dummies.
 * </p>
 * 
 */
public class In2sMCDDbDynamicParameter extends In2sDbParameter {

	private static final long serialVersionUID = 1L;

	/** Creates an In2sMCDDbDynamicParameter. */
	public In2sMCDDbDynamicParameter() {
		// Has no state. Both stream methods touch no bytes, and every other getter returns a fixed
		// constant.
		super();
	}

	/** Returns DYNAMIC parameter. */
	@Override
	public byte getKind() {
		return 9;
	}

	@Override
	public byte getExtObjType() {
		return -59;
	}

	/** returns "DYNAMIC". Used by log methods */
	@Override
	public String getTypeName() {
		return "DYNAMIC";
	}

	/** Nothing to read. */
	@Override
	public void readExternal(ObjectInput in) {
		// nothing to read
	}

	@Override
	public int getObjectType() {
		return 28680;
	}

	/** Nothing to write. */
	@Override
	public void writeExternal(ObjectOutput out) {
		// nothing to write
	}

}
