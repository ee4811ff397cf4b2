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
 * Reserved parameter.
 */
public class In2sMCDDbReservedParameter extends In2sDbParameter {

	/**
	 * The members are written and read by writeExternal and readExternal, so the field list alone
	 * does not define the stream format; both methods must change together.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Value of the parameter.
	 */
	private In2sMCDValue value = null;

	/**
	 * value range of the parameter
	 */
	private In2sMCDInterval valueRange = null;

	/**
	 * limit range of the parameter
	 */
	private In2sMCDInterval limitRange = null;

	/**
	 * DiagCodedType of the parameter
	 */
	private In2sDbDiagCodedType diagCodedType = null;

	/**
	 * Creates an empty parameter, used for deserialization.
	 */
	public In2sMCDDbReservedParameter() {}

	/**
	 * Returns the value of the parameter.
	 */
	@Override
	public MCDValue getValue() {
		return value;
	}

	/**
	 * Returns the lower limit interval.
	 */
	@Override
	public In2sMCDInterval getLowerLimit() {
		return valueRange;
	}

	/**
	 * Returns the upper limit interval.
	 */
	@Override
	public In2sMCDInterval getUpperLimit() {
		return limitRange;
	}

	/**
	 * Returns the legacy data type.
	 *
	 * @return {@link #getBaseDataType()}
	 */
	@Override
	@Deprecated
	public byte getLegacyDataType() {
		return getBaseDataType();
	}

	@Override
	public byte getBaseDataType() {
		int result;
		// Without a diag coded type the parameter reports 11. With one, the coded type's own base
		// type is passed through, apart from 255.
		if (diagCodedType != null) {
			result = diagCodedType.getBaseDataType();
			// a base data type of 255 is reported as 28
			if (result == 255) {
				result = 28;
			}
		} else {
			result = 11;
		}
		// The cast keeps only the low eight bits, so values above 127 come back negative; 200, for
		// example, is returned as -56.
		return (byte) result;
	}

	/* (non-Javadoc)
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Order must match writeExternal: value, diagCodedType, limitRange, valueRange. Swapping
		// the two interval reads would silently exchange the ranges.
		value = (In2sMCDValue) SerialHelper.readObject(in);
		diagCodedType = (In2sDbDiagCodedType) SerialHelper.readObject(in);
		limitRange = (In2sMCDInterval) SerialHelper.readObject(in);
		valueRange = (In2sMCDInterval) SerialHelper.readObject(in);
	}

	/**
	 * Returns the diagCodedType.
	 *
	 * @return The diagCodedType.
	 */
	@Override
	public In2sDbDiagCodedType getDiagCodedType() {
		return diagCodedType;
	}

	/* (non-Javadoc)
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		SerialHelper.writeExternalizable(out, value);
		SerialHelper.writeExternalizable(out, diagCodedType);
		SerialHelper.writeExternalizable(out, limitRange);
		SerialHelper.writeExternalizable(out, valueRange);
	}

	/**
	 * Creates a parameter with the given members.
	 *
	 * @param value
	 * @param diagCodedType
	 * @param valueRange
	 * @param limitRange
	 */
	public In2sMCDDbReservedParameter(In2sMCDValue value, In2sDbDiagCodedType diagCodedType, In2sMCDInterval valueRange,
			In2sMCDInterval limitRange) {
		// getLowerLimit returns valueRange and getUpperLimit returns limitRange, so the third
		// argument is what callers get as the lower limit.
		this.value = value;
		this.limitRange = limitRange;
		this.valueRange = valueRange;
		this.diagCodedType = diagCodedType;
	}

	@Override
	public byte getKind() {
		return 3;
	}

	@Override
	public byte getExtObjType() {
		return -55;
	}

	@Override
	public String getTypeName() {
		return "RESERVED";
	}

	@Override
	public int getObjectType() {
		return 28674;
	}
}
