/*
 * Typed collection of database data primitives that reuses its superclass's named-collection
 * storage. Lookups by index or short name are narrowed to MCDDbDataPrimitive, and an element of
 * any other type becomes an MCD exception. Serialization is delegated entirely to the superclass,
 * since this class adds no fields.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbDataPrimitive;
import asam.d.MCDDbDataPrimitives;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDDbDataPrimitives extends In2sMCDNamedCollection implements
        MCDDbDataPrimitives {

    /**
     * The serialVersionUID for this class.
     */
    private static final long serialVersionUID = 1L;

    public MCDDbDataPrimitive getItemByIndex(long iIndex)
            throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
        Object ndo = getNamedObjectByIndex(iIndex);
        // An element of another type is reported as an internal error in the collection contents,
        // not as a bad index.
        if (!(ndo instanceof In2sMCDDbDataPrimitive)) {
            throw new In2sMCDProgramViolationException(
                    MCDErrorCodes.eRT_INTERNAL_ERROR,
                    In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE,
                    "Only objects of type MCDDbDataPrimitive allowed in MCDDbDataPrimitives.");
        }
        return (MCDDbDataPrimitive) ndo;
    }

    public MCDDbDataPrimitive getItemByName(String strShortName)
            throws In2sMCDDatabaseException, In2sMCDParameterizationException,
            In2sMCDProgramViolationException {
        Object ndo = getNamedObjectByName(strShortName);
        // Covers both a null result and an element of another type, so either case reaches the
        // caller as an item that was not found.
        if (!(ndo instanceof In2sMCDDbDataPrimitive)) {
            throw new In2sMCDParameterizationException(
                    MCDErrorCodes.ePAR_ITEM_NOT_FOUND,
                    In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING,
                    "No DbDataPrimitive found in the collection with the specified short-name.");
        }
        return (MCDDbDataPrimitive) ndo;
    }

    /**
     * Only delegates, because there are no fields of its own to read or write.
     */
    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException {
        super.readExternal(in);
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
    }

    /**
     * Type tag for this collection, separate from getObjectType, which returns the MCD object type
     * constant.
     */
    public byte getExtObjType() {
        return 13;
    }

    public int getObjectType() {
        return MCDObjectType.eMCDDBDATAPRIMITIVES;
    }

}
