/*
 * Holds one scale constraint of a data object property: lower and upper limits with their interval
 * types, a validity byte and two short labels. The limit and label strings are stored as int keys,
 * and each getter resolves its key through SerialHelper.getString on every call. equals and
 * hashCode compare the resolved strings plus the three bytes. The hash is computed once and cached
 * in a SerHelpInt that getHashCodeObj, setHashCode and the stream methods share. readExternal must
 * read fields in exactly the order writeExternal writes them, including the optional leading hash
 * int, and several MCD interface methods always throw.
 */
package com.jalsazo.mcd3d.api.dops;

import asam.d.MCDException;
import asam.d.MCDInterval;
import asam.d.MCDScaleConstraint;

import com.jalsazo.interfaces.IExternalizable;
import com.jalsazo.interfaces.IExternalizer;
import com.jalsazo.interfaces.IGlobExtable;
import com.jalsazo.mcd3d.SerHelpInt;
import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.In2sMCDDbObject;
import com.jalsazo.mcd3d.api.d.In2sMCDInterval;
import com.jalsazo.mcd3d.api.d.In2sStatics;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * Implementation of the <labelRef>MCD.ScaleConstraint</labelRef> interface.
 *
 */
public class In2sDbScaleConstraint extends In2sMCDDbObject implements
		MCDScaleConstraint, IGlobExtable, In2sDbInterval
{
	private static final long serialVersionUID = 1L;

	/**
	 * Type for validity of parameter (VALIDITY-ENUM).
	 * NOT_DEFINED = -1.
	 */
	public byte myValidityType = -1;
	/** Short identifier of Text table element (xsd:Token). */
	public int myShortLabel = -2;
	/** Short identifier of Text table element for bilingualism. (xsd:Token) */
	public int myShortLabelID = -2;
	/** Lower limit of a parameter value (xsd:String) */
	public int myLowerLimit = -2;
	/** Upper limit of a parameter value (xsd:String) */
	public int myUpperLimit = -2;

	/**
	 * Interval type of lower limit of a parameter value (INTERVAL-TYPE).
	 */
	public byte myLowerIntervalType = 1;
	/**
	 * Interval type of upper limit of a parameter value (INTERVAL-TYPE).
	 */
	public byte myUpperIntervalType = 1;

	// hashCode
	private SerHelpInt hashCode = null;

	/** Creates/initializes a new <code>In2sDbScaleConstraint</code>. */
	public In2sDbScaleConstraint()
	{
		super();
	}

	/**
	 * Compares the executing object with the parameter.
	 * @param obj The object to compare (class of <code>obj</code> and
	 * this must be equal).
	 * @return true, if the two objects are equal.
	 */
	@Override
    public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (obj == null) return false;
		// An exact class check rather than instanceof means an instance of a subclass is never
		// equal to an In2sDbScaleConstraint.
		if (getClass() != obj.getClass()) return false;

		final In2sDbScaleConstraint other = (In2sDbScaleConstraint) obj;

		// Base object fields are compared through equalsDb but are not mixed into hashCode; since
		// hashCode uses only fields compared below, equal objects still get equal hashes.
		if (!super.equalsDb(other)) return false;
		if (myLowerIntervalType != other.myLowerIntervalType) return false;
		if (myUpperIntervalType != other.myUpperIntervalType) return false;
		if (myValidityType != other.myValidityType) return false;

		// Limits are compared as resolved strings, not as the stored int keys, and two null limits
		// count as equal.
		if (getLowerLimit() == null)
		{
			if (other.getLowerLimit() != null) return false;
		}
		else if (!getLowerLimit().equals(other.getLowerLimit())) return false;
		if (getUpperLimit() == null)
		{
			if (other.getUpperLimit() != null) return false;
		}
		else if (!getUpperLimit().equals(other.getUpperLimit()))
			return false;
		// The label getters map null to an empty string, so a missing label compares equal to an
		// empty one here.
		if (getShortLabel() == null)
		{
			if (other.getShortLabel() != null) return false;
		}
		else if (!getShortLabel().equals(other.getShortLabel()))
			return false;
		if (getShortLabelID() == null)
		{
			if (other.getShortLabelID() != null) return false;
		}
		else if (!getShortLabelID().equals(other.getShortLabelID()))
			return false;

		return true;
	}

	@Override
    public String getDescriptionID()
	{
		try
		{
			return super.getDescriptionID();
		}
		catch (MCDException de)
		{
			// A failure in the base lookup is logged, not rethrown, and the caller gets an empty
			// string.
			In2sLogger.logError(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
					de.getMessage());
		}
		return "";
	}

	/* (@link com.jalsazo.interfaces.IEquivalentable) */
	@Override
	public Class getEquivalenceClass()
	{
		return In2sDbScaleConstraint.class;
	}

	/** Returns the cached hash code holder, computing it first if needed. */
	@Override
	public IExternalizable getHashCodeObj()
	{
		// Calling hashCode fills the cache first, so the holder is populated before it is
		// returned.
		if (hashCode == null) hashCode();
		return hashCode;
	}

	@Override
	public MCDInterval getInterval() throws In2sMCDSystemException
	{
		// Unsupported here: always throws, as do getRangeInfo and getObjectType.
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	@Override
	public int getLowerIntervalType()
	{
		// The stored byte indexes In2sMCDInterval.limitTypes directly, so it must be a valid index
		// into that array; the default 1 selects the second entry.
		return In2sMCDInterval.limitTypes[myLowerIntervalType];
	}

	@Override
	public String getLowerLimit()
	{
		// Returns what SerialHelper.getString resolves for the key, without the null-to-empty
		// mapping the label getters apply.
		return SerialHelper.getString(myLowerLimit);
	}

	@Override
    public int getObjectType() throws In2sMCDSystemException
	{
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED);
	}

	@Override
	public int getRangeInfo() throws In2sMCDSystemException
	{
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	@Override
	public String getShortLabel()
	{
		String ret = SerialHelper.getString(myShortLabel);
		return (ret == null) ? "" : ret;
	}

	@Override
	public String getShortLabelID()
	{
		String ret = SerialHelper.getString(myShortLabelID);
		return (ret == null) ? "" : ret;
	}

	@Override
	public int getUpperIntervalType()
	{
	    return In2sMCDInterval.limitTypes[myUpperIntervalType];
	}

	@Override
	public String getUpperLimit()
	{
		return SerialHelper.getString(myUpperLimit);
	}

	public int getValidity() throws In2sMCDDatabaseException
	{
		// -1 is the unset value and is reported as a database error rather than returned.
		if (myValidityType == -1)
		{
			throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE,
					In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
					"No VALIDITY node found" + " --> invalid data base.");
		}
		// The stored byte is offset by 1538: a stored 0 gives 1538, a stored 2 gives 1540.
		return myValidityType + 1538;
	}

	/**
	 * Get hashcode value for object.
	 * @return The hash code, computed once from limits, labels and validity.
	 */
	@Override
    public int hashCode()
	{
		// Computed once and then kept even if fields change later, so fields must be set before
		// the first call or the value replaced through setHashCode.
		if (hashCode == null)
		{
			// Example: both interval types 1 give a seed of 3; a lower limit with String hash 10
			// gives 3*19+10 = 67; a null upper limit is skipped; two empty labels (hash 0) give
			// 1273, then 24187; a validity of -1 yields 24186. Int arithmetic wraps silently on
			// overflow.
			int ret = myLowerIntervalType + 1 + myUpperIntervalType;

			String limit = getLowerLimit();
			if (limit != null) ret = (ret * 19) + limit.hashCode();
			limit = getUpperLimit();
			if (limit != null) ret = (ret * 19) + limit.hashCode();
			limit = getShortLabel();
			if (limit != null) ret = (ret * 19) + limit.hashCode();
			limit = getShortLabelID();
			if (limit != null) ret = (ret * 19) + limit.hashCode();
			ret += myValidityType;
			hashCode = SerHelpInt.valueOf(ret);
		}

		return hashCode.getHash();
	}

	@Override
	public boolean isComputed()
	{
		return false;
	}

	@Override
    public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException
	{
		super.readExternal(in);
		IExternalizer ex = In2sStatics.getExternalizer();
		// The leading hash int is present only when no externalizer is registered or it reports
		// BIN_OPT; writeExternal applies the same test, and both sides must agree or every later
		// field is misread.
		if (ex == null || ex.isBIN_OPT())
		{
			int tmpInt = in.readInt();
			// Zero means no hash was stored, so the cache stays empty and hashCode recomputes it
			// on demand.
			if (tmpInt != 0) hashCode = SerHelpInt.valueOf(tmpInt);
		}

		// Reads follow the write order exactly: limits, interval types, validity, then the two
		// label keys.
		myLowerLimit = SerialHelper.readVarInt(in);
		myUpperLimit = SerialHelper.readVarInt(in);
		myLowerIntervalType = in.readByte();
		myUpperIntervalType = in.readByte();
		myValidityType = in.readByte();
		myShortLabel = SerialHelper.readVarInt(in);
		myShortLabelID = SerialHelper.readVarInt(in);
	}

    @Override
    public void setHashCode(int ret)
    {
        hashCode = SerHelpInt.valueOf(ret);
    }

	@Override
    public String toString()
	{
		String ret = super.toString();
		if (getLowerLimit() != null)
		{
			ret += " LowerLimit: " + getLowerLimit() + "-"
					+ myLowerIntervalType;
		}
		if (getUpperLimit() != null)
		{
			ret += " UpperLimit: " + getUpperLimit() + "-"
					+ myUpperIntervalType;
		}
		ret += " VType: " + myValidityType;
		if (getShortLabel() != null)
		{
			ret += " SLabel: " + getShortLabel();
		}
		if (getShortLabelID() != null)
		{
			ret += " SLabelID: " + getShortLabelID();
		}
		return ret;
	}

	@Override
    public void writeExternal(ObjectOutput out) throws IOException
	{
		super.writeExternal(out);
		IExternalizer ex = In2sStatics.getExternalizer();
		if (ex == null || ex.isBIN_OPT())
		{
			// An uncomputed hash is written as 0, which readExternal treats as absent.
			if (hashCode == null)
				out.writeInt(0);
			else
				out.writeInt(hashCode.getHash());
		}

		SerialHelper.writeVarInt(out, myLowerLimit);
		SerialHelper.writeVarInt(out, myUpperLimit);
		out.writeByte(myLowerIntervalType);
		out.writeByte(myUpperIntervalType);
		out.writeByte(myValidityType);
		SerialHelper.writeVarInt(out, myShortLabel);
		SerialHelper.writeVarInt(out, myShortLabelID);
	}

	/* (@link com.jalsazo.interfaces.IGlobExtable) */
	@Override
	public byte getExtObjType()
	{
		// 0xBC - 0x100 is -68, the signed byte with the same bits as 0xBC.
		return 0xBC - 0x100;
	}

}
