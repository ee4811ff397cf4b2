package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbDiagService;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDObjectType;
/**
 * Database diagnostic service: a data primitive that the hex, dynamic-identifier and ordinary
 * services derive from. It adds the runtime mode that its runtime services take.
 */
public class In2sMCDDbDiagService extends In2sMCDDbDataPrimitive implements MCDDbDiagService
{
	private static final long serialVersionUID = 1L;

	/**
	 * The transmission mode stored without the offset: 0 non-cyclic (26881), 1 cyclic (26882).
	 */
	public byte myRuntimeMode = 0;

	public int getObjectType()
	{
		return MCDObjectType.eMCDDBDIAGSERVICE;
	}

	public int getRuntimeMode()
	{
		return myRuntimeMode + 26881;
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		super.readExternal(in);
		myRuntimeMode = in.readByte();
	}

	public void writeExternal(ObjectOutput out) throws IOException
	{
		super.writeExternal(out);
		out.writeByte(myRuntimeMode);
	}
}
