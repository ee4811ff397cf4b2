/*
 * Holds the MCDResult objects that belong to one parent object. add(MCDError, int) builds a new
 * In2sMCDResult from the error, addWithContent stores a result the caller already has, and
 * getItemByIndex reads results back by index. Both add methods accept only this implementation's
 * own error and result classes and reject any other implementation.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDError;
import asam.d.MCDException;
import asam.d.MCDResult;
import asam.d.MCDResults;

import com.jalsazo.mcd3d.api.d.error.In2sMCDError;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * Implementation of the interface {@link MCDResults}
 * of the API - mcd_d.jar
 */
public class In2sMCDResults extends In2sMCDCollection implements MCDResults {

	private static final long			serialVersionUID	= 1L;

	/**
	 * Passed as the parent of every result that add creates; the constructor does not check it for
	 * null.
	 */
	private In2sMCDObject				myParentObject		= null;


	public In2sMCDResults(In2sMCDObject aParent) {
		super();
		myParentObject = aParent;
	}

	//@ Implementation for interface MCDResults  (D-API)   //

	/**
	 * {@inheritDoc}
	 */
	public MCDResult add(MCDError aError, int aResultType) throws MCDException {
		MCDResult the_result;
		String the_message;

		// The checks run in a fixed order: null error first, then an unknown result type, then a
		// foreign MCDError implementation.
		if (aError == null)
			throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_INVALID, "Parameter error == null");

		if (!In2sMCDResultType.isResultType(aResultType)){
			the_message = "Unknown ResultType: " + aResultType;
			throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_INVALID_TYPE, In2sMCDErrorVendorCodes.VALUE_ENUM_NO_MATCH, the_message);
		}

		if (aError instanceof In2sMCDError) {
			// The new result carries only its type and error, with an empty string and no
			// responses.
			the_result = new In2sMCDResult(myParentObject, aResultType, "", (In2sMCDResponses) null, (In2sMCDError) aError);
			add(the_result);
		} else {
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.MCD_OBJECT_CONVERSION_FAILED);
		}
		return the_result;
	}

	
	/**
	 * {@inheritDoc}
	 */
	public MCDResult addWithContent(MCDResult aResult) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {

		if (aResult == null)
			throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_INVALID, "Parameter result == null");

		if (aResult instanceof In2sMCDResult) {
			// The caller's object itself is stored and returned, so later changes to it show in
			// this collection.
			add(aResult);
		}
		else {
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.MCD_OBJECT_CONVERSION_FAILED);
		}
		return aResult;
	}


	public MCDResult getItemByIndex(long index) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
		Object the_item = getObjectByIndex(index);
		// Turns a wrongly typed element into an MCD program violation instead of a
		// ClassCastException at the cast below.
		if (!(the_item instanceof MCDResult)) {
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE, "Only objects of type MCDResult allowed in MCDResults.");
		}
		return (MCDResult) the_item;
	}


	public int getObjectType() {
		return MCDObjectType.eMCDRESULTS;
	}
}
