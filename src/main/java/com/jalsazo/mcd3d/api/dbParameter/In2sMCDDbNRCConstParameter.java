package com.jalsazo.mcd3d.api.dbParameter;

import asam.d.MCDException;
import asam.d.MCDValue;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.In2sMCDInterval;
import com.jalsazo.mcd3d.api.d.In2sMCDValues;
import com.jalsazo.mcd3d.api.dops.In2sDbDiagCodedType;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Special db NRC const parameter.
 * <p>
 * A value-parameter that defines a coded NRC constant value.
 * </p>
 * 
 */
public class In2sMCDDbNRCConstParameter extends In2sDbParameter {

	private static final long serialVersionUID = 1L;

	/** List of value entries */
	private In2sMCDValues values = null;

	/** The upper limit */
	private In2sMCDInterval upperLimit = null;

	/** The lower limit */
	private In2sMCDInterval lowerLimit = null;

	/** The diagCodedType */
	private In2sDbDiagCodedType diagCodedType = null;

	/** Creates a constant-value parameter. */
	public In2sMCDDbNRCConstParameter() {
		// nothing to do here by now
	}
	
	public In2sMCDValues getValues() {
		return values;
	}

	@Override
	public boolean matchesValue(MCDValue value) {
		// A null or empty list matches nothing. A null argument throws NullPointerException once
		// there is at least one entry.
		if (values != null) {
			try {
				for (int i = 0; i < values.getCount(); i++) {
					if (value.equals(values.getItemByIndex(i))) {
						return true;
					}
				}
			} catch (MCDException e) {
				// An MCDException while reading entries counts as no match.
				return false;
			}
		}
		return false;
	}
	
	@Override
	public MCDValue getValue() {
		try {
			// Only the first entry is returned. The result is null when the list is missing, empty
			// or cannot be read.
			if (values != null && values.getCount() > 0) {
				return values.getItemByIndex(0);
			}
		} catch (MCDException e) {
			return null;
		}
		return null;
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
		// Without a diag coded type the result is 0. 255 becomes 28, as in the coded const
		// parameter.
		int result = 0;
		if (diagCodedType != null) {
			result = diagCodedType.getBaseDataType();
			if (result == 255) {
				result = 28;
			}
		}
		return (byte) result;
	}

	@Override
	public In2sDbDiagCodedType getDiagCodedType() {
		return diagCodedType;
	}

	/** Loads content from stream. */
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Read order must match writeExternal: values, coded type, upper limit, lower limit.
		values = (In2sMCDValues) SerialHelper.readObject(in);
		diagCodedType = (In2sDbDiagCodedType) SerialHelper.readObject(in);
		upperLimit = (In2sMCDInterval) SerialHelper.readObject(in);
		lowerLimit = (In2sMCDInterval) SerialHelper.readObject(in);
	}

	/** Writes parameter to stream. */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		SerialHelper.writeExternalizable(out, values);
		SerialHelper.writeExternalizable(out, diagCodedType);
		SerialHelper.writeExternalizable(out, upperLimit);
		SerialHelper.writeExternalizable(out, lowerLimit);
	}

	/**
	 * Creates a constant-value parameter.
	 * 
	 * @param values
	 *            the Lst of constant mcd-values
	 */
	public In2sMCDDbNRCConstParameter(In2sMCDValues values, In2sMCDInterval lowerLimit, In2sMCDInterval upperLimit,
			In2sDbDiagCodedType diagCodedType) {
		// Arguments arrive lower-then-upper, but the stream stores upper first.
		super();
		this.values = values;
		this.upperLimit = upperLimit;
		this.lowerLimit = lowerLimit;
		this.diagCodedType = diagCodedType;
	}

	/** Returns NRC_CONST parameter. */
	@Override
	public byte getKind() {
		return 11;
	}

	@Override
	public byte getExtObjType() {
		return -49;
	}

	/** returns "NRC-CONST". Used by logging methods */
	@Override
	public String getTypeName() {
		return "NRC-CONST";
	}

	/** NRC const parameter are constants. */
	@Override
	public boolean isConstant() {
		return true;
	}

	@Override
	public int getObjectType() {
		return 28691;
	}

}
