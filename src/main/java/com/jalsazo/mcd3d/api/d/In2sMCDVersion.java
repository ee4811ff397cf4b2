/*
 * Holds a three-part version number (major, minor, revision) as an MCD object, with -1 in any part
 * meaning that part is unset. The getters refuse unset parts by throwing. equals reads the other
 * object through those getters, while hashCode and toString use the raw fields. Serialization
 * writes and reads the three parts through SerialHelper in one fixed order, so the writing and
 * reading sides must keep that order.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDVersion;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Objects;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * 
 * Generic version number definition.
 * 
 *
 */
public class In2sMCDVersion extends In2sMCDObject implements MCDVersion
{
	private static final long serialVersionUID = 1L;
	/**
	 * -1 marks a part as unset; the no-argument constructor leaves all three parts this way until
	 * readExternal fills them.
	 */
	private long myMajorNumber = -1l;
	private long myMinorNumber = -1l;
	private long myRevisionNumber = -1l;
		
	/**
	 * Empty constructor.
	 */
	public In2sMCDVersion()
	{
		super();
	}

	/**
	 * Creates a new instance of In2sMCDVersion.
	 * @param major
	 * @param minor
	 * @param revision
	 */
	public In2sMCDVersion(long major, long minor, long revision)
	{
		super();
		this.myMajorNumber = major;
		this.myMinorNumber = minor;
		this.myRevisionNumber = revision;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o)
	{
		// Only another In2sMCDVersion can match; null and other types give false.
		if (!(o instanceof In2sMCDVersion))
		{
			return false;
		}
		In2sMCDVersion v = (In2sMCDVersion)o;
		// The other object is read through its getters, so an unset part there throws and the
		// catch turns that into false; for example, comparing 1.2.3 with a version whose minor is
		// -1 returns false without reaching the revision.
		try
		{
			if (this.myMajorNumber == v.getMajor() && this.myMinorNumber == v.getMinor() && this.myRevisionNumber == v.getRevision())
			{
				return true;
			}
		}
		catch (Exception exc)
		{
			return false;
		}
		return false;
	}
	

	/* (non-Javadoc)
	 * @see asam.d.MCDVersion#getMajor()
	 */
	public long getMajor() throws In2sMCDProgramViolationException
	{
		// Any negative value, not only -1, counts as unset and raises a program-violation
		// exception with the unresolved-value vendor code; minor and revision follow the same
		// rule.
		if (this.myMajorNumber <= -1l)
		{
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.VALUE_UNRESOLVED,
											"No major number is available.");
		}
		return this.myMajorNumber;
	}
	
	/* (non-Javadoc)
	 * @see asam.d.MCDVersion#getMinor()
	 */
	public long getMinor() throws In2sMCDProgramViolationException
	{
		if (this.myMinorNumber <= -1l)
		{
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.VALUE_UNRESOLVED,
						"No minor number is available.");
			
		}
		return this.myMinorNumber;
	}
	
	/* (non-Javadoc)
	 * @see asam.d.MCDVersion#getRevision()
	 */
	public long getRevision() throws In2sMCDProgramViolationException
	{
		if (this.myRevisionNumber <= -1l)
		{
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.VALUE_UNRESOLVED,
						"No Revision number is available.");
		}
		return this.myRevisionNumber;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode()
	{
		// Hashes the raw fields, so unset parts take part as -1.
		return Objects.hash(this.myMajorNumber, this.myMinorNumber, this.myRevisionNumber);
	}

	/* (non-Javadoc)
	 * @see com.jalsazo.mcd3d.api.d.In2sMCDObject#readExternal(java.io.ObjectInput)
	 */
	public void readExternal(ObjectInput input) throws IOException
	{
		// Must read in the same major, minor, revision order that writeExternal writes, or the
		// parts come back swapped.
		this.myMajorNumber = SerialHelper.readVarLong(input);
		this.myMinorNumber = SerialHelper.readVarLong(input);
		this.myRevisionNumber = SerialHelper.readVarLong(input);
	}

	/* (non-Javadoc)
	 * @see com.jalsazo.mcd3d.api.d.In2sMCDObject#getExtObjType()
	 */
	public byte getExtObjType()
	{
		return 114;
	}

	/* (non-Javadoc)
	 * @see com.jalsazo.mcd3d.api.d.In2sMCDObject#getObjectType()
	 */
	public int getObjectType()
	{
		return MCDObjectType.eMCDVERSION;
	}

	/**
	 * Returns a <code>String</code> containing the version information
	 * that is used for "major.minor.revision" identification.
	 */
	public String toString()
	{
		// Prints the raw fields without the unset check, so 3, 1, 0 gives "3.1.0" and an unset
		// minor shows as "3.-1.0".
		return Long.toString(this.myMajorNumber) + "." + Long.toString(this.myMinorNumber) + "."
				+ Long.toString(this.myRevisionNumber);
	}

	/* (non-Javadoc)
	 * @see com.jalsazo.mcd3d.api.d.In2sMCDObject#writeExternal(java.io.ObjectOutput)
	 */
	public void writeExternal(ObjectOutput output) throws IOException
	{
		SerialHelper.writeVarLong(output, this.myMajorNumber);
		SerialHelper.writeVarLong(output, this.myMinorNumber);
		SerialHelper.writeVarLong(output, this.myRevisionNumber);
	}

}
