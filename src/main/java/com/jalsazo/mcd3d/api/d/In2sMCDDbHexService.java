package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbHexService;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDObjectType;
public class In2sMCDDbHexService extends In2sMCDDbDiagService implements MCDDbHexService
{
	private static final long serialVersionUID = 1L;

	/**
	 * Maximum number of bytes. [unit: bytes]
	 */
	public static final int MAX_BYTES = 32768;

	/**
	 * @see java.io.ObjectInput
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		// This class adds no fields, so its serialized form is that of In2sMCDDbDiagService.
		super.readExternal(in);

	}

	/**
	 * @see java.io.ObjectOutput
	 */
	public void writeExternal(ObjectOutput out) throws IOException
	{
		super.writeExternal(out);
	}

	/**
	 * The method <code>getObjectType</code> returns the object type in terms of MCD3D-API.
	 * 
	 * @return int(MCDName)
	 */
	public int getObjectType()
	{
		return MCDObjectType.eMCDDBHEXSERVICE;
	}

	public byte getExtObjType()
	{
		return 52;
	}

} // class In2sMCDDbHexService
