/*
 * Base for named database objects that hold their short name, long name and description as int
 * handles resolved through SerialHelper.getString. The short name is mandatory: getShortName
 * throws when it resolves to null or empty. getLongName and getDescription fall back to an empty
 * string instead. Serialization writes and reads the three handles as variable-length ints in one
 * fixed order.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDException;
import asam.d.MCDNamedObject;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * Baseclass for all named objects.
 * Serialisable
 */
public abstract class In2sMCDNamedObject
	extends In2sMCDObject
	implements MCDNamedObject
{
	private static final long serialVersionUID = 1L;
	public int myShortName, myLongName, myDescription;

	public In2sMCDNamedObject()
	{
		// All three handles start at -2 until they are set or read from a stream.
		myShortName = myLongName = myDescription = -2;
	}

	public String getDescription()
	{
		String desc = SerialHelper.getString(myDescription);
		if (desc == null)
		{
			return "";
		}
		return desc;
	}

	public String getLongName()
	{
		String longName = SerialHelper.getString(myLongName);
		// A missing long name is logged together with the short name, which itself becomes an
		// empty string if it cannot be read.
		if (longName == null)
		{
			String shortName;
			try
			{
				shortName = getShortName();
			}
			catch (MCDException ex)
			{
				shortName = "";
				In2sLogger.logFormatted(this,
											In2sLogger.LEVEL_INFO,
											"Could not determine shortName",
											new Object[]
											{ex});
			}

			In2sLogger.log(this, In2sLogger.LEVEL_INFO,
							   "Could not determine LongName of an object with shortName: " +
							   shortName);
			longName = "";
		}
		return longName;
	}

	public String getShortName()
	{
		String shortName = SerialHelper.getString(myShortName);
		if (shortName == null || shortName.length() == 0)
		{
			throw new In2sMCDDatabaseException(
				MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE,
				In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
				"No ShortName found. Invalid Database or not yet " +
				"implemented DbObject loaded.");
		}
		return shortName;
	}

	/**
	 * Internal access to shortname. Don't generate an MCDException
	 * @return String
	 */
	public String getShortNameInt()
	{
		return SerialHelper.getString(myShortName);
	}

	public void readExternal(ObjectInput in)
		throws IOException, ClassNotFoundException
	{
		// Must read in the order writeExternal writes: short name, long name, description.
		myShortName = SerialHelper.readVarInt(in);
		myLongName = SerialHelper.readVarInt(in);
		myDescription = SerialHelper.readVarInt(in);
	}

	public String toString()
	{
		String str = super.toString();
		try
		{
			// If the short name cannot be read it is only logged, and the long name is still
			// appended.
			str = str + " SName: " + getShortName();
		}
		catch (MCDException ex)
		{
			In2sLogger.logFormatted(this, In2sLogger.LEVEL_INFO,
										"Could not determine shortName",
										new Object[]
										{ex});
		}

		return str + " LName: " + getLongName();
	}

	public void writeExternal(ObjectOutput out)
		throws IOException
	{
		SerialHelper.writeVarInt(out, myShortName);
		SerialHelper.writeVarInt(out, myLongName);
		SerialHelper.writeVarInt(out, myDescription);
	}

}
