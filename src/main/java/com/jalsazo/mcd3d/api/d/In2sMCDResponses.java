/*
 * Collects the responses of one result under their names for read access, and refuses adding or
 * removing outside jobs with a method-not-supported error. Lookups accept any MCDResponse
 * implementation, not only In2sMCDResponse.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbLocation;
import asam.d.MCDException;
import asam.d.MCDObject;
import asam.d.MCDResponse;
import asam.d.MCDResponses;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDResponses extends In2sMCDNamedCollection implements MCDResponses {
    private static final long serialVersionUID = 1L;

    public In2sMCDObject myParentObject = null;


    public In2sMCDResponses(In2sMCDObject theParentObject) {
        super();

        myParentObject = theParentObject;
    }


    @Override
    public synchronized MCDResponse add(MCDDbLocation theLocation, boolean theCheckAccessKey) throws MCDException {
        throw new In2sMCDProgramViolationException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED, "Method add may only be used in jobs!");
    }


    @Override
    public MCDResponse getItemByIndex(long theItemNo) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
        // Uses getObjectByIndex rather than the named variant; a null or non-response element is
        // reported as an internal program violation.
        Object curMCDObj = getObjectByIndex(theItemNo);

        //Store only MCDResponse objects in this list!
        if (!(curMCDObj instanceof MCDResponse)) {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE, "Only objects of type MCDResponse allowed in MCDResponses.");
        }

        return (MCDResponse) curMCDObj;
    }


    @Override
    public MCDResponse getItemByName(String theItemName) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException {
        // A null or non-response element found by name is reported as ePAR_ITEM_NOT_FOUND, a
        // parameterization error rather than a program violation.
        Object curMCDObj = getNamedObjectByName(theItemName);

        //Store only MCDResponse objects in this list!
        if (!(curMCDObj instanceof MCDResponse)) {
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING, "No response object found in the collection with the specified short-name.");
        }

        return (MCDResponse) curMCDObj;
    }


    @Override
    public int getObjectType() {
        return MCDObjectType.eMCDRESPONSES;
    }


    @Override
    public MCDObject getParent() {
        return myParentObject;
    }


    /**
     * Like add, this always throws, so these methods give no way to shrink the collection.
     */
    @Override
    public void removeByIndex(long theIndex) throws In2sMCDProgramViolationException {
        throw new In2sMCDProgramViolationException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED, "Method removeByIndex may only be used in jobs!");
    }
}
