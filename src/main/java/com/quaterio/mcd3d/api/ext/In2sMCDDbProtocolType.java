/*
 * Wraps one protocol entry of the MDF file and forwards description, id and short name reads to
 * it; MDFProperty creates these while indexing protocols.
 */
package com.quaterio.mcd3d.api.ext;

import com.quaterio.container.mdf.Protocol;

import java.io.Serializable;

/**
 * Wraps a protocol entry of the MDF file.
 */
public class In2sMCDDbProtocolType implements Serializable
{
	private static final long serialVersionUID = 1L; 
	
	public Protocol myProtocol = null;
	
	public In2sMCDDbProtocolType(Protocol p)
	{
		myProtocol = p;
	}
	
	public Protocol getProtocol()
	{
		return myProtocol;
	}

	public String getDescription() 
	{
		return myProtocol.getDescription();
	}

	public long getID() 
	{
		// The id is narrowed through intValue before being widened to long.
		return myProtocol.getId().intValue();
	}

	public String getShortName() 
	{
		return myProtocol.getShortNAME();
	}
	
}
