/*
 * Holds the decoded parameters of one response as a named collection that callers can only read.
 * Each method that would add an element, a multiplexer branch or environment data, or set a
 * parameter by name throws a method-not-supported error whose message limits it to jobs. Elements
 * come in only through code that fills the collection directly, such as In2sMCDResponse handing it
 * to ResponseParameterUtils when decoding its PDU. Lookups by index or name fetch from the
 * inherited named storage and check that the element is an In2sMCDResponseParameter before
 * casting.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDException;
import asam.d.MCDObject;
import asam.d.MCDResponseParameter;
import asam.d.MCDResponseParameters;
import asam.d.MCDValue;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDResponseParameters extends In2sMCDNamedCollection implements MCDResponseParameters {
    private static final long serialVersionUID = 1L;

    /**
     * Public and set once by the constructor; getParent returns it as is, for example the owning
     * In2sMCDResponse.
     */
    public In2sMCDObject myParentObject = null;

    public In2sMCDResponseParameters(In2sMCDObject theParentObject) {
        myParentObject = theParentObject;
    }


    /**
     * Like every add and set method in this class, this never returns: it always throws with
     * eSYSTEM_METHOD_NOT_SUPPORTED.
     */
    @Override
    synchronized public MCDResponseParameter addElement() throws MCDException {
        throw new In2sMCDProgramViolationException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED, "Method addElement may only be used in jobs!");
    }


    @Override
    public synchronized MCDResponseParameter addElementWithContent(MCDResponseParameter theContent) throws MCDException {
        throw new In2sMCDProgramViolationException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED, "Method addElementWithContent may only be used in jobs!");
    }


    @Override
    public MCDResponseParameter addEnvDataByDTC(long theDTC) throws MCDException {
        throw new In2sMCDProgramViolationException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED, "Method addEnvDataByDTC may only be used in jobs!");
    }


    @Override
    public synchronized MCDResponseParameter addMuxBranch(String theBranchName) throws MCDException {
        throw new In2sMCDProgramViolationException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED, "Method addMuxBranch may only be used in jobs!");
    }


    @Override
    public synchronized MCDResponseParameter addMuxBranchByIndex(short theBranchIndex) throws MCDException {
        throw new In2sMCDProgramViolationException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED, "Method addMuxBranchByIndex may only be used in jobs!");
    }


    @Override
    public synchronized MCDResponseParameter addMuxBranchByIndexWithContent(short theBranchIndex, MCDResponseParameters theContent) throws MCDException {
        throw new In2sMCDProgramViolationException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED, "Method addMuxBranchByIndexWithContent may only be used in jobs!");
    }


    @Override
    public MCDResponseParameter addMuxBranchByMuxValue(MCDValue theMuxValue) throws MCDException {
        throw new In2sMCDProgramViolationException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED, "Method addMuxBranchByMuxValue may only be used in jobs!");
    }


    @Override
    public synchronized MCDResponseParameter addMuxBranchWithContent(String theBranchName, MCDResponseParameters theContent) throws MCDException {
        throw new In2sMCDProgramViolationException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED, "Method addMuxBranchWithContent may only be used in jobs!");
    }


    /**
     * A null result or an element of another type is treated as corruption of the collection and
     * reported as a program violation, not as a missing item.
     */
    @Override
    public MCDResponseParameter getItemByIndex(long theItemNo) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
        Object curMCDObj = getNamedObjectByIndex(theItemNo);

        //Store only MCDResponseParameter objects in this list!
        if (!(curMCDObj instanceof In2sMCDResponseParameter)) {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE, "Only objects of type MCDResponseParameter allowed in MCDResponseParameters.");
        }

        return (In2sMCDResponseParameter) curMCDObj;
    }


    /**
     * Here a null result or a foreign element type is reported as a parameterization error with
     * ePAR_ITEM_NOT_FOUND, so callers can treat it as a name that is not present.
     */
    @Override
    public MCDResponseParameter getItemByName(String theItemName) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException {
        Object curMCDObj = getNamedObjectByName(theItemName);

        //Store only MCDResponseParameter objects in this list!
        if (!(curMCDObj instanceof In2sMCDResponseParameter)) {
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING, "No MCDResponseParameter found in the collection with the specified short-name.");
        }

        return (In2sMCDResponseParameter) curMCDObj;
    }


    @Override
    public int getObjectType() {
        return MCDObjectType.eMCDRESPONSEPARAMETERS;
    }


    @Override
    public MCDObject getParent() {
        return myParentObject;
    }

    /**
     * Responses are read-only outside jobs, so values cannot be written back by name either.
     */
    @Override
    public MCDResponseParameter setParameterWithName(String theParameterName, MCDValue theParameterValue) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
        throw new In2sMCDProgramViolationException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED, "Method setParameterWithName may only be used in jobs!");
    }

}
