/*
 * Holds a value range: two optional limit values, each with a limit type stored as an index into
 * limitTypes. The four-argument constructor clones the limits and maps each type code to an index;
 * the getters map the index back and hand out clones, so callers never share stored values.
 * Equality and the cached hash cover both limits and both indices, and the externalized form
 * writes the same four fields in a fixed order.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDException;
import asam.d.MCDInterval;
import asam.d.MCDValue;

import com.jalsazo.interfaces.dm.IValue;
import com.jalsazo.mcd3d.SerHelpInt;
import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDObjectType;
import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
public class In2sMCDInterval extends In2sMCDObject implements MCDInterval
{
	/**
	 * Stored index values: 0, 1 and 2 select limitTypes entries, and L_UNDEF marks a code outside
	 * those three.
	 */
	public static final byte L_CLOSED = 1;
	public static final byte L_INF = 2;
	public static final byte L_OPEN = 0;
	public static final byte L_UNDEF = -1;
	private static final long serialVersionUID = 1L;
	/**
	 * Ordered so the entry at a stored index equals the code that produced it: 27906 % 27905 = 1
	 * and limitTypes[1] = 27906.
	 */
	public static final int[] limitTypes = { 27905, 27906, 27907 };
	public IValue myLowerLimit = null;
	public IValue myUpperLimit = null;
	public byte myLowerLimitType = -1;

	public byte myUpperLimitType = -1;
	/**
	 * Computed on the first hashCode call and reused after that; it is not written to the
	 * externalized stream.
	 */
	private SerHelpInt hashCode = null;
	/**
	 * Leaves both limits null and both types -1, so every getter throws until the fields are set,
	 * for example by readExternal.
	 */
	public In2sMCDInterval() {
	}

	/**
	 * Missing or mismatched limits are only logged, never rejected; a null limit leaves its field
	 * unchanged.
	 */
	private void initLims(IValue lower, IValue upper) {
		try {
			if ((lower == null) || (upper == null))
				In2sLogger.log(this, In2sLogger.LEVEL_DEBUG,
						"Init In2sMCDInterval: given lowerLimit and/or upperLimit is null!");
			else if(lower.getDataType() != upper.getDataType())
				In2sLogger
						.log(
								this,
								20,
								"Init In2sMCDInterval: types of given lowerLimit and upperLimit are not equal!");
		} catch (MCDException ex) {
			In2sLogger.log(this, In2sLogger.LEVEL_ERROR,
				"DataType of given limit-values not set");
		}
		if (lower != null)
			myLowerLimit = (IValue)lower.clone();
		if (upper != null)
			myUpperLimit = (IValue)upper.clone();
	}

	/**
	 * Codes 27905, 27906 and 27907 become indices 0, 1 and 2 by the remainder, e.g. 27907 % 27905
	 * = 2; any other code becomes -1.
	 */
	private void initTyps(int lowerType, int upperType) {
		if ((lowerType != 27907) && (lowerType != 27906)
				&& (lowerType != 27905)) {
			myLowerLimitType = -1;
		} else
			myLowerLimitType = (byte) (lowerType % 27905);

		if ((upperType != 27907) && (upperType != 27906)
				&& (upperType != 27905)) {
			myUpperLimitType = -1;
		} else
			myUpperLimitType = (byte) (upperType % 27905);
	}

	
	@Override
	public boolean equals( Object obj )
	{
		if ( this == obj )
			return true;
	
		if ( obj == null )
			return false;
	
		if ( getClass() != obj.getClass() )
			return false;
	
		final In2sMCDInterval other = ( In2sMCDInterval ) obj;
	
		// Cached hashes act as a quick reject; equal hashes still go through the field checks
		// below.
		if ( hashCode() != other.hashCode() )
			return false;
	
		if ( myLowerLimitType != other.myLowerLimitType )
			return false;
	
		if ( myUpperLimitType != other.myUpperLimitType )
			return false;
	
		if ( myLowerLimit == null )
		{
			if ( other.myLowerLimit != null )
				return false;
		}
		else if ( !myLowerLimit.equals( other.myLowerLimit ) )
			return false;
	
		if ( myUpperLimit == null )
		{
			if ( other.myUpperLimit != null )
				return false;
		}
		else if ( !myUpperLimit.equals( other.myUpperLimit ) )
			return false;
	
		return true;
	}

	
	
	@Override
	public MCDValue getLowerLimit() throws MCDException {
		if( myLowerLimit == null )
			throw In2sLogger.createException( MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE,  In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "Could not determine LowerLimit. ");
		// A clone is returned so changes made by the caller never reach the stored limit.
		return (IValue)myLowerLimit.clone();
	}

	@Override
	public int getLowerLimitIntervalType() throws MCDException {
		if(myLowerLimitType == -1 )
			throw In2sLogger.createException( MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE,  In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "Could not determine LowerLimitType. ");
		// The stored index is turned back into the code, e.g. 0 gives 27905.
		return limitTypes[myLowerLimitType];
	}

	@Override
	public MCDValue getUpperLimit() throws MCDException {
		if( myUpperLimit == null )
			throw In2sLogger.createException( MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE,  In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "Could not determine UpperLimit. ");
		return (IValue)myUpperLimit.clone();
	}

	@Override
	public int getUpperLimitIntervalType() throws MCDException {
		if(myUpperLimitType == -1 )
			throw In2sLogger.createException( MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE,  In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "Could not determine upperLimitType. ");
		return limitTypes[myUpperLimitType];
	}

	@Override
	public byte getExtObjType() {
		return 110;
	}


	@Override
	public int hashCode()
	{
		// With both limits null and both types -1 the steps give 31, 960, 29760 and then 922559.
		if(hashCode == null)
		{
			final int prime = 31;
			int result = 1;
			result = (prime * result) + ((myLowerLimit == null) ? 0 : myLowerLimit.hashCode());
			result = (prime * result) + myLowerLimitType;
			result = (prime * result) + ((myUpperLimit == null) ? 0 : myUpperLimit.hashCode());
			result = (prime * result) + myUpperLimitType;
			hashCode = SerHelpInt.valueOf(result);
		}
		return hashCode.getHash();
	}


	@Override
	public void readExternal( ObjectInput in ) throws IOException,
			ClassNotFoundException
	{
		// Read order must match writeExternal: lower limit, upper limit, lower type byte, upper
		// type byte.
		myLowerLimit = (IValue)SerialHelper.readObject(in); 
		myUpperLimit = (IValue)SerialHelper.readObject(in);
		myLowerLimitType = in.readByte();
		myUpperLimitType = in.readByte();
	}


	@Override
	public String toString()
	{
		String result = super.toString();
		if(myLowerLimit != null)
			result += " Lower: " + myLowerLimit + "-" + myLowerLimitType; 
		if(myUpperLimit != null)
			result += " Upper: " + myUpperLimit + "-" + myUpperLimitType;		
		return result;
	}

	
	@Override
	public void writeExternal( ObjectOutput out ) throws IOException
	{
		SerialHelper.writeExternalizable(out,myLowerLimit);
		SerialHelper.writeExternalizable(out,myUpperLimit);
		out.writeByte(myLowerLimitType);
		out.writeByte(myUpperLimitType);		
	}
	
	
	public In2sMCDInterval(IValue lowerLimit, int lowerType, IValue upperLimit, int upperType) {
		initLims(lowerLimit, upperLimit);
		initTyps(lowerType, upperType);
	}

	/**
	 * Copies the stored indices directly instead of going through initTyps and clones the limits;
	 * the cached hash is not copied.
	 */
	public In2sMCDInterval(In2sMCDInterval clone) {
		myLowerLimitType = clone.myLowerLimitType;
		myUpperLimitType = clone.myUpperLimitType;
		initLims(clone.myLowerLimit, clone.myUpperLimit);
	}

	public int getObjectType() {
		return MCDObjectType.eMCDINTERVAL;
	}
	
	
}
