/*
 * Request parameter that adds a suppress-positive-response byte mask, streamed after the base
 * parameter state, and a length key. When the additional parameter has type 26, isVariableLength
 * is true and getLengthKey returns that parameter; otherwise getLengthKey throws. The maximum item
 * count comes from an end-of-PDU-field DOP, or is 1.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbRequestParameter;
import asam.d.MCDError;
import asam.d.MCDException;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDError;
import com.jalsazo.mcd3d.api.dops.In2sDbEndOfPDUFieldDOP;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDDbRequestParameter extends In2sMCDDbParameter
    implements MCDDbRequestParameter {
	private byte[] suppressPositveResponseMask = null;

	private static final long serialVersionUID = 1L;
	
  
    public MCDError getDbMCDError() {
        // Always returns the shared empty error instance.
        return In2sMCDError.EMPTY;
    }
    
    
    /**
     * Only an end-of-PDU-field DOP supplies a count. Any other DOP, or an MCDException from
     * getDOP, falls through to 1.
     */
    public long getMaxNumberOfItems() { 
    	try{
    	if (getDOP() instanceof In2sDbEndOfPDUFieldDOP) return ((In2sDbEndOfPDUFieldDOP)getDOP()).getMaxNumberOfItems();
    	} catch (MCDException mcde){}
    	return 1L;

    }
             
    
    public byte[] getSuppressPositveResponseMask() {
        return suppressPositveResponseMask;
    }

    
    public boolean isVariableLength() {
        // Uses the same type-26 test as getLengthKey, so the result is true exactly when
        // getLengthKey would succeed.
        return getAdditionalDbParam() != null && 
        		  getAdditionalDbParam().getParameterType() == 26;
    }

    public void readExternal(ObjectInput in)
            throws IOException,
                   ClassNotFoundException {
            super.readExternal(in);
            // Pairs with writeBytes in writeExternal; the mask can be null when none was set.
            suppressPositveResponseMask = SerialHelper.readBytes(in);
        }
    
    public void setSuppressPositveResponseMask(byte[] newSuppressPositveResponseMask) {
        // Stores the given array reference as is, and null is accepted.
        this.suppressPositveResponseMask = newSuppressPositveResponseMask;
    }

    
    public void writeExternal(ObjectOutput out)
            throws IOException {
            super.writeExternal(out);
            SerialHelper.writeBytes(out, suppressPositveResponseMask);
        }

    
    public MCDDbRequestParameter getLengthKey()
        throws In2sMCDDatabaseException {
    		if (getAdditionalDbParam() == null || 
    		  getAdditionalDbParam().getParameterType() != 26) throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, 
                                                   In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
                                                   "RequestParameter could not be determined for this RequestParameter.");
        // The cast expects the type-26 additional parameter to be a request parameter; any other
        // type would raise ClassCastException.
        return (MCDDbRequestParameter)getAdditionalDbParam();
    }
    
    public byte getExtObjType() {
        return 85;
    }

    public int getObjectType() {
        return MCDObjectType.eMCDDBREQUESTPARAMETER;
    }

   
}
