package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbRequest;
import asam.d.MCDDbRequestParameters;
import asam.d.MCDException;
import asam.d.MCDValue;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * MCDDbJobRequest
 * 
 */
public class In2sMCDDbJobRequest extends In2sMCDDbRequest implements
		MCDDbRequest
{

	private static final long serialVersionUID = 1L;

	/**
	 * Public and null until first requested or read from a stream. toString checks for null, and
	 * writeExternal passes the field on as it is, null included.
	 */
	public In2sMCDDbJobRequestParameters myDbJobRequestParameters = null;

	// =============================================
	// public

	/**
	 * Returns the request parameters, creating an empty collection on first
	 * use.
	 * 
	 */
	public MCDDbRequestParameters getDbRequestParameters()
	{

		// Created lazily, so this getter never returns null. Once created, the empty collection is
		// also written by writeExternal.
		if (myDbJobRequestParameters == null)
		{
			myDbJobRequestParameters = new In2sMCDDbJobRequestParameters();
		}

		return myDbJobRequestParameters;

	}

	/**
	 * Returns the object type
	 * 
	 * @return the byte containing the object type.
	 * 
	 */
	public byte getExtObjType()
	{
		return 56;
	}

	// =============================================
	// abstract

	/**
	 * Gets the default PDU.
	 * 
	 * @exception MCDException
	 *                always, because a job request has no PDU
	 * 
	 */
	public MCDValue getDefaultPDU() throws MCDException
	{
		// Always throws, because a job request carries no PDU. All three PDU getters report the
		// same error codes.
		throw In2sLogger
				.createException(
						57362,
						1205,
						"Default PDU could not be determined (a job request has no pdu).");
	}

	/**
	 * Gets the maximum PDU length
	 * 
	 * @exception MCDException
	 *                always, because a job request has no PDU
	 * 
	 */
	public int getPDUMaxLength() throws MCDException
	{
		throw In2sLogger
				.createException(
						57362,
						1205,
						"Maximum PDU lebgth could not be determined (a job request has no pdu).");
	}

	/**
	 * Gets the minimum PDU length
	 * 
	 * @exception MCDException
	 *                always, because a job request has no PDU
	 * 
	 */
	public int getPDUMinLength() throws MCDException
	{
		throw In2sLogger
				.createException(
						57362,
						1205,
						"Minimum PDU length could not be determined (a job request has no pdu).");
	}

	// =============================================
	// named object impl

	/**
	 * Returns the description of the object (not supported for a job request)
	 * 
	 * @return an empty string
	 */
	public String getDescription()
	{
		return "";
	}

	/**
	 * Returns the id of the description of the object (not supported for a job
	 * request)
	 * 
	 * @return an empty string
	 */
	public String getDescriptionID()
	{
		return "";
	}

	/**
	 * Returns the long name of the object (not supported for a job request)
	 * 
	 * @return an empty string
	 */
	public String getLongName()
	{
		return "";
	}

	/**
	 * Returns the id of the long name of the object (not supported for a job
	 * request)
	 * 
	 * @return an empty string
	 */
	public String getLongNameID()
	{
		return "";
	}

	/**
	 * Returns the unique object identifier (not supported for a job request)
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
		myDbJobRequestParameters = (In2sMCDDbJobRequestParameters) SerialHelper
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

		// Null when no parameters were ever requested or read. In that case only the base string
		// is returned.
		if (myDbJobRequestParameters != null)
		{
			retStr = retStr + myDbJobRequestParameters.toString();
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
		SerialHelper.writeExternalizable(out, myDbJobRequestParameters);
	}
}
