/*
 * An environment-data entry with names, parameters and the long DTC values it covers, plus
 * containsDtcValue and isAllValue checks.
 */
package com.jalsazo.interfaces.dm;

import asam.d.MCDDbParameters;

public interface IDbEnvData {
	public boolean containsDtcValue(long dtcValue);
	public String getShortName();
	public String getLongName();
	public MCDDbParameters getParameters();
	public long[] getDtcValues();
	public boolean isAllValue();
}
