/*
 * Groups environment-data entries with their parameters and a selection parameter.
 */
package com.jalsazo.interfaces.dm;

import asam.d.MCDDbParameter;
import asam.d.MCDDbParameters;

public interface IDbEnvDataDesc {
	public IDbEnvDatas getEnvDatas();
	public MCDDbParameters getParameters();
	public MCDDbParameter getSelectionParameter();
}
