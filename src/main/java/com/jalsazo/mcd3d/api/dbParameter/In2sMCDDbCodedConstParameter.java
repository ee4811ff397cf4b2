package com.jalsazo.mcd3d.api.dbParameter;

import asam.d.MCDValue;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.In2sMCDInterval;
import com.jalsazo.mcd3d.api.d.In2sMCDValue;
import com.jalsazo.mcd3d.api.dops.In2sDbDiagCodedType;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Special db coded const parameter.
 * <p>
 * A value-parameter that defines a coded constant value.
 * </p>
 * <p>
 * value must not be null
 * </p>
 * 
 */
public class In2sMCDDbCodedConstParameter extends In2sDbParameter {

	private static final long serialVersionUID = 1L;

	/** The constant value */
	private In2sMCDValue constValue = null;

	/** The lower limit */
	private In2sMCDInterval lowerLimit = null;

	/** The upper limit */
	private In2sMCDInterval upperLimit = null;

	/** The diagCodedType */
	private In2sDbDiagCodedType diagCodedType = null;

	/** Creates a constant-value parameter. */
	public In2sMCDDbCodedConstParameter() {
		// nothing to do here by now
	}
	
	@Override
	public boolean matchesValue(MCDValue value) {
		// equals is called on the argument, so a null argument throws NullPointerException.
		if (value.equals(constValue)) {
			return true;
		}
		return false;
	}
	
	@Override
	public MCDValue getValue() {
		return constValue;
	}
	
	@Override
	public In2sMCDInterval getLowerLimit() {
		return lowerLimit;
	}

	@Override
	public In2sMCDInterval getUpperLimit() {
		return upperLimit;
	}

	@Deprecated
	@Override
	public byte getLegacyDataType() {
		return getBaseDataType();
	}

	@Override
	public byte getBaseDataType() {
		// Without a diag coded type the result is 0. A base data type of 255 is turned into 28,
		// the same mapping getDataType uses.
		int dataType = 0;
		if (diagCodedType != null) {
			dataType = diagCodedType.getBaseDataType();
			if (dataType == 255) {
				dataType = 28;
			}
		}
		return (byte) dataType;
	}

	@Override
	public In2sDbDiagCodedType getDiagCodedType() {
		return diagCodedType;
	}

	/** Loads content from stream. */
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Read order must match writeExternal: value, coded type, upper limit, lower limit. The
		// upper limit comes first in the stream, although the constructor takes the lower limit
		// first.
		constValue = (In2sMCDValue) SerialHelper.readObject(in);
		diagCodedType = (In2sDbDiagCodedType) SerialHelper.readObject(in);
		upperLimit = (In2sMCDInterval) SerialHelper.readObject(in);
		lowerLimit = (In2sMCDInterval) SerialHelper.readObject(in);
	}

	/** Writes parameter to stream. */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// Write order must stay in step with readExternal.
		SerialHelper.writeExternalizable(out, constValue);
		SerialHelper.writeExternalizable(out, diagCodedType);
		SerialHelper.writeExternalizable(out, upperLimit);
		SerialHelper.writeExternalizable(out, lowerLimit);
	}

	/**
	 * Creates a constant-value parameter.
	 * 
	 * @param constValue
	 *            the constant mcd-value
	 */
	public In2sMCDDbCodedConstParameter(In2sMCDValue constValue, In2sMCDInterval lowerLimit, In2sMCDInterval upperLimit,
			In2sDbDiagCodedType diagCodedType) {
		// Arguments arrive lower-then-upper, but both stream methods handle upper before lower.
		super();
		this.constValue = constValue;
		this.upperLimit = upperLimit;
		this.lowerLimit = lowerLimit;
		this.diagCodedType = diagCodedType;
	}

	/** Returns CODED_CONST parameter. */
	@Override
	public byte getKind() {
		return 2;
	}

	@Override
	public byte getExtObjType() {
		return -60;
	}

	/** returns "CODED-CONST". Used by logging methods */
	@Override
	public String getTypeName() {
		return "CODED-CONST";
	}

	/** Coded const parameter are constants. */
	@Override
	public boolean isConstant() {
		return true;
	}

	@Override
	public int getObjectType() {
		return 28675;
	}
	
}
