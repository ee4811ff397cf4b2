package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbResponse;
import asam.d.MCDDbResponseParameters;
import asam.d.MCDException;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * MCDDbJobResponse
 * 
 */
public class In2sMCDDbJobResponse extends In2sMCDDbResponse implements
		MCDDbResponse
{

	private static final long serialVersionUID = 1L;

	/**
	 * Public and null until first requested or read from a stream. toString checks for null, and
	 * writeExternal passes the field on as it is, null included.
	 */
	public In2sMCDDbJobResponseParameters myDbJobResponseParameters = null;

	// =============================================
	// public

	/**
	 * Returns the response parameters, creating an empty collection on first
	 * use.
	 * 
	 */
	public MCDDbResponseParameters getDbResponseParameters()
	{

		// Created lazily, so this getter never returns null. Once created, the empty collection is
		// also written by writeExternal.
		if (myDbJobResponseParameters == null)
		{
			myDbJobResponseParameters = new In2sMCDDbJobResponseParameters();
		}

		return myDbJobResponseParameters;

	}

	/**
	 * Returns the object type
	 * 
	 * @return the byte containing the object type.
	 * 
	 */
	public byte getExtObjType()
	{
		return 59;
	}

	// =============================================
	// abstract

	/**
	 * Returns the service id (not supported for a job response)
	 * 
	 * @exception MCDException
	 *                always, because a job has no service id
	 */
	public byte getServiceID() throws MCDException
	{
		
		// Always throws, because a job has no service id.
		throw In2sLogger
				.createException(
						53315,
						1204,
						"A Job has no Service ID.");
	}

	// =============================================
	// named object impl

	/**
	 * Returns the description of the object (not supported for a job response)
	 * 
	 * @return an empty string
	 */
	public String getDescription()
	{
		return "";
	}

	/**
	 * Returns the id of the description of the object (not supported for a job
	 * response)
	 * 
	 * @return an empty string
	 */
	public String getDescriptionID()
	{
		return "";
	}

	/******
	 * Gets the long name of the object.
	 * 
	 * @return the long name as string, or an empty string. Note that the name
	 *         is copied from shortname (no long-name supported for job
	 *         response)
	 * 
	 */
	public String getLongName()
	{

		String tempString = null;
		try
		{
			// Calls the base getShortName, not the override below, so a missing or empty name
			// gives an empty string here instead of an exception.
			tempString = super.getShortName();
		} catch (MCDException ex)
		{
			// no short name available; an empty string is returned below
		}

		// A null or empty short name gives an empty long name, so this method never returns null.
		if (tempString == null || tempString.length() <= 0)
		{
			tempString = "";
		}
		return tempString;
	}

	/**
	 * Returns the id of the long name of the object (not supported for a job
	 * response)
	 * 
	 * @return an empty string
	 */
	public String getLongNameID()
	{
		return "";
	}

	/**
	 * Gets the short name of the object.
	 * 
	 * @return the short name as string.
	 * @exception MCDException
	 *                In case of no short name found; passed on without being
	 *                declared
	 * 
	 */
	public String getShortName()
	{
		// Every Throwable from this block, including the exception built below, leaves the method
		// unchanged through rethrowUnchecked. Nothing is wrapped.
		try
		{
			String tempString = super.getShortName();

			// A null or empty short name counts as missing and is turned into an exception.
			if (tempString == null || tempString.length() <= 0)
			{
				throw In2sLogger
						.createException(
								57362,
								1205,
								"The shortname of the object can not be determined (In2sMCDDbJobResponse).");

			}

			return tempString;
		} catch (Throwable ex)
		{
			// this override declares no checked exceptions, so they are passed on unchecked
			throw rethrowUnchecked(ex);
		}

	}

	/**
	 * Returns the unique object identifier (not supported for a job response)
	 * 
	 * @return an empty string
	 */
	public String getUniqueObjectIdentifier()
	{
		return "";
	}

	// =============================================
	// Externalizable

	/**
	 * Reads the object's content from the passed in stream.
	 * 
	 * @param in
	 *            The in stream from which the data is read.
	 * @exception java.io.IOException
	 * @exception java.lang.ClassNotFoundException
	 */
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException
	{

		super.readExternal(in);

		// Must mirror writeExternal: base fields first, then the parameter collection. The cast
		// fails with a ClassCastException if the stream holds an object of any other type here.
		myDbJobResponseParameters = (In2sMCDDbJobResponseParameters) SerialHelper
				.readObject(in);
	}

	/**
	 * Creates a string with the values of the highest level
	 * 
	 * @return a log string
	 */
	public String toString()
	{
		String retStr = super.toString();

		if (myDbJobResponseParameters != null)
		{
			retStr = retStr + myDbJobResponseParameters.toString();
		}

		return retStr;
	}

	/**
	 * Writes the object's data to the given out stream.
	 * 
	 * @param out
	 *            The out stream to which the data is written
	 * @exception java.io.IOException
	 */
	public void writeExternal(ObjectOutput out) throws IOException
	{

		super.writeExternal(out);

		// Written after the base fields; readExternal relies on exactly this order.
		SerialHelper.writeExternalizable(out, myDbJobResponseParameters);
	}

	/**
	 * Rethrows any Throwable without wrapping it. The cast to T is unchecked and erased, so
	 * checked exceptions pass through undeclared. It never returns; the return type only lets
	 * callers write "throw".
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(
			Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
