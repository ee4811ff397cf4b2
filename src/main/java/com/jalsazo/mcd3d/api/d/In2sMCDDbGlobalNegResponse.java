package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbResponse;

/**
 * The class {@code In2sMCDDbGlobalNegResponse} represents a global negative response.
 */
public class In2sMCDDbGlobalNegResponse extends In2sMCDDbResponse implements MCDDbResponse
{

	private static final long serialVersionUID = 1;

	/**
	 * This class adds no fields, so its serialized form is that of In2sMCDDbResponse.
	 */
	public void readExternal(java.io.ObjectInput in) throws java.io.IOException, java.lang.ClassNotFoundException
	{
		super.readExternal(in);
	}

	public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException
	{
		super.writeExternal(out);
	}

	public byte getExtObjType()
	{
		return 51;
	}

	/**
	 * The method <code>getResponseType</code> returns the response type in terms of MCD3D-API.
	 * 
	 * @return int
	 */
	public int getResponseType()
	{
		// The value is the same for every instance and does not depend on serialized data.
		return 28419;
	}

} // class In2sMCDDbGlobalNegResponse.
