/*
 * One case of a multiplexer: an interval given by lower and upper limits with their interval
 * types, and an optional structure parameter whose complex parameters describe the case's content.
 * getValidSwitchKey derives a switch value that lies inside the interval. getFromCache and
 * putInCache keep one pair of values for each data type. The externalization methods neither write
 * nor read the cache, so a deserialized case starts with it null.
 */
package com.jalsazo.mcd3d.api.dops;

import asam.d.MCDDbParameters;

import com.jalsazo.interfaces.dm.IDbMuxCase;
import com.jalsazo.interfaces.dm.IValue;
import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.In2sMCDDbObject;
import com.jalsazo.mcd3d.api.d.In2sMCDDbParameter;
import com.jalsazo.mcd3d.api.d.In2sMCDDbParameters;
import com.jalsazo.mcd3d.api.d.In2sMCDInterval;
import com.jalsazo.mcd3d.api.d.In2sMCDValue;
import com.jalsazo.mcd3d.api.d.dm.In2sMCDDataType;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * <b>com.jalsazo.mcd3d.api.dops.In2sDbMuxCase</b>
 */
public class In2sDbMuxCase extends In2sMCDDbObject implements IDbMuxCase {

	private static final long serialVersionUID = 1L;
	public int myLowerLimit = -2;

	public int myUpperLimit = -2;

	public byte myLowerIntervalType = 1;

	public byte myUpperIntervalType = 1;
	
	public In2sMCDDbParameter myStructure = null;
	/**
	 * Maps an Integer data type to a two-element IValue array that holds the result at index 0 and
	 * the description at index 1.
	 */
	public HashMap cache = null;

	@Override
	public IValue[] getFromCache(int dataType) {
		if(cache == null)
			return null;
		return (IValue[]) cache.get(new Integer(dataType));
	}

	@Override
	public int getLowerIntervalType() {
		return In2sMCDInterval.limitTypes[myLowerIntervalType];
	}

	@Override
	public String getLowerLimit() {
		return SerialHelper.getString(myLowerLimit);
	}

	@Override
	public int getObjectType() throws In2sMCDSystemException {
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED);
	}

	/** @return structure Returns the structure. */
	public In2sMCDDbParameter getStructure() {
		return myStructure;
	}

	@Override
	public MCDDbParameters getStructureParams() {
		// With no structure, a new empty collection is returned, so the result is not null in that
		// case.
		In2sMCDDbParameters params = new In2sMCDDbParameters();
		if(myStructure != null) {
			params = myStructure.getComplexParameters();
		}
		return params;
	}

	@Override
	public int getUpperIntervalType() {
		return In2sMCDInterval.limitTypes[myUpperIntervalType];
	}

	@Override
	public String getUpperLimit() {
		return SerialHelper.getString(myUpperLimit);
	}

	/**
	 * The raw byte interval types are tested here before any mapping through limitTypes. For
	 * numeric types, a type 0 lower limit is raised by one and a type 0 upper limit lowered by
	 * one, and the lower value is returned if it does not exceed the upper. For example, limits 3
	 * and 5 with both types 0 become 4 and 4, giving the key "4.0" from Double.toString, while 3
	 * and 4 become 4 and 3 and the method throws. Data types 3, 1 and 14 return the lower limit
	 * string unchanged, and any other type throws.
	 */
	public In2sMCDValue getValidSwitchKey(int dataType) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
		String lval = getLowerLimit();
		String uval = getUpperLimit();
		if (In2sMCDDataType.isNumericDataType(dataType)) {
			//check for not included limits
			double lowerLimit = Double.parseDouble(lval);
			double upperLimit = Double.parseDouble(uval);
			if (myLowerIntervalType == 0) {
				// At the largest long value, adding one to the double does not change it, so the
				// interval cannot be narrowed and the method throws.
				if (lowerLimit == (double) Long.MAX_VALUE)
					throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.VALUE_UNRESOLVED,
							"Could not compute a valid switch key for ths MUX-Case.");
				lowerLimit++;
			}
			if (myUpperIntervalType == 0) {
				if (upperLimit == (double) Long.MIN_VALUE)
					throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.VALUE_UNRESOLVED,
						"Could not compute a valid switch key for ths MUX-Case.");
				upperLimit--;
			}
			if (lowerLimit <= upperLimit) {// is inside the intervall
				return new In2sMCDValue(dataType, Double.toString(lowerLimit));
			}
		} else if (dataType == 3) {
			//the lower limit is the first possible value
			return new In2sMCDValue(dataType, lval);
		} else if ((dataType == 1) || (dataType == 14)) {
			//the lower limit is the first possible value
			return new In2sMCDValue(dataType, lval);
		}
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.VALUE_UNRESOLVED,
				"Could not compute a valid switch key for ths MUX-Case.");
	}

	@Override
	public boolean putInCache(int dataType, IValue ret, IValue description) {
		if(cache == null)
			cache = new HashMap();
		IValue[] vals = new IValue[2];
		vals[0] = ret;
		vals[1] = description;
		// The stored arrays are never null, so put returns null only for a data type with no
		// earlier entry, and the result is true only then. An existing entry is still replaced.
		return cache.put(new Integer(dataType), vals) == null ? true : false;
	}

	@Override
	public void readExternal(ObjectInput in) throws java.io.IOException, ClassNotFoundException {
		super.readExternal(in);
		myLowerLimit = SerialHelper.readVarInt(in);
		myUpperLimit = SerialHelper.readVarInt(in);
		myLowerIntervalType = in.readByte();
		myUpperIntervalType = in.readByte();
		myStructure = (In2sMCDDbParameter) SerialHelper.readObject(in);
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
		if (myStructure != null) {
			s += "\n" + myStructure.toString();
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
		SerialHelper.writeExternalizable(out, myStructure);
	}

	@Override
	public byte getExtObjType() {
		return -73;
	}
}
