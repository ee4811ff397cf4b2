package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbRequestParameter;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDObjectType;
/**
 * MCDDbJobRequestParameter
 * 
 */
public class In2sMCDDbJobRequestParameter extends In2sMCDDbRequestParameter implements
		MCDDbRequestParameter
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
		// Type tag for this class. Keep it distinct from the other job classes' tags, such as 58
		// for the request collection and 60 for the response parameter.
		return 57;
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
		// Detailed object type, different from the response parameter's 1174.
		return MCDObjectType.eMCDDBREQUESTPARAMETER;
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
		// Adds no fields, so the stream layout is that of the base request parameter.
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
