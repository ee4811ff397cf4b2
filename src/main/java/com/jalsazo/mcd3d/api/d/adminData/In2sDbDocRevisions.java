/*
 * Typed view over the inherited In2sMCDCollection: elements come back as plain Object from
 * getObjectByIndex, and getItemByIndex checks each one's type when it is fetched.
 */
package com.jalsazo.mcd3d.api.d.adminData;

import asam.d.MCDDbDocRevision;
import asam.d.MCDDbDocRevisions;

import com.jalsazo.mcd3d.api.d.In2sMCDCollection;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 *
 * Implementation of MCDDbDocRevisions.
 *
 */

public class In2sDbDocRevisions extends In2sMCDCollection implements MCDDbDocRevisions {

	private static final long serialVersionUID = 1L;

	public In2sDbDocRevisions() {
		super();
	}

	@Override
	public int getObjectType() {
		return 0;
	}

	@Override
	public MCDDbDocRevision getItemByIndex(long argIndex) throws In2sMCDParameterizationException,
			In2sMCDProgramViolationException {
		Object obj = this.getObjectByIndex(argIndex);
		// instanceof is false for null too, so a null element, a foreign object or an
		// MCDDbDocRevision of another implementation raises a program violation instead of being
		// returned.
		if (!(obj instanceof In2sDbDocRevision)) {
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
					In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE,
					"Only objects of type MCDDbDocRevision allowed in MCDDbDocRevisions.");
		}
		return (In2sDbDocRevision) obj;
	}
}
