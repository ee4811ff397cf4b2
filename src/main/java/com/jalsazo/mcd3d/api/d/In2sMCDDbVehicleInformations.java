/*
 * Provides a typed, name-addressable collection of vehicle-information objects on top of
 * In2sMCDNamedCollection, reusing its storage, lookup and serialization. Both getters fetch an
 * element from the base collection and narrow it to MCDDbVehicleInformation. A wrong or missing
 * element becomes an MCD exception instead of a ClassCastException.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbVehicleInformation;
import asam.d.MCDDbVehicleInformations;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDDbVehicleInformations extends In2sMCDNamedCollection
        implements MCDDbVehicleInformations {
    private static final long serialVersionUID = 1L;

    @Override
    public MCDDbVehicleInformation getItemByIndex(long index)
            throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
        // Index range checking is left to getNamedObjectByIndex; this method only verifies the
        // element's type.
        Object o = getNamedObjectByIndex(index);
        // An element of any other type at a valid index is reported as an internal program
        // violation rather than being cast.
        if (!(o instanceof In2sMCDDbVehicleInformation)) {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE, "Only objects of type MCDDbVehicleInformation allowed in MCDDbVehicleInformations.");
        }
        return (MCDDbVehicleInformation) o;
    }

    @Override
    public MCDDbVehicleInformation getItemByName(String name)
            throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException {
        Object no = getNamedObjectByName(name);
        // A null result from the name lookup also fails the instanceof test, so an unknown short
        // name and a wrongly typed element both end as item-not-found.
        if (!(no instanceof In2sMCDDbVehicleInformation)) {
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING, "No dbVehicleInformation found in the collection with the specified short-name.");
        }
        return (MCDDbVehicleInformation) no;
    }

    @Override
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        // Only delegates, because the element list is serialized entirely by the base class.
        super.readExternal(input);
    }

    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        super.writeExternal(output);
    }

    @Override
    public byte getExtObjType() {
        return 109;
    }

    @Override
    public int getObjectType() {
        return MCDObjectType.eMCDDBVEHICLEINFORMATIONS;
    }
}
