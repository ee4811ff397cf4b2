package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbResponseParameter;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDObjectType;
/**
 * MCDDbJobResponseParameter
 * 
 */
public class In2sMCDDbJobResponseParameter extends In2sMCDDbResponseParameter implements
		MCDDbResponseParameter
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
		// Type tag for this class. Keep it distinct from the other job classes' tags, such as 61
		// for the response collection and 57 for the request parameter.
		return 60;
	}

	// =============================================
	// hierarchical element impl
	
	/**
	 * Returns the detailed object type of this object.
	 * 
	 * @return the detailed object type as integer-value.
	 */
	public int getObjectType()
	{
		// Detailed object type, different from the request parameter's 1172.
		return MCDObjectType.eMCDDBRESPONSEPARAMETER;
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
		// Adds no fields, so the stream layout is that of the base response parameter.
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
