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
 * Table key parameter.
 */
public class In2sMCDDbTableKeyParameter extends In2sDbParameter {

	/**
	 * The constructor never sets simpleDop. setSimpleDop must come before getPhysicalType,
	 * getInternalConstraint or getDiagCodedType, which dereference it directly.
	 */
	private static final long serialVersionUID = 1l;

	/**
	 * Textual representation of the parameter.
	 */
	public In2sMCDTextTableElements textTable = null;

	/**
	 * simple access to the dop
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
	 * Creates an empty parameter, used for deserialization.
	 */
	public In2sMCDDbTableKeyParameter() {}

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
	 * Sets the simple dop.
	 *
	 * @param simpleDop
	 */
	public void setSimpleDop(In2sDbSimpleDOP simpleDop) {
		this.simpleDop = simpleDop;
	}

	/**
	 * Returns the text table, creating an empty one if none is present.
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
		try {
			// Only MCDException is caught and logged at level 10; the method then returns null.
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
		// Falls back to the parent radix when no physical type is found, including after a logged
		// lookup failure.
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

	/* (non-Javadoc)
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Order must match writeExternal: value, DOP, limit range, value range, text table.
		value = (In2sMCDValue) SerialHelper.readObject(in);
		simpleDop = (In2sDbSimpleDOP) SerialHelper.readObject(in);
		limitRange = (In2sMCDInterval) SerialHelper.readObject(in);
		valueRange = (In2sMCDInterval) SerialHelper.readObject(in);
		textTable = (In2sMCDTextTableElements) SerialHelper.readObject(in);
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
	}

	/**
	 * Creates a parameter with the given members.
	 *
	 * @param value
	 * @param valueRange
	 * @param limitRange
	 * @param textTable
	 */
	public In2sMCDDbTableKeyParameter(In2sMCDValue value, In2sMCDInterval valueRange,
			In2sMCDInterval limitRange, In2sMCDTextTableElements textTable) {
		// The second argument becomes valueRange, which getLowerLimit returns.
		this.value = value;
		this.limitRange = limitRange;
		this.valueRange = valueRange;
		this.textTable = textTable;
	}

	@Override
	public byte getKind() {
		return 4;
	}

	@Override
	public byte getExtObjType() {
		return -53;
	}

	@Override
	public String getTypeName() {
		return "TABLE-KEY";
	}

	@Override
	public byte getBaseDataType() {
		// Fixed at 25 whatever the simple DOP is, unlike the system and simple value parameters,
		// which ask their DOP.
		return 25;
	}

	@Override
	public int getObjectType() {
		return 28681;
	}
}
