package com.jalsazo.mcd3d.api.dbParameter;

import asam.d.MCDException;
import asam.d.MCDTextTableElements;
import asam.d.MCDValue;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.In2sMCDInterval;
import com.jalsazo.mcd3d.api.d.In2sMCDTextTableElements;
import com.jalsazo.mcd3d.api.d.In2sMCDValue;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.dops.IDbDop;
import com.jalsazo.mcd3d.api.dops.In2sDbDiagCodedType;
import com.jalsazo.mcd3d.api.dops.In2sDbInternalConstraint;
import com.jalsazo.mcd3d.api.dops.In2sDbPhysicalType;
import com.jalsazo.mcd3d.api.dops.In2sDbSimpleDOP;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * System parameter.
 */
public class In2sMCDDbSystemParameter extends In2sDbParameter {

	/**
	 * The constructor never sets simpleDop. setSimpleDop must be called before getPhysicalType,
	 * getInternalConstraint or getDiagCodedType, which dereference it without a null check.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Simple DOP of the parameter.
	 */
	private In2sDbSimpleDOP simpleDop;

	/**
	 * Data type of the parameter.
	 */
	public byte dataType = 0;

	/**
	 * Value range of the parameter.
	 */
	private In2sMCDInterval valueRange = null;

	/**
	 * Limit range of the parameter.
	 */
	private In2sMCDInterval limitRange = null;

	/**
	 * Value of the parameter.
	 */
	private In2sMCDValue value = null;

	/**
	 * Creates an empty parameter, used for deserialization.
	 */
	public In2sMCDDbSystemParameter() {}

	/**
	 * Returns the Simple DOP.
	 *
	 * @return
	 */
	@Override
	public IDbDop getDop() {
		return simpleDop;
	}

	/**
	 * Returns the {@link #dataType}.
	 */
	@Override
	public byte getFlags() {
		// The flags are the byte given to setDataType or read from the stream, and 0 until then.
		return this.dataType;
	}

	/**
	 * Returns a new, empty text table.
	 */
	@Override
	public MCDTextTableElements createTextTableElements() {
		// A fresh table is built on every call and not stored, so entries added to it are not kept
		// by this parameter.
		return (MCDTextTableElements) new In2sMCDTextTableElements();
	}

	/**
	 * Returns the value of the parameter.
	 */
	@Override
	public MCDValue getValue() {
		return value;
	}

	/**
	 * @see com.jalsazo.mcd3d.api.dbParameter.In2sDbParameter#getPhysicalType()
	 */
	@Override
	public In2sDbPhysicalType getPhysicalType() {
		In2sDbPhysicalType type = null;
		// Only MCDException is caught. It is logged at level 10 and null is returned, which
		// getDisplayRadix treats as no physical type.
		try {
			type = simpleDop.getPhysicalType();
		} catch (MCDException e) {
			In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR, "No physicaltype available!", new Object[] { e });
		}
		return type;
	}

	/**
	 * @see com.jalsazo.mcd3d.api.dbParameter.In2sDbParameter#getDisplayRadix()
	 */
	@Override
	public int getDisplayRadix() {
		// Falls back to the parent radix whenever no physical type is found, including after a
		// logged lookup failure.
		if (getPhysicalType() != null) {
			return getPhysicalType().getDisplayRadix();
		} else {
			return super.getDisplayRadix();
		}
	}

	/**
	 * Returns the internal constraint of the simple DOP.
	 */
	@Override
	public In2sDbInternalConstraint getInternalConstraint() {
		return simpleDop.getIn2sDbInternalConstraint();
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

	/**
	 * Returns the data type of the simple DOP.
	 */
	@Override
	public byte getBaseDataType() {
		return getDataType(simpleDop);
	}

	/* (non-Javadoc)
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Order must match writeExternal: DOP, limit range, value range, the data type byte, then
		// the value. The data type is a raw byte, not an object written through SerialHelper.
		simpleDop = (In2sDbSimpleDOP) SerialHelper.readObject(in);
		limitRange = (In2sMCDInterval) SerialHelper.readObject(in);
		valueRange = (In2sMCDInterval) SerialHelper.readObject(in);
		dataType = in.readByte();
		value = (In2sMCDValue) SerialHelper.readObject(in);
	}

	/**
	 * Returns the diagCodedType.
	 *
	 * @return The diagCodedType.
	 */
	@Override
	public In2sDbDiagCodedType getDiagCodedType() {
		return simpleDop.getDiagCodedType();
	}

	/* (non-Javadoc)
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		SerialHelper.writeExternalizable(out, simpleDop);
		SerialHelper.writeExternalizable(out, limitRange);
		SerialHelper.writeExternalizable(out, valueRange);
		out.writeByte(dataType);
		SerialHelper.writeExternalizable(out, value);
	}

	/**
	 * Sets the {@link #dataType}.
	 *
	 * @param dataType
	 */
	public void setDataType(byte dataType) {
		this.dataType = dataType;
	}

	/**
	 * Sets the Simple DOP.
	 *
	 * @param simpleDop
	 */
	public void setSimpleDop(In2sDbSimpleDOP simpleDop) {
		this.simpleDop = simpleDop;
	}

	/**
	 * Creates a parameter with the given members.
	 *
	 * @param valueRange
	 * @param limitRange
	 * @param value
	 */
	public In2sMCDDbSystemParameter(In2sMCDInterval valueRange, In2sMCDInterval limitRange,
			In2sMCDValue value) {
		// getLowerLimit returns valueRange and getUpperLimit returns limitRange, so the first
		// argument is what callers get as the lower limit.
		this.limitRange = limitRange;
		this.valueRange = valueRange;
		this.value = value;
	}

	@Override
	public byte getKind() {
		return 8;
	}

	@Override
	public byte getExtObjType() {
		return -54;
	}

	@Override
	public String getTypeName() {
		return "SYSTEM";
	}

	@Override
	public int getObjectType() {
		return 28679;
	}
}
