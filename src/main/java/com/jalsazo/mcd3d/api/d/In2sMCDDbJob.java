package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbJob;
import asam.d.MCDException;
import asam.d.MCDVersion;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * The class {@code In2sMCDDbJob} represents a job including the implementation of the job's code.
 * 
 * 
 */
public abstract class In2sMCDDbJob extends In2sMCDDbDataPrimitive implements MCDDbJob
{
	private static final long serialVersionUID = 1;

	public In2sDbProgCode myProgCode = null;

	public boolean reducedResult = false;

	public In2sMCDVersion myVersion = null;

	/**
	 * The method <code>getProgCode</code> returns a {@link com.jalsazo.mcd3d.api.d.In2sDbProgCode In2sDbProgCode} object.
	 * 
	 * @return {@link com.jalsazo.mcd3d.api.d.In2sDbProgCode In2sDbProgCode} object.
	 * @exception In2sMCDDatabaseException
	 *                an instance of this exception is thrown, iff the progCode could not be determined.
	 */
	public In2sDbProgCode getProgCode() throws In2sMCDDatabaseException
	{
		// Nothing builds the value lazily; myProgCode is set only by readExternal or by direct
		// assignment.
		if (myProgCode == null)
		{
			throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "ProgCode could not be determined for Job.");
		}

		return (myProgCode);
	}

	/**
	 * The method <code>getVersion</code> returns the version of this item, taken from the
	 * "major.minor.patch" revision of the program code.
	 * 
	 * @return {@link MCDVersion} of the MCD-3D database object.
	 * @exception In2sMCDDatabaseException
	 *                an instance of this exception is thrown if the version could not be determined.
	 */
	public MCDVersion getVersion() throws MCDException
	{
		if (myVersion == null)
		{
			In2sDbProgCode pcode = getProgCode();

			if (pcode != null)
			{
				String[] arr = pcode.getRevision().split("\\.");
				if (arr.length >= 3)
				{
					try
					{
						long maj = Long.parseLong(arr[0]);
						long min = Long.parseLong(arr[1]);
						long pa = Long.parseLong(arr[2]);

						myVersion = new In2sMCDVersion(maj, min, pa);
					}
					catch (NumberFormatException e)
					{
						throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "Spliting and converting the value of REVISION to LONG leads to NumberFormatException.");
					}
				}
			}

			if (myVersion == null)
			{
				throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "The version of this job could not be determined.");
			}
		}

		return (myVersion);
	}

	/**
	 * The method <code>isReducedResultEnabled</code> detects whether an object supports reduced results or not.
	 * 
	 * @return <code>true</code> if this object has reduced result capabilities or not.
	 */
	public boolean isReducedResultEnabled()
	{
		return (reducedResult);
	}

	/**
	 * @see java.io.Externalizable
	 */
	public void readExternal(java.io.ObjectInput in) throws java.io.IOException, java.lang.ClassNotFoundException
	{
		super.readExternal(in);

		// myVersion is not serialized; getVersion recomputes it from the program code on first
		// call. The read order mirrors writeExternal.
		myProgCode = (In2sDbProgCode) SerialHelper.readObject(in);
		reducedResult = in.readBoolean();
	}

	/**
	 * The method <code>toString</code> returns the textual representation of this objects
	 * meta-data.
	 * 
	 * @return String
	 */
	public String toString()
	{
		String s = super.toString();

		s += " RResult: " + reducedResult;

		try
		{
			// getVersion throws when there is no program code or the revision is malformed.
			// toString then just leaves the version out.
			if (getVersion() != null)
			{
				s += " Version: " + myVersion.toString();
			}
		}
		catch (MCDException e)
		{
		}

		if (myProgCode != null)
		{
			s += "\n" + myProgCode.toString();
		}

		return (s);
	}

	/**
	 * @see java.io.Externalizable
	 */
	public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException
	{
		super.writeExternal(out);

		SerialHelper.writeExternalizable(out, myProgCode);
		out.writeBoolean(reducedResult);
	}

} // class In2sMCDDbJob
