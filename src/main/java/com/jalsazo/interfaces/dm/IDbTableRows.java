/*
 * A collection of table rows with a long count and lookup by long index or by short name.
 */
package com.jalsazo.interfaces.dm;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

public interface IDbTableRows {

	public abstract long getCount();

	/**
	 * Index lookup declares two exceptions and short-name lookup adds In2sMCDDatabaseException,
	 * the same split as in IDbEnvDatas.
	 */
	public abstract IDbTableRow getItemByIndex(long index) throws In2sMCDParameterizationException, In2sMCDProgramViolationException;

	public abstract IDbTableRow getItemByShortName(String name) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException;

}
