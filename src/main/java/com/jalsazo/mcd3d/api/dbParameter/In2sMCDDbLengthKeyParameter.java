package com.jalsazo.mcd3d.api.dbParameter;

import asam.d.MCDException;
import asam.d.MCDValue;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.In2sMCDInterval;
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
 * Special parameter that represents the length key (value) parameter.
 * <p>
 * A value-parameter that defines the length key (field length or pdu length).
 * </p>
 * <p>
 * dop must not be null.
 * </p>
 * 
 */
public class In2sMCDDbLengthKeyParameter extends In2sDbParameter {

	private static final long serialVersionUID = 1L;

	/** The dop for this parameter. */
	private In2sDbSimpleDOP dop = null;

	/** The lower limit */
	private In2sMCDInterval lowerLimit = null;

	/** The upper limit */
	private In2sMCDInterval upperLimit = null;

	/** Creates a length key parameter. */
	public In2sMCDDbLengthKeyParameter() {
		super();
	}

	@Override
	public IDbDop getDop() {
		return dop;
	}

	public void setDop(In2sDbSimpleDOP dop) {
		this.dop = dop;
	}

	@Override
	public MCDValue getValue() {
		// getValue, getInternalConstraint and getDiagCodedType dereference dop directly. They
		// throw NullPointerException until setDop or readExternal has set it.
		return dop.getDefaultValue();
	}

	@Override
	public In2sDbPhysicalType getPhysicalType() {
		try {
			// Only MCDException is caught and logged. A null dop still throws
			// NullPointerException.
			return dop.getPhysicalType();
		} catch (MCDException e) {
			In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR, "No physicaltype available!", new Object[] { e });
		}
		return null;
	}

	@Override
	public int getDisplayRadix() {
		// If the physical type cannot be obtained, the base value -1 is returned.
		if (getPhysicalType() != null) {
			return getPhysicalType().getDisplayRadix();
		} else {
			return super.getDisplayRadix();
		}
	}

	@Override
	public In2sDbInternalConstraint getInternalConstraint() {
		return dop.getIn2sDbInternalConstraint();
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
		// The base data type is fixed at 26, whatever the dop says.
		return 26;
	}

	/** Loads content from stream. */
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Read order must match writeExternal: dop, upper limit, lower limit.
		dop = (In2sDbSimpleDOP) SerialHelper.readObject(in);
		upperLimit = (In2sMCDInterval) SerialHelper.readObject(in);
		lowerLimit = (In2sMCDInterval) SerialHelper.readObject(in);
	}

	@Override
	public In2sDbDiagCodedType getDiagCodedType() {
		return dop.getDiagCodedType();
	}

	/** Writes parameter to stream. */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		SerialHelper.writeExternalizable(out, dop);
		SerialHelper.writeExternalizable(out, upperLimit);
		SerialHelper.writeExternalizable(out, lowerLimit);
	}

	/**
	 * Creates a length key parameter.
	 */
	public In2sMCDDbLengthKeyParameter(In2sMCDInterval lowerLimit, In2sMCDInterval upperLimit) {
		// This constructor leaves dop null, so setDop must be called before the dop-based getters.
		super();
		this.upperLimit = upperLimit;
		this.lowerLimit = lowerLimit;
	}

	/** Returns LENGTH_KEY parameter. */
	@Override
	public byte getKind() {
		return 7;
	}

	@Override
	public byte getExtObjType() {
		return -58;
	}

	/** returns "LENGTH-KEY". */
	@Override
	public String getTypeName() {
		return "LENGTH-KEY";
	}

	@Override
	public int getObjectType() {
		return 28677;
	}

}
