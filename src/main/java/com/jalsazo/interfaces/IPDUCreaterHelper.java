/*
 * Derives three things from a database request: a default PDU as an MCDValue, and the minimum and
 * maximum PDU lengths as ints. All three methods declare the database, parameterization and
 * program-violation exceptions. Only the two length methods also declare In2sMCDSystemException,
 * so callers of getDefaultPDU do not need to handle it.
 */
package com.jalsazo.interfaces;

import asam.d.MCDDbRequest;
import asam.d.MCDValue;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

public interface IPDUCreaterHelper {

	public abstract MCDValue getDefaultPDU(MCDDbRequest dbReq)
			throws In2sMCDDatabaseException,
			In2sMCDParameterizationException,
			In2sMCDProgramViolationException;

	public abstract int getPDUMaxLength(MCDDbRequest dbReq)
			throws In2sMCDDatabaseException,
			In2sMCDParameterizationException,
			In2sMCDProgramViolationException, In2sMCDSystemException;

	public abstract int getPDUMinLength(MCDDbRequest dbReq)
			throws In2sMCDDatabaseException,
			In2sMCDParameterizationException,
			In2sMCDProgramViolationException, In2sMCDSystemException;

}
