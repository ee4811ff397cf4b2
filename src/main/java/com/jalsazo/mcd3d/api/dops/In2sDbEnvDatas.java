/*
 * Named collection that hands out its elements typed as IDbEnvData. Both lookups fetch the element
 * through the parent's index or short-name lookup and then check its type. When the stored object
 * is not env data they raise a program-violation error with an internal-error code. Serialization
 * is left entirely to the parent collection, and getObjectType is rejected as unsupported.
 */
package com.jalsazo.mcd3d.api.dops;

import com.jalsazo.interfaces.dm.IDbEnvData;
import com.jalsazo.interfaces.dm.IDbEnvDatas;
import com.jalsazo.mcd3d.api.d.In2sMCDNamedCollection;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
public class In2sDbEnvDatas extends In2sMCDNamedCollection implements IDbEnvDatas {

	private static final long serialVersionUID = 1;

	
	
	 /**
	  * The index is passed unchanged to the parent. This method tests only the element type, not
	  * the index range.
	  */
	 public IDbEnvData getItemByIndex(long index) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
	        Object obj = super.getNamedObjectByIndex(index);
	        if (!(obj instanceof IDbEnvData)) {
	            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE, "Only objects of type IDbEnvData allowed in IDbEnvDatas.");
	        }
	        return (IDbEnvData)obj;
	    }

	    /**
	     * A null from the parent lookup also fails the instanceof test. It therefore surfaces as
	     * the wrong-element-type exception rather than as a null return.
	     */
	    public IDbEnvData getItemByShortName(String shortName)
	    throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException {
	        Object obj = super.getNamedObjectByName(shortName);
	        if (!(obj instanceof IDbEnvData)) {
	            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE, "Only objects of type IDbEnvData allowed in IDbEnvDatas.");
	        }
	        return (IDbEnvData)obj;
	    }

	    public int getObjectType() throws In2sMCDSystemException {
	        throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED);
	    }

	    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
			super.readExternal(in);
		}

	    public void writeExternal(ObjectOutput out) throws IOException {
	    	super.writeExternal(out);
	    }
	    
	    public byte getExtObjType() {
	        return -75;
	    }
    
}
