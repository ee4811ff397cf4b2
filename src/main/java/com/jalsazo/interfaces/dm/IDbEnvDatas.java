/*
 * A collection of environment-data entries with a long count and lookup by long index or by short
 * name.
 */
package com.jalsazo.interfaces.dm;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

public interface IDbEnvDatas {
	public long getCount();
	/**
	 * Index lookup declares the parameterization and program-violation exceptions; short-name
	 * lookup declares those two plus the database exception.
	 */
	public IDbEnvData getItemByIndex(long index) throws In2sMCDParameterizationException, In2sMCDProgramViolationException;
	public IDbEnvData getItemByShortName(String shortName) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException;
}
