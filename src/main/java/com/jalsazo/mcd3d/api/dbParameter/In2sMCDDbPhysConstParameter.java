package com.jalsazo.mcd3d.api.dbParameter;

import asam.d.MCDException;
import asam.d.MCDTextTableElements;
import asam.d.MCDValue;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.ExternalizerHelper;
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
 * Special const phys value parameter.
 * <p>
 * A value-parameter that defines a physical constant value.
 * </p>
 *
 */
public class In2sMCDDbPhysConstParameter extends In2sDbParameter {

	private static final long serialVersionUID = 1L;

	/** The simple dop for physical const Parameter. */
	private In2sDbSimpleDOP dop = null;

	/** The constant value */
	private In2sMCDValue value = null;

	/** The lower limit */
	private In2sMCDInterval lowerLimit = null;

	/** The upper limit */
	private In2sMCDInterval upperLimit = null;

	/** The text table tags and values */
	private In2sMCDTextTableElements textTableElements = null;

	/** Creates a parameter for physical constant */
	public In2sMCDDbPhysConstParameter() {
		// nothing here
	}

	public void setValue(In2sMCDValue value) {
		this.value = value;
	}

	public void setDop(In2sDbSimpleDOP dop) {
		this.dop = dop;
	}

	@Override
	public MCDTextTableElements createTextTableElements() {
		// load from stream if needed.
		ExternalizerHelper.reloadEntries(textTableElements, 1);
		// create empty map if needed
		if (textTableElements == null) {
			// The empty table is kept in the field, so later calls and writeExternal see the same
			// instance.
			textTableElements = new In2sMCDTextTableElements();
		}
		return textTableElements;
	}

	@Override
	public MCDValue getValue() {
		return value;
	}

	@Override
	public In2sDbPhysicalType getPhysicalType() {
		try {
			// Only MCDException is caught. A null dop, as left by the three-argument constructor
			// until setDop, throws NullPointerException.
			return dop.getPhysicalType();
		} catch (MCDException e) {
			In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR, "No physicaltype available!", new Object[] { e });
		}
		return null;
	}

	@Override
	public int getDisplayRadix() {
		// If no physical type is available, the base value -1 is returned.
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
		// getDataType catches every exception, so a null dop yields 0 here instead of throwing.
		return getDataType(dop);
	}

	/** Loads content from stream. */
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Read order must match writeExternal: value, dop, upper limit, lower limit, text table.
		value = (In2sMCDValue) SerialHelper.readObject(in);
		dop = (In2sDbSimpleDOP) SerialHelper.readObject(in);
		upperLimit = (In2sMCDInterval) SerialHelper.readObject(in);
		lowerLimit = (In2sMCDInterval) SerialHelper.readObject(in);
		textTableElements = (In2sMCDTextTableElements) SerialHelper.readObject(in);
	}

	@Override
	public In2sDbDiagCodedType getDiagCodedType() {
		return dop.getDiagCodedType();
	}

	/** Writes parameter to stream. */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		SerialHelper.writeExternalizable(out, value);
		SerialHelper.writeExternalizable(out, dop);
		SerialHelper.writeExternalizable(out, upperLimit);
		SerialHelper.writeExternalizable(out, lowerLimit);
		// handleLoaded runs on the table just before it is written, with the same 1 as
		// reloadEntries in createTextTableElements.
		ExternalizerHelper.handleLoaded(textTableElements, 1);
		SerialHelper.writeExternalizable(out, textTableElements);
	}

	@Override
	public IDbDop getDop() {
		return dop;
	}

	/**
	 * Creates a physical constant parameter.
	 * 
	 * @param lowerLimit
	 *            the lower limit
	 * @param upperLimit
	 *            the upper limit
	 * @param textTableElements
	 *            the text table tags and values
	 */
	public In2sMCDDbPhysConstParameter(In2sMCDInterval lowerLimit, In2sMCDInterval upperLimit,
			In2sMCDTextTableElements textTableElements) {
		// value and dop stay null here and must be set through setValue and setDop.
		super();
		this.upperLimit = upperLimit;
		this.lowerLimit = lowerLimit;
		this.textTableElements = textTableElements;
	}

	/** Returns PHYS_CONST parameter. */
	@Override
	public byte getKind() {
		return 1;
	}

	@Override
	public byte getExtObjType() {
		return -56;
	}

	/**
	 * Returns type name
	 */
	@Override
	public String getTypeName() {
		return "PHYS-CONST";
	}

	/** PhysicalConst parameter entries are constant */
	@Override
	public boolean isConstant() {
		return true;
	}

	@Override
	public int getObjectType() {
		return 28676;
	}

}
