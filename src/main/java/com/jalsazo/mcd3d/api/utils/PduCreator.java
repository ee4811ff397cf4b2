package com.jalsazo.mcd3d.api.utils;

import asam.d.MCDDbRequest;
import asam.d.MCDValue;

import com.jalsazo.interfaces.IPDUCreaterHelper;
import com.jalsazo.mcd3d.api.d.In2sMCDDbRequest;
import com.jalsazo.mcd3d.api.d.In2sMCDRequest;
import com.jalsazo.mcd3d.api.d.In2sMCDValue;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

/**
 * Builds the default PDU of a database request: a request without owner, filled with the
 * parameters' default values, encoded by PduUtils. Its length bounds are those of that PDU.
 */
public class PduCreator implements IPDUCreaterHelper {

	public MCDValue getDefaultPDU(MCDDbRequest dbReq)
			throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException {
		return new In2sMCDRequest(null, (In2sMCDDbRequest) dbReq).getPDU();
	}

	public int getPDUMaxLength(MCDDbRequest dbReq) throws In2sMCDDatabaseException,
			In2sMCDParameterizationException, In2sMCDProgramViolationException, In2sMCDSystemException {
		return ((In2sMCDValue) getDefaultPDU(dbReq)).getBytefield().length;
	}

	public int getPDUMinLength(MCDDbRequest dbReq) throws In2sMCDDatabaseException,
			In2sMCDParameterizationException, In2sMCDProgramViolationException, In2sMCDSystemException {
		return ((In2sMCDValue) getDefaultPDU(dbReq)).getBytefield().length;
	}
}
