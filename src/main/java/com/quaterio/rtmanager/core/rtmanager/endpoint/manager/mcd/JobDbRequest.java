/*
 * Exposes a job's database definition as an MCDDbRequest. Names, descriptions and identifier come
 * from the MCDDbJob with a "DbRequest:" prefix. Parameters, special data groups and default PDU
 * are null, and both PDU length limits are 0.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd;

import asam.d.MCDDbJob;
import asam.d.MCDDbRequest;
import asam.d.MCDDbRequestParameters;
import asam.d.MCDDbSpecialDataGroups;
import asam.d.MCDJob;
import asam.d.MCDObjectType;
import asam.d.MCDValue;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

/**
 * Presents a job as a database request
 */
public class JobDbRequest implements MCDDbRequest {

	private MCDJob job;
	/**
	 * Source of every text getter's value, each prefixed with "DbRequest:", e.g. short name
	 * "ReadDtc" becomes "DbRequest:ReadDtc".
	 */
	private MCDDbJob dbJob;

	public JobDbRequest(MCDJob mcdJob, MCDDbJob dbJob) {
		job = mcdJob;
		this.dbJob = dbJob;
	}

	@Override
	public MCDDbRequestParameters getDbRequestParameters() {
		return null;
	}

	@Override
	public MCDDbSpecialDataGroups getDbSDGs() {
		return null;
	}

	@Override
	public MCDValue getDefaultPDU() {
		return null;
	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDDBREQUEST;
	}

	@Override
	public int getPDUMaxLength() {
		// Both length bounds are 0, consistent with getDefaultPDU returning null.
		return 0;
	}

	@Override
	public int getPDUMinLength() {
		return 0;
	}

	@Override
	public String getDescription() {
		return "DbRequest:" + dbJob.getDescription();
	}

	@Override
	public String getDescriptionID() throws In2sMCDDatabaseException, In2sMCDSystemException {
		return "DbRequest:" + dbJob.getDescriptionID();
	}

	@Override
	public String getLongName() {
		return "DbRequest:" + dbJob.getLongName();
	}

	@Override
	public String getLongNameID() throws In2sMCDDatabaseException, In2sMCDSystemException {
		return "DbRequest:" + dbJob.getLongNameID();
	}

	@Override
	public String getShortName() {
		return "DbRequest:" + dbJob.getShortName();
	}

	@Override
	public String getUniqueObjectIdentifier() throws In2sMCDDatabaseException, In2sMCDSystemException {
		// Built from the job's identifier, so two JobDbRequests over the same MCDDbJob report the
		// same identifier.
		return "DbRequest:" + dbJob.getUniqueObjectIdentifier();
	}

}
