/*
 * Keeps a named collection of In2sMCDDbLocation objects, narrowing the base class's index and name
 * lookups to that type. A wrong or missing entry becomes an MCD exception. Serialization is left
 * entirely to the base collection.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbLocation;
import asam.d.MCDDbLocations;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * This class implements the Locations Class for the database objects
 */
public class In2sMCDDbLocations extends In2sMCDNamedCollection implements MCDDbLocations {

    private static final long serialVersionUID = 1L;

    @Override
    public MCDDbLocation getItemByIndex(long index) throws In2sMCDParameterizationException,
            In2sMCDProgramViolationException {
        Object nO = getNamedObjectByIndex(index);
        // A wrong type at a valid index counts as an internal error, reported as a program
        // violation.
        if (!(nO instanceof In2sMCDDbLocation)) {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE,
                    "Only objects of type MCDDbLocation allowed in MCDDbLocations.");
        }
        return ((In2sMCDDbLocation) nO);
    }

    @Override
    public MCDDbLocation getItemByName(String iName) throws In2sMCDDatabaseException,
            In2sMCDParameterizationException, In2sMCDProgramViolationException {
        Object nO = getNamedObjectByName(iName);
        // A null result also fails the instanceof test, so a missing name and a wrongly typed
        // entry both raise item-not-found.
        if (!(nO instanceof In2sMCDDbLocation)) {
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING,
                    "No MCDDbLocation found in the collection with the specified short-name.");
        }
        return ((In2sMCDDbLocation) nO);
    }

    @Override
    public void readExternal(ObjectInput main) throws IOException, ClassNotFoundException {
        // Adds no fields of its own, so its stream layout is exactly the base collection's layout.
        super.readExternal(main);
    }

    @Override
    public void writeExternal(ObjectOutput main) throws IOException {
        super.writeExternal(main);
    }

    @Override
    public byte getExtObjType() {
        // Type byte 65, while In2sMCDDbLocationInternal uses 64.
        return 65;
    }

    @Override
    public int getObjectType() {
        return MCDObjectType.eMCDDBLOCATIONS;
    }
}
