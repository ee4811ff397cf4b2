/*
 * An interval element for one mux case, with short and long names and its structure parameters.
 */
package com.jalsazo.interfaces.dm;

import asam.d.MCDDbParameters;

public interface IDbMuxCase extends IDbIntervalElement{

	public abstract String getLongName();
	
	public abstract MCDDbParameters getStructureParams();
	
	public abstract String getShortName();
	
}
