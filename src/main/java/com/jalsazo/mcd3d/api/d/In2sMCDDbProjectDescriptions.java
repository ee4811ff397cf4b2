/*
 * Typed view over a named collection of project descriptions. Lookups by index or short name go
 * through the base collection, and the result is checked to be an In2sMCDDbProjectDescription
 * before it is cast and returned.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbProjectDescription;
import asam.d.MCDDbProjectDescriptions;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class  In2sMCDDbProjectDescriptions extends In2sMCDNamedCollection
    implements MCDDbProjectDescriptions {
    

	private static final long serialVersionUID = 1L;

    public MCDDbProjectDescription getItemByIndex(long index)
        throws In2sMCDParameterizationException,
               In2sMCDProgramViolationException {
        Object obj = getNamedObjectByIndex(index);
        // A wrong element type at an index is reported as an internal program violation rather
        // than as a caller error.
        if (!(obj instanceof In2sMCDDbProjectDescription)) throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE, "Only objects of type MCDDbProjectDescription allowed in MCDDbProjectDescriptions.");
        return (MCDDbProjectDescription)obj;
    }

    
    public MCDDbProjectDescription getItemByName(String shortName)
        throws In2sMCDDatabaseException,
               In2sMCDParameterizationException,
               In2sMCDProgramViolationException {
        Object obj = getNamedObjectByName(shortName);
        // Both a missing name (a null result fails instanceof) and an element of another type are
        // reported as item-not-found parameterization errors.
        if (!(obj instanceof In2sMCDDbProjectDescription)) throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING,
                                                                                                  "No dbProjectDescription found in the collection with the specified short-name.");
        return (MCDDbProjectDescription)obj;
    }

    public int getObjectType() {
        return MCDObjectType.eMCDDBPROJECTDESCRIPTIONS;
    }

   
}
