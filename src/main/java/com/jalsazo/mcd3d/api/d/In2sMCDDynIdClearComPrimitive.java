/*
 * Represents a dynamic-identifier clear primitive that inherits construction, execution and
 * repetition from In2sMCDDiagService. Each of its own dynamic-identifier accessors throws a
 * method-not-supported exception. Methods whose signature declares In2sMCDSystemException throw it
 * directly. The others wrap the same exception in a RuntimeException, so callers reach it only
 * through getCause().
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDynIdClearComPrimitive;
import asam.d.MCDException;
import asam.d.MCDValue;

import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
public class In2sMCDDynIdClearComPrimitive extends In2sMCDDiagService
        implements MCDDynIdClearComPrimitive {
    private static final long serialVersionUID = 1L;

    public In2sMCDDynIdClearComPrimitive(In2sMCDDbDiagService dbObject, In2sMCDLogicalLink producerLogicalLink)
            throws MCDException {
        super(dbObject, producerLogicalLink);
    }

    @Override
    public String getDefinitionMode() {
        // Wrapped in RuntimeException because this signature declares no checked exception.
        throw new RuntimeException(new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED));
    }

    @Override
    public MCDValue getDynId()
            throws In2sMCDSystemException {
        // Thrown directly, since the signature allows the checked system exception.
        throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
    }

    @Override
    public long getUniqueRuntimeID() {
        throw new RuntimeException(new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED));
    }

    @Override
    public void setDefinitionMode(String definitionMode) {
        throw new RuntimeException(new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED));
    }

    @Override
    public void setDynId(MCDValue dynId)
            throws In2sMCDSystemException {
        throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
    }
}
