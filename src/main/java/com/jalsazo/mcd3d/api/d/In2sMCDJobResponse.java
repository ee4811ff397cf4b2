package com.jalsazo.mcd3d.api.d;

import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDError;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
* Implements the ASAM-MCD-3D Interface Standard ASAM-Software for an open Diagnostic Core Software Framework
* (ASAM MCD-3D API).
* Represents a definite data response of an executed job (see {@link In2sMCDJob#executeRequests()} or {@link In2sMCDJob#simulateRequests()})
* (ODX keyword RESPONSE refers to object DB-JOB-RESPONSE, realized by {@link In2sMCDDbJobResponse}).
* The data response here is returned via the parameters (see {@link #getResponseParameters()}).
* In addition you can get information in which state this MCDResponse is (see {@link #getState()}).
*/
public class In2sMCDJobResponse extends In2sMCDNamedObject implements asam.d.MCDResponse {

    private static final long serialVersionUID = 1L;

    // References
    public In2sMCDDbResponse myDbObject = null;

    // Owned relations
    public In2sMCDJobResponseParameters myResponseParameters = null; // Response Parameters
    public In2sMCDError myError = null; // MCDError

    // Parent object
    private In2sMCDObject myParentObject = null;

    /**
     * Constructor
     *
     * @param pParentObject
     * @param pDbObject
     * @throws asam.d.MCDException
     */
    public In2sMCDJobResponse(In2sMCDObject pParentObject, In2sMCDDbJobResponse pDbObject) throws asam.d.MCDException {
        myParentObject = pParentObject;
        myDbObject = pDbObject;
        // The collection is owned by this response, so parameters created below can walk up their
        // parent chain to it.
        myResponseParameters = new In2sMCDJobResponseParameters(this);

        // pDbObject must not be null here; its parameter collection is expected to be the
        // job-specific type.
        In2sMCDDbJobResponseParameters dbResponseParameters = (In2sMCDDbJobResponseParameters) pDbObject.getDbResponseParameters();
        In2sMCDJobResponseParameter resParam = null;
        In2sMCDDbResponseParameter dbResParam = null;

        // One job response parameter is created per DB response parameter, in the same index
        // order; the two-argument constructor also builds sub parameters of structures,
        // environment data and table rows.
        for (int i = 0; i < dbResponseParameters.getCount(); i++) {
            dbResParam = (In2sMCDDbResponseParameter) dbResponseParameters.getItemByIndex(i);
            resParam = new In2sMCDJobResponseParameter(this, dbResParam);
            (myResponseParameters).add(resParam);
        }
    }

    /**
     * The access key of the location in the server memory or similar the offset of the response in the log.
     * Not supported for job responses.
     *
     * @throws In2sMCDSystemException always
     */
    @Override
    public asam.d.MCDAccessKey getAccessKeyOfLocation() throws In2sMCDSystemException {
        // Job responses have no location, so this call always fails.
        throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
    }

    /**
     * Freezeframe or the response message. Not supported for job responses.
     *
     * @throws In2sMCDProgramViolationException always
     */
    @Override
    public asam.d.MCDValue getContainedResponseMessage() throws In2sMCDProgramViolationException {
        throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_PDU_NOT_AVAILABLE, In2sMCDErrorVendorCodes.OBJECT_INVALID);
    }

    /**
     * Method to obtain the corresponding DB object. For MCDResponse object this is a
     * DbResponse object.
     *
     * @throws In2sMCDProgramViolationException if no DB object is set
     */
    @Override
    public asam.d.MCDDbResponse getDbObject() throws In2sMCDProgramViolationException {
        // The field is public and may be set to null after construction, hence the check.
        if (myDbObject == null)
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED, "The DbResponse object could not be determined.");

        return myDbObject;
    }

    /**
     * The response message as text, i.e. the content of the ODX DESC element
     * beside of the element HEADER_RESPONSE.
     */
    @Override
    public String getDescription() {
        return myDbObject.getDescription();
    }

    /**
     * The end timestamp of the response. Not supported for job responses.
     *
     * @throws In2sMCDSystemException always
     */
    @Override
    public java.math.BigInteger getEndTime() throws In2sMCDSystemException {
        throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_PART_NOT_IMPLEMENTED);
    }

    /**
     * The method returns the corresponding error, if an error occured during
     * the detection of the values of an object after the timeout.
     */
    @Override
    public asam.d.MCDError getError() {
        // An empty error is returned when none is set; it is not kept, so hasError
        // stays false.
        if (myError == null)
            return new In2sMCDError(0, 0);

        return myError;
    }

    /**
     * The long name of the corresponding MCD item is to obtain via this method.
     */
    @Override
    public String getLongName() {
        return myDbObject.getLongName();
    }

    /**
     * Returns the parent object of the object in hand.
     */
    @Override
    public asam.d.MCDObject getParent() {
        return myParentObject;
    }

    /**
     * Address under which the parameter is to find in response. Not supported for job responses.
     *
     * @param pDbParameterShortName
     * @throws In2sMCDSystemException always
     */
    @Override
    public java.lang.Long getResponseAddress(String pDbParameterShortName) throws In2sMCDSystemException {
        throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_PART_NOT_IMPLEMENTED);
    }

    /**
     * Returns the response parameter collection of this response.
     */
    @Override
    public asam.d.MCDResponseParameters getResponseParameters() {
        return myResponseParameters;
    }

    /**
     * The short name of the corresponding MCD object is to obtain via this
     * method.
     */
    @Override
    public String getShortName() {
        return myDbObject.getShortName();
    }

    /**
     * The start timestamp of the response. Not supported for job responses.
     *
     * @throws In2sMCDSystemException always
     */
    @Override
    public java.math.BigInteger getStartTime() throws In2sMCDSystemException {
        throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_PART_NOT_IMPLEMENTED);
    }

    /**
     * The state of the response (positive response or negative response).
     *
     * @throws asam.d.MCDException if the DB object is neither a positive nor a negative job response.
     */
    @Override
    public int getState() throws asam.d.MCDException {
        // Goes through getDbObject, so a missing DB object raises a program violation before the
        // type is examined.
        if (this.getDbObject() instanceof In2sMCDDbJobPosResponse) {
            return 26625;
        } else if (this.getDbObject() instanceof In2sMCDDbJobNegResponse) {
            return 26626;
        }

        // Any other DB response type is reported as an exception, never mapped to a default state.
        throw In2sLogger.createException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.PARAMETER_WRONG_TYPE,
                "DbObject should be a In2sMCDDbJobPosResponse or In2sMCDDbJobNegResponse. Found: " + this.getDbObject());
    }

    /**
     * Shows whether the data object has attached a corresponding error object.
     */
    @Override
    public boolean hasError() {
        // True only once setError has stored an error object.
        return myError != null;
    }

    /**
     * Associates an error to the data object.
     *
     * @param pValue
     * @throws In2sMCDProgramViolationException if pValue is null
     */
    @Override
    public void setError(asam.d.MCDError pValue) throws In2sMCDProgramViolationException {
        // A null error is rejected; an error that is not an In2sMCDError is accepted without being
        // stored, so the previous error stays.
        if (pValue == null) {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED, "The Error object could not be determined.");
        } else if (pValue instanceof In2sMCDError) {
            this.myError = (In2sMCDError) pValue;
        }
    }

    /**
     * Returns the type of this MCD object.
     *
     * @return the type of this object as int.
     */
    @Override
    public int getObjectType() {
        return MCDObjectType.eMCDRESPONSE;
    }

    /**
     * The contained response message.
     *
     * @deprecated replaced by {@link #getContainedResponseMessage()}
     */
    @Override
    @Deprecated
    public asam.d.MCDValue getResponseMessage() {
        // durch getContainedResponseMessage() abgelöst
        return null;
    }
}
