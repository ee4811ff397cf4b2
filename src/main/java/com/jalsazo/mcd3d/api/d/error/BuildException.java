/*
 * Checked exception carrying an In2sMCDError built from the same codes. Its message is the error
 * code in hex, a colon, and the vendor message, so code 0x1A with "bad" reads "1a: bad".
 */
package com.jalsazo.mcd3d.api.d.error;

@SuppressWarnings("serial")
public class BuildException extends Exception {
    private In2sMCDError error;
    
    public BuildException(int errorCode, int vendorCode, String vendorMsg) {
        super(Integer.toHexString(errorCode) + ": " + vendorMsg);
        error = new In2sMCDError(errorCode, vendorCode, vendorMsg);
    }
    
    public In2sMCDError getError() {
        return error;
    }
}
