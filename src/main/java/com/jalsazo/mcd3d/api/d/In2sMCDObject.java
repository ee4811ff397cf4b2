/*
 * Root of the object hierarchy with neutral defaults: object type and OID are both 0, setOID
 * ignores its argument, serialization reads and writes nothing, and toString gives the class name.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDObject;

import com.jalsazo.interfaces.IExternalizable;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Baseclass for all objects.
 */
public abstract class In2sMCDObject
	implements MCDObject, IExternalizable
{
	private static final long serialVersionUID = 1L;

	public In2sMCDObject()
	{
	}

	public byte getExtObjType()
	{
		return 0;
	}

	public int getOID()
	{
		return 0;
	}

	public void readExternal(ObjectInput in)
		throws IOException, ClassNotFoundException
	{
	}
	
	public void setOID(int id)
	{
	}

	public String toString()
	{
		return this.getClass().getName();
	}

	public void writeExternal(ObjectOutput out)
		throws IOException
	{
	}

}
