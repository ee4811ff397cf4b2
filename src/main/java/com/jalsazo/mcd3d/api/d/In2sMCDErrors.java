/*
 * Holds a collection of MCD errors on top of In2sMCDCollection. add accepts only the
 * implementation class In2sMCDError, while getItemByIndex checks only the wider MCDError interface
 * before casting. In2sMCDDiagService creates a fresh instance at each startRepetition.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDError;
import asam.d.MCDErrors;

import com.jalsazo.mcd3d.api.d.error.In2sMCDError;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDErrors extends In2sMCDCollection
        implements MCDErrors {
    private static final long serialVersionUID = 1L;

    public boolean add(MCDError p_Element)
            throws In2sMCDProgramViolationException {
        // Any other MCDError implementation, or null, fails this test and is rejected before
        // reaching the base add; on success the result is always true.
        if (!(p_Element instanceof In2sMCDError)) {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.MCD_OBJECT_CONVERSION_FAILED);
        }
        super.add(p_Element);
        return true;
    }

    @Override
    public MCDError getItemByIndex(long index)
            throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
        // Index checking is left to getObjectByIndex; only the element type is verified here.
        Object o = getObjectByIndex(index);
        if (!(o instanceof MCDError)) {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE, "Only objects of type MCDError allowed in MCDErrors.");
        }
        return (MCDError) o;
    }

    @Override
    public int getObjectType() {
        return MCDObjectType.eMCDERRORS;
    }
}
