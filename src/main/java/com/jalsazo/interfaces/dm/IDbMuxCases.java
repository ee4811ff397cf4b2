/*
 * A collection of mux cases that adds lookup by short name or by an IValue switch value.
 */
package com.jalsazo.interfaces.dm;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

public interface IDbMuxCases extends IDbIntervalElements{
	public abstract IDbMuxCase getItemByShortName(String name) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException;

	/**
	 * Switch-value lookup declares only In2sMCDProgramViolationException, while short-name lookup
	 * declares three exceptions.
	 */
	public abstract IDbMuxCase getItemBySwitchVal(IValue id) throws In2sMCDProgramViolationException;
}
