/*
 * Communication exception wrapping an In2sMCDError built from an error code and a vendor code,
 * with an optional vendor description. getError returns that record and toString prints it.
 */
package com.jalsazo.mcd3d.api.d.error;

import asam.d.MCDCommunicationException;
import asam.d.MCDError;

import asam.d.MCDObjectType;
public class In2sMCDCommunicationException extends MCDCommunicationException {
    /**
     * Public and writable; if it is set to null, toString falls back to a fixed text.
     */
    public MCDError error = null;

    public In2sMCDCommunicationException(int errorCode, int vendorCode) {
        this.error = new In2sMCDError(errorCode, vendorCode);
    }

    public In2sMCDCommunicationException(int errorCode, int vendorCode, String vendorDesc) {
        this.error = new In2sMCDError(errorCode, vendorCode, vendorDesc);
    }

    public MCDError getError() {
        return this.error;
    }

    public String toString() {
        if(error != null) {
            return error.toString();
        }
        return "No detailed error information available.";
    }
    
    public int getObjectType() {
        return MCDObjectType.eMCDCOMMUNICATIONEXCEPTION;
    }

}
