/*
 * Named collection of additional audiences built on In2sMCDNamedCollection. Lookups by index and
 * by short name go through the superclass and then check that the element is an
 * In2sMCDDbAdditionalAudience, turning anything else into an exception. Serialization passes
 * straight through.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbAdditionalAudience;
import asam.d.MCDDbAdditionalAudiences;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDDbAdditionalAudiences extends In2sMCDNamedCollection implements MCDDbAdditionalAudiences {
    private static final long serialVersionUID = 1L;


    public In2sMCDDbAdditionalAudiences () {
        super();
    }


    /**
     * The check is against the concrete class, so any other MCDDbAdditionalAudience implementation
     * in the collection counts as the wrong element type and raises an internal error.
     */
    public MCDDbAdditionalAudience getItemByIndex (long index) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
        final Object obj = this.getNamedObjectByIndex(index);
        final MCDDbAdditionalAudience mcdDbAdditionalAudience;
        if (obj instanceof In2sMCDDbAdditionalAudience) {
            mcdDbAdditionalAudience = (MCDDbAdditionalAudience) obj;
        }
        else {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE, "Only objects of type MCDDbAdditionalAudience allowed in MCDDbAdditionalAudiences.");
        }
        return mcdDbAdditionalAudience;
    }


    /**
     * A null from the name lookup fails the instanceof test just as an object of another class
     * does, and both become ePAR_ITEM_NOT_FOUND with the searched name in the message. Exceptions
     * thrown by getNamedObjectByName itself pass through.
     */
    public MCDDbAdditionalAudience getItemByName (String shortName) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException {
        final Object obj = this.getNamedObjectByName(shortName);
        MCDDbAdditionalAudience retVal = null;
        if (obj instanceof In2sMCDDbAdditionalAudience) {
            retVal = (MCDDbAdditionalAudience) obj;
        }
        else {
            final String msg = "No DbAdditionalAudience found in the collection with the name: " + shortName;
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING, msg);
        }
        return retVal;
    }


    public void readExternal (final ObjectInput in) throws IOException, ClassNotFoundException {
        super.readExternal(in);
    }


    public void writeExternal (final ObjectOutput out) throws IOException {
        super.writeExternal(out);
    }


    public byte getExtObjType () {
        return -41;
    }


    public int getObjectType () {
        return MCDObjectType.eMCDDBADDITIONALAUDIENCES;
    }

}
