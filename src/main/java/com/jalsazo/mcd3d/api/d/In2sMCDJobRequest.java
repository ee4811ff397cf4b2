/*
 * Builds the runtime request for a job from its database request. The constructor creates one
 * In2sMCDJobRequestParameter per database request parameter, in database order, and keeps them in
 * the container that getRequestParameters returns. Names and description are read straight from
 * the database object. A job request carries no PDU, so both PDU methods throw. The parameter
 * objects of this request remove themselves from paramsWithoutDefVals when a value is set on them.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDataType;
import asam.d.MCDDbRequest;
import asam.d.MCDDbRequestParameters;
import asam.d.MCDException;
import asam.d.MCDRequest;
import asam.d.MCDRequestParameters;
import asam.d.MCDValue;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.util.Vector;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * Implementation of MCDRequest
 * 
 *  
 */
public class In2sMCDJobRequest extends In2sMCDNamedObject implements MCDRequest {

	private static final long serialVersionUID = 1L;

	// Database object
	private In2sMCDDbRequest myDbObject = null;

	/**
	 * Container with In2sMCDRequestParameters
	 */
	private In2sMCDJobRequestParameters myJobRequestParameters = null;

	/**
	 * Public, and changed by this request's parameters: setValueUnchecked and the TABLE-KEY
	 * rebuild remove entries from it.
	 */
	public Vector paramsWithoutDefVals = new Vector(); 

	/**
	 * Creation of MCDRequest objects
	 * 
	 * @param aDbRequest
	 * @throws In2sMCDDatabaseException
	 * @throws In2sMCDProgramViolationException
	 * @throws In2sMCDParameterizationException
	 */
	public In2sMCDJobRequest(In2sMCDDbJobRequest aDbRequest) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException {
		this.myDbObject = aDbRequest;

		// The container is created before the null check, so getRequestParameters returns a
		// container even when there is no database request.
		myJobRequestParameters = new In2sMCDJobRequestParameters();
		
		// Without a database request, the request simply has no parameters.
		if (myDbObject == null)
			return;

		long length;
		// The count is read once up front. A failure here becomes a database exception that
		// carries the original message.
		try {
			MCDDbRequestParameters tmpParams = myDbObject.getDbRequestParameters();
			length = tmpParams.getCount();
		} catch (MCDException ex) {
			// If the database parameters cannot be read, the request cannot be built.
			throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "Database request parameters cannot be read: " + ex.getMessage());
		}

		// collect RequestParameters
		In2sMCDDbJobRequestParameter tmpDbParam = null;
		In2sMCDJobRequestParameter tmpParam = null;

		// The database container is fetched again for each item, while the count comes from the
		// earlier read.
		for (long i = 0; i < length; i++) {
			tmpDbParam = (In2sMCDDbJobRequestParameter) myDbObject.getDbRequestParameters().getItemByIndex(i);
			// The request is passed as both parent and owning request, so top-level parameters can
			// reach paramsWithoutDefVals and the whole parameter tree.
			tmpParam = new In2sMCDJobRequestParameter(this, this, tmpDbParam);
			myJobRequestParameters.add(tmpParam);				
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see asam.d.MCDRequest#createValue()
	 */
	public MCDValue createValue() {
		// The value starts with no data type (eNO_TYPE).
		return new In2sMCDValue(MCDDataType.eNO_TYPE);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see asam.d.MCDRequest#enterPDU(asam.d.MCDValue)
	 */
	public void enterPDU(MCDValue PDU_data) throws In2sMCDProgramViolationException {
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED,
				In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED,
				"EnterPDU not supported for a job request. (A Job Request has no PDU)");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see asam.d.MCDRequest#getDbObject()
	 */
	public MCDDbRequest getDbObject() {
		return myDbObject;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see asam.d.MCDRequest#getDescription()
	 */
	public String getDescription() {
		return myDbObject.getDescription();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see asam.d.MCDRequest#getLongName()
	 */
	public String getLongName() {
		return myDbObject.getLongName();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see asam.d.MCDRequest#getPDU()
	 */
	public MCDValue getPDU() throws In2sMCDProgramViolationException {
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED,
				In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED,
				"GetPDU not supported for a job request. (A Job Request has no PDU)");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see asam.d.MCDRequest#getRequestParameters()
	 */
	public MCDRequestParameters getRequestParameters() {
		return myJobRequestParameters;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see asam.d.MCDRequest#getShortName()
	 */
	public String getShortName() {
		return myDbObject.getShortName();
	}

	public int getObjectType() {
		return MCDObjectType.eMCDREQUEST;
	}
}
