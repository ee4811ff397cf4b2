/*
 * Named collection of database control primitives over In2sMCDNamedCollection. Lookups by index
 * and by name return an element only if it is an In2sMCDDbControlPrimitive. getItemByType accepts
 * five type codes and scans the elements for the first one whose object type matches. Failures
 * become MCD exceptions, and serialization passes straight through.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbControlPrimitive;
import asam.d.MCDDbControlPrimitives;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDDbControlPrimitives extends In2sMCDNamedCollection implements MCDDbControlPrimitives {
    private static final long serialVersionUID = 1L;


    public In2sMCDDbControlPrimitives() {
        super();
    }


    /**
     * Only In2sMCDDbControlPrimitive instances pass. Any other element is an internal error here,
     * whereas the name lookup reports it as item not found.
     */
    public MCDDbControlPrimitive getItemByIndex(long index) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
        final Object obj = this.getNamedObjectByIndex(index);
        final MCDDbControlPrimitive mcdDbControlPrimitive;
        if (obj instanceof In2sMCDDbControlPrimitive) {
            mcdDbControlPrimitive = (MCDDbControlPrimitive) obj;
        }
        else {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE, "Only objects of type MCDDbControlPrimitive allowed in MCDDbControlPrimitives.");
        }
        return mcdDbControlPrimitive;
    }


    /**
     * A null from the lookup also fails the instanceof check, so it too ends in
     * ePAR_ITEM_NOT_FOUND; unlike the additional-audiences collection, the message does not
     * include the name.
     */
    public MCDDbControlPrimitive getItemByName(final String name) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException {
        final Object obj = this.getNamedObjectByName(name);
        final MCDDbControlPrimitive retVal;
        if (obj instanceof In2sMCDDbControlPrimitive) {
            retVal = (MCDDbControlPrimitive) obj;
        }
        else {
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING, "No DbControlPrimitive found in the collection with the specified short-name.");
        }
        return retVal;
    }


    /**
     * Requested types other than the five listed codes are rejected before any search.
     */
    public MCDDbControlPrimitive getItemByType(int itemType) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException, In2sMCDSystemException {
        MCDDbControlPrimitive retVal;
        if (itemType != 1182 && itemType != 1183 && itemType != 1180 && itemType != 1181 && itemType != 1171) {
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_INVALID_OBJECTTYPE_FOR_DIAGCOMPRIMITIVES, In2sMCDErrorVendorCodes.PARAMETER_WRONG_TYPE, "The given type is not a DbControlPrimitive.");
        }
        else {
            // Scans in index order and returns the first match, so with elements of type 1180 at
            // indices 1 and 3, the one at index 1 is returned. Elements that are not control
            // primitives are skipped rather than rejected.
            for (long i = 0L; i < this.getCount(); ++i) {
                final Object obj = this.getNamedObjectByIndex(i);
                if (obj instanceof In2sMCDDbControlPrimitive) {
                    final MCDDbControlPrimitive mcdDbControlPrimitive = (MCDDbControlPrimitive) obj;
                    if (mcdDbControlPrimitive.getObjectType() == itemType) {
                        retVal = mcdDbControlPrimitive;
                        return retVal;
                    }
                }
            }
            // Reached when the type is accepted but no element has it, which includes an empty
            // collection.
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED, "No MCDDbControlPrimitive found in the collection with the given type.");
        }
    }


    public void readExternal(final ObjectInput in) throws IOException, ClassNotFoundException {
        super.readExternal(in);
    }


    public void writeExternal(final ObjectOutput out) throws IOException {
        super.writeExternal(out);
    }


    public byte getExtObjType() {
        return 12;
    }


    public int getObjectType() {
        return MCDObjectType.eMCDDBCONTROLPRIMITIVES;
    }

}
