/*
 * Creates the response of a job run from its database description. add takes the database
 * responses of the owning single-ECU or flash job, picks the first positive one when found is true
 * or the first negative one otherwise, wraps it in an In2sMCDJobResponse and appends it to this
 * collection.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbLocation;
import asam.d.MCDDbResponses;
import asam.d.MCDException;
import asam.d.MCDObject;
import asam.d.MCDResponse;
import asam.d.MCDResponses;

import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
public class In2sMCDJobResponses extends In2sMCDResponses implements MCDResponses {

    private static final long serialVersionUID = 1L;

	  public In2sMCDJobResponses(In2sMCDObject parent) {
        super(parent);
        
    }
    
    @Override
    public MCDResponse add(MCDDbLocation dbResponseLocation, boolean found) throws MCDException {

        MCDObject parent = getParent();

        // Any other owner, including other job kinds, cannot create responses this way.
        if (!(parent instanceof In2sMCDSingleEcuJob || parent instanceof In2sMCDFlashJob)) {
            throw new In2sMCDSystemException(
                MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED);
        }

        MCDDbResponses dbResponses = ((In2sMCDJob) parent).getDbObject().getDbResponses();

        In2sMCDJobResponse result = null;
        // The loop stops at the first match, so each call creates one response even if several of
        // the requested kind exist.
        for (long i = 0; i < dbResponses.getCount() && result == null; i++) {

            In2sMCDDbJobResponse dbJobResponse = (In2sMCDDbJobResponse) dbResponses.getItemByIndex(i);
            
            if (found) {
                if (dbJobResponse instanceof In2sMCDDbJobPosResponse) {
                    result = new In2sMCDJobResponse(this, dbJobResponse);
                }
            }
            else {
                if (dbJobResponse instanceof In2sMCDDbJobNegResponse) {
                    result = new In2sMCDJobResponse(this, dbJobResponse);
                }
            }
        }

        // When the database has no response of the requested kind, the method reports it as not
        // available instead of returning null.
        if (result == null) {
            throw new In2sMCDSystemException(
                MCDErrorCodes.eRT_ELEMENT_NOT_AVAILABLE,
                In2sMCDErrorVendorCodes.VALUE_UNDETERMINED);
        }

        add(result);

        return result;
    }
    
    
}
