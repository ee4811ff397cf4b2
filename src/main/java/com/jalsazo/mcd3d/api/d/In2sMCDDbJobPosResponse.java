package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbResponse;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * MCDDbJobPosResponse
 * 
 */
public class In2sMCDDbJobPosResponse extends In2sMCDDbJobResponse implements
		MCDDbResponse
{

	private static final long serialVersionUID = 1L;

	// =============================================
	// public

	/**
	 * Returns the object type
	 * 
	 * @return the byte containing the object type.
	 * 
	 */
	public byte getExtObjType()
	{
		// Type tag for this class. It has to stay distinct from the tags of the other job classes,
		// such as 54 for the negative response and 59 for the base job response.
		return 55;
	}

	// =============================================
	// abstract

	/**
	 * Gets the type of this response (determines that this object is an
	 * In2sMCDDbJobPosResponse
	 * 
	 * @return the response type.
	 */
	public int getResponseType()
	{
		// One below the negative response's 28418; this value alone tells a positive job response
		// from a negative one.
		return 28417;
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
		// Adds no fields, so the stream layout is exactly that of the base job response.
		super.readExternal(in);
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
	}
}
