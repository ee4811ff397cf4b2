/*
 * Database exception wrapping an In2sMCDError built from error and vendor codes.
 */
package com.jalsazo.mcd3d.api.d.error;

import asam.d.MCDDatabaseException;
import asam.d.MCDError;

import asam.d.MCDObjectType;
public class In2sMCDDatabaseException extends MCDDatabaseException {
    public MCDError error = null;
	public String message = "";

    public In2sMCDDatabaseException(int errorCode, int vendorCode) {
        this.error = new In2sMCDError(errorCode, vendorCode);
    }

    public In2sMCDDatabaseException(int errorCode, int vendorCode, String vendorMessage) {
        this.error = new In2sMCDError(errorCode, vendorCode, vendorMessage);
    }

	public MCDError getError() {
        return this.error;
	}

	/**
	 * Gives the vendor description of the wrapped error, which includes any message passed to the
	 * constructor.
	 */
	public String getMessage() {
        return error.getVendorCodeDescription();
	}
	
	public String getLocalizedMessage() {
		// Returns the message field only when it is non-empty. Otherwise Throwable's default is
		// used, which returns getMessage(), the vendor description.
		if(this.message != null && ! "".equals(this.message)) {
            return this.message;
        }
		return super.getLocalizedMessage();
	}

    public int getObjectType() {
        return MCDObjectType.eMCDDATABASEEXCEPTION;
    }
    
	public String toString() {
        if(this.error != null) {
            return this.error.toString();
        }
        return "No detailed error information available.";
	}
}
