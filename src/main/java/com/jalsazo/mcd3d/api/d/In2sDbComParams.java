/*
 * Holds a named collection of com parameters and returns them by index or short name, rejecting
 * elements that are not IDbComParam. When myAkey is set, each lookup returns the result of
 * ExternalizerHelperCPs.cloneCPSetDefVal for that key instead of the stored element. Serialization
 * is entirely inherited, and neither myAkey nor the static tables are written.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbRequestParameter;
import asam.d.MCDDbRequestParameters;

import com.jalsazo.interfaces.IDbComParam;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * Contains a collection of com parameters.
 */
public class In2sDbComParams extends In2sMCDNamedCollection implements MCDDbRequestParameters
{
    private static final long serialVersionUID = 1L;

    /**
     * Static, so these tables are shared by every instance rather than belonging to one
     * collection. They are raw Hashtables, so their keys and values are unchecked.
     */
    public static Hashtable prot2CPs 	= new Hashtable<>();
    public static Hashtable akey2CPValues	= new Hashtable<>();
    public static Hashtable akey2ProtName 	= new Hashtable<>();
    
    /**
     * Public and not serialized, so it is null on a freshly read collection until set again, and
     * lookups then return the stored elements directly.
     */
    public String myAkey = null;
    
	/**
	 * Index errors come from getNamedObjectByIndex. An element of the wrong type is reported as an
	 * internal program violation, unlike in getItemByName.
	 */
	public MCDDbRequestParameter getItemByIndex(final long index) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
		final Object obj = getNamedObjectByIndex(index);
        if (obj instanceof IDbComParam) {
        	if (myAkey != null) {
        		return ExternalizerHelperCPs.cloneCPSetDefVal(myAkey, (IDbComParam)obj);
        	} else {
            	return (IDbComParam) obj;
        	}
        } else {
            throw new In2sMCDProgramViolationException(
                    MCDErrorCodes.eRT_INTERNAL_ERROR,
                    In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE,
                    "Only objects of type MCDDbRequestParameter allowed in MCDDbRequestParameters (COM-PARAM).");
        }
	}
	

	
	public MCDDbRequestParameter getItemByName(String name) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException {
		Object obj = getNamedObjectByName(name);
        // A null result or an element of the wrong type fails this test and is reported as
        // ePAR_ITEM_NOT_FOUND.
        if (obj instanceof IDbComParam) {
        	if (myAkey != null) {
            	return ExternalizerHelperCPs.cloneCPSetDefVal(myAkey, (IDbComParam)obj);
        	} else {
            	return (IDbComParam) obj;
        	}
        } else {
            throw new In2sMCDParameterizationException(
                    MCDErrorCodes.ePAR_ITEM_NOT_FOUND,
                    In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING,
                    "No DbRequestParameter (COM-PARAM) found in the collection with the specified short-name.");
        }
	}
	
	
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
    	super.readExternal(in);
    }

    
    public String toString() {
    	return super.toString();
    }
	

    public void writeExternal(ObjectOutput out) throws IOException {
    	super.writeExternal(out);
    }

    
    /**
     * Serialization type tag 4, distinct from the other classes shown.
     */
    public byte getExtObjType() { return 4; }
    public int getObjectType() { return MCDObjectType.eMCDDBREQUESTPARAMETERS; }

}
