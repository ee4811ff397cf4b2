package com.jalsazo.mcd3d.api.dbParameter;

import asam.d.MCDException;
import asam.d.MCDTextTableElements;
import asam.d.MCDValue;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.ExternalizerHelper;
import com.jalsazo.mcd3d.api.d.In2sMCDDbParameter;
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
 * Value parameter backed by a simple DOP.
 */
public class In2sMCDDbValueSimpleParameter extends In2sDbParameter {

	/**
	 * The constructor sets neither simpleDop nor value. setSimpleDop must come before
	 * getPhysicalType, getInternalConstraint or getDiagCodedType, and value stays null until
	 * setValue or readExternal sets it.
	 */
	private static final long serialVersionUID = 1l;

	/**
	 * Textual representation of the parameter.
	 */
	private In2sMCDTextTableElements textTable = null;

	/**
	 * Simple DOP associated to the parameter.
	 */
	private In2sDbSimpleDOP simpleDop = null;

	/**
	 * Value of the parameter.
	 */
	private In2sMCDValue value = null;

	/**
	 * Value range of the parameter.
	 */
	private In2sMCDInterval valueRange = null;

	/**
	 * Limit range of the parameter.
	 */
	private In2sMCDInterval limitRange = null;

	/**
	 * Parameter beneath the DOP.
	 */
	private In2sMCDDbParameter parameter = null;

	/**
	 * Creates an empty parameter, used for deserialization.
	 */
	public In2sMCDDbValueSimpleParameter() {}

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
	 * Setzt den {@link #simpleDop Simple Dop} des Zugriffes.
	 *
	 * @param simpleDop
	 * 		Der simpleDop.
	 * @see #simpleDop
	 */
	public void setSimpleDop(In2sDbSimpleDOP simpleDop) {
		this.simpleDop = simpleDop;
	}

	/**
	 * Dieser Parameter bietet ELEMENTS.
	 */
	@Override
	public MCDTextTableElements createTextTableElements() {
		// reloadEntries gets the stored table before the null check, so it can receive null when
		// no table exists yet.
		ExternalizerHelper.reloadEntries(textTable, 1);
		// A table created here is kept, so later calls and writeExternal see the same instance
		// with its entries.
		if (textTable == null) {
			textTable = new In2sMCDTextTableElements();
		}
		return textTable;
	}

	/**
	 * Der Einstellungswert.
	 *
	 * @return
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
		// Only MCDException is caught and logged at level 10; the method then returns null.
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
		// Order must match writeExternal: value, DOP, limit range, value range, text table, value
		// parameter. The text table sits between the ranges and the value parameter.
		value = (In2sMCDValue) SerialHelper.readObject(in);
		simpleDop = (In2sDbSimpleDOP) SerialHelper.readObject(in);
		limitRange = (In2sMCDInterval) SerialHelper.readObject(in);
		valueRange = (In2sMCDInterval) SerialHelper.readObject(in);
		textTable = (In2sMCDTextTableElements) SerialHelper.readObject(in);
		parameter = (In2sMCDDbParameter) SerialHelper.readObject(in);
	}

	/**
	 * @see com.jalsazo.mcd3d.api.dbParameter.In2sDbParameter#getParameter()
	 */
	@Override
	public In2sMCDDbParameter getParameter() {
		return parameter;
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
		SerialHelper.writeExternalizable(out, value);
		SerialHelper.writeExternalizable(out, simpleDop);
		SerialHelper.writeExternalizable(out, limitRange);
		SerialHelper.writeExternalizable(out, valueRange);
		// Runs on the table just before it is written, with the same argument 1 that
		// createTextTableElements passes to reloadEntries.
		ExternalizerHelper.handleLoaded(textTable, 1);
		SerialHelper.writeExternalizable(out, textTable);
		SerialHelper.writeExternalizable(out, parameter);
	}

	/**
	 * Sets the value.
	 *
	 * @param value
	 * 		The value.
	 * @see #value
	 */
	public void setValue(In2sMCDValue value) {
		this.value = value;
	}

	/**
	 * Creates a parameter with the given members.
	 *
	 * @param valueRange
	 * @param limitRange
	 * @param parameter
	 * @param textTable
	 */
	public In2sMCDDbValueSimpleParameter(In2sMCDInterval valueRange, In2sMCDInterval limitRange,
			In2sMCDDbParameter parameter, In2sMCDTextTableElements textTable) {
		// The first argument becomes valueRange, which getLowerLimit returns, and the second
		// becomes limitRange, which getUpperLimit returns.
		this.valueRange = valueRange;
		this.limitRange = limitRange;
		this.parameter = parameter;
		this.textTable = textTable;
	}

	/**
	 * Returns the flags.
	 *
	 * @return 0x00000
	 */
	@Override
	public byte getFlags() {
		// Always 0 whatever the DOP, whereas the system parameter returns its stored data type
		// byte here.
		return 0x00000;
	}

	@Override
	public byte getKind() {
		return 0;
	}

	@Override
	public byte getExtObjType() {
		return -50;
	}

	@Override
	public String getTypeName() {
		return "VALUE";
	}

	@Override
	public int getObjectType() {
		return 28673;
	}
}
