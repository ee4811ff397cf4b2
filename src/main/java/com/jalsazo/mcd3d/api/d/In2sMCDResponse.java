/*
 * Wraps one received diagnostic response: its raw PDU bytes, the database response definition that
 * supplies its names and its positive or negative state, an error, optional start and end
 * timestamps, and a parameter collection decoded from the PDU. The second constructor decodes the
 * PDU into that collection at once, while the first leaves it empty. Address lookup needs
 * setUridIdentifier to be called first. It then walks from the parent service to its producer
 * logical link, finds the named communication parameter and reads its value from the link's URID
 * table entry for this response. Errors and access keys are created lazily, so their getters never
 * return null.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDataType;
import asam.d.MCDAccessKey;
import asam.d.MCDDbResponse;
import asam.d.MCDError;
import asam.d.MCDException;
import asam.d.MCDObject;
import asam.d.MCDResponse;
import asam.d.MCDResponseParameters;
import asam.d.MCDValue;

import com.jalsazo.interfaces.IComParam;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDError;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.utils.ResponseParameterUtils;
import com.jalsazo.mcd3d.pduApi220.PduEcuUniqueRespData;
import com.jalsazo.mcd3d.pduApi220.PduParamItem;

import java.math.BigInteger;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDResponse extends In2sMCDNamedObject implements MCDResponse {

    private static final long serialVersionUID = 1L;

    /**
     * Null until setEndTime is called; getEndTime throws a no-timestamp error while it stays null.
     */
    private BigInteger endTime;

    /**
     * Same rule as endTime, through setStartTime and getStartTime.
     */
    private BigInteger startTime;

    /**
     * Key into the logical link's URID table; it must be set through setUridIdentifier before
     * getResponseAddress, which rejects null up front so findResponseAddressID can unbox it.
     */
    private Long uridIdentifier;

    /* members */
    private byte[] myPDU = null;
    /**
     * Created empty with this response as parent. The field initializer runs before either
     * constructor body, so constructor 2 can fill it from the PDU; constructor 1 leaves it empty.
     */
    public In2sMCDResponseParameters myResponseParameters = new In2sMCDResponseParameters(this);
    /**
     * Null when built by constructor 1; getAccessKeyOfLocation then substitutes an empty key.
     */
    private In2sMCDAccessKey myAccessKey = null;
    private In2sMCDDbResponse myDbResponse = null;
    /**
     * Null means no error recorded; getError replaces it with a default on the first call.
     */
    public In2sMCDError myError = null;
    /**
     * Address lookup can reach a logical link only when this parent is an In2sMCDDiagComPrimitive.
     */
    private In2sMCDObject myParentObject = null;


    /**
     * constructor 1
     *
     * @param thePDU       byte array of the PDU
     * @param theDbResonse the according MCDDbResponse
     */
    public In2sMCDResponse(In2sMCDObject theParentObject, In2sMCDDbResponse theDbResonse, byte[] thePDU, In2sMCDError error) {
        super();
        myParentObject = theParentObject;
        myDbResponse = theDbResonse;
        myPDU = thePDU;
        myAccessKey = null;
        myError = error;
    }


    /**
     * constructor 2
     *
     * @param thePDU       byte array of the PDU
     * @param theDbResonse the according MCDDbResponse
     * @param theAccessKey the Accesskey
     * @throws MCDException
     */
    public In2sMCDResponse(In2sMCDObject theParentObject, In2sMCDDbResponse theDbResonse, byte[] thePDU, In2sMCDAccessKey theAccessKey, In2sMCDError theError) throws MCDException {
        super();
        myParentObject = theParentObject;
        myDbResponse = theDbResonse;
        myPDU = thePDU;
        myAccessKey = theAccessKey;
        myError = theError;
        // Decodes the PDU against the database parameter definitions into myResponseParameters;
        // the database parameters must be In2sMCDDbResponseParameters or the cast fails with
        // ClassCastException.
        ResponseParameterUtils.createResponseParameters(myPDU, this, this, (In2sMCDDbResponseParameters) theDbResonse.getDbResponseParameters(), myResponseParameters);
    }


    /**
     * Returns the Long stored for the named response-address parameter in this response's URID
     * table entry, or null when no entry or item matches; it throws when no logical link or no
     * plain parameter can be found. Example: with uridIdentifier 7 and table entries identified 4
     * and 7, only entry 7 is scanned, and only its items with the parameter's id, data type 261
     * and a Long value count.
     */
    private Long findResponseAddressID(String responseAddressName) throws In2sMCDProgramViolationException {
        In2sMCDLogicalLinkInternal logicalLink = null;

        //Retrieve the LogicalLink from the Parent service (the producer service must exist if we have a response).
        if (myParentObject instanceof In2sMCDDiagComPrimitive) {
            In2sMCDLogicalLink producerLogicalLink = ((In2sMCDDiagComPrimitive) myParentObject).getProducerLogicalLink();
            if (producerLogicalLink == null) {
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED);
            }
            logicalLink = producerLogicalLink.getInternalLogicalLink();
        }
        // Also catches a parent that is not an In2sMCDDiagComPrimitive, since logicalLink then
        // stays null.
        if (logicalLink == null) {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED);
        }

        IComParam comParam = logicalLink.getComParam(responseAddressName);

        //eventually, it's a sub-comparam of the URIDTable...
        if (comParam == null) {
            // Fallback when the name is not a top-level parameter of the link: take the complex
            // parameter of class 6 and search inside it.
            comParam = logicalLink.getComParamByClass(6);

            if (comParam instanceof In2sComplexComParam) {
                // The first child of that complex parameter is cast to In2sComplexComParam, so it
                // must be one; its sub-parameters are compared by short name and the first match
                // replaces comParam.
                for (IComParam subComParam : ((In2sComplexComParam) ((In2sComplexComParam) comParam).getComParams().get(0)).getComParams()) {
                    try {
                        if (subComParam.getShortName().equals(responseAddressName)) {
                            comParam = subComParam;
                            break;
                        }
                    } catch (MCDException e) {
                        // A sub-parameter whose short name cannot be read is logged and skipped,
                        // and the search goes on with the next one.
                        In2sLogger.log(subComParam, In2sLogger.LEVEL_DEBUG, "Can not retrieve Shortname of ComParam of a sub ComParam of the URID Table.");
                    }
                }
            }
            // If no sub-parameter matched, comParam is still the complex container or null, and
            // both are rejected here; only a plain In2sComParam has the parameter id needed below.
            if (!(comParam instanceof In2sComParam) || comParam instanceof In2sComplexComParam) {
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED);
            }
        }

        long paramId = ((In2sComParam) comParam).getParamItem().getComParamId();
        long paramType = 261L;
        PduEcuUniqueRespData[] uridData = logicalLink.getURID_Table().getMypUniqueData();
        Long responseAddressID = null;

        // only the first entry with the matching URID is evaluated; the last matching parameter wins
        for (PduEcuUniqueRespData curUID : uridData) {
            if (curUID.getMyUniqueRespIdentifier() == uridIdentifier.longValue()) {
                for (PduParamItem curParamItem : curUID.getMypParams()) {
                    if (curParamItem.getComParamId() == paramId && curParamItem.getComParamDataType() == paramType) {
                        Object paramValue = curParamItem.getMyObjectArr();
                        if (paramValue instanceof Long)
                            responseAddressID = (Long) paramValue;
                    }
                }
                break;
            }
        }

        return responseAddressID;
    }


    @Override
    public MCDAccessKey getAccessKeyOfLocation() {
        // The substituted empty key is stored, so later calls return the same instance instead of
        // creating another.
        if (myAccessKey == null) {
            if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG)) {
                In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, "Response has no AccessKey.");
            }
            myAccessKey = new In2sMCDAccessKey();
        }
        return myAccessKey;
    }

    @Override
    public MCDValue getContainedResponseMessage() throws In2sMCDProgramViolationException {
        // Unlike the deprecated getResponseMessage, this rejects a null or zero-length PDU instead
        // of wrapping it.
        if (myPDU == null || myPDU.length == 0) {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_PDU_NOT_AVAILABLE, In2sMCDErrorVendorCodes.OBJECT_INVALID);
        }
        return new In2sMCDValue(myPDU, MCDDataType.eA_BYTEFIELD);
    }

    @Override
    public MCDDbResponse getDbObject() throws In2sMCDProgramViolationException {
        if (myDbResponse == null) {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED, "The DbResponse object could not be determined.");
        }
        return myDbResponse;
    }

    @Override
    public String getDescription() {
        return myDbResponse.getDescription();
    }

    @Override
    public BigInteger getEndTime() throws In2sMCDProgramViolationException {
        if (endTime == null) {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NO_PDU_TIMESTAMP_AVAILABLE, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED);
        }
        return endTime;
    }

    @Override
    public MCDError getError() {
        if (myError == null) {
            // Stored, so repeated calls and hasError all see the same object.
            myError = new In2sMCDError(0, 0);
        }
        return myError;
    }

    @Override
    public String getLongName() {
        return myDbResponse.getLongName();
    }

    @Override
    public int getObjectType() {
        return MCDObjectType.eMCDRESPONSE;
    }

    @Override
    public MCDObject getParent() {
        return myParentObject;
    }

    @Override
    public Long getResponseAddress(String theResponseLocationName) throws In2sMCDProgramViolationException {
        if (uridIdentifier == null) {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED);
        }

        // A null result means no matching URID entry or Long value and is reported as an internal
        // error, so callers never receive null.
        Long responseAddressID = findResponseAddressID(theResponseLocationName);
        if (responseAddressID == null) {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED);
        } else {
            return responseAddressID;
        }
    }

    @Override
    @Deprecated
    public MCDValue getResponseMessage() {
        return new In2sMCDValue(myPDU, MCDDataType.eA_BYTEFIELD);
    }

    @Override
    public MCDResponseParameters getResponseParameters() throws In2sMCDProgramViolationException {
        // Reached only if the public field has been set to null from outside, since it is
        // initialized at construction.
        if (myResponseParameters == null) {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED, "Collection MCDResponseParameters could not be determined.");
        }
        return myResponseParameters;
    }

    @Override
    public String getShortName() {
        return myDbResponse.getShortName();
    }

    @Override
    public BigInteger getStartTime() throws In2sMCDProgramViolationException {
        if (startTime == null) {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NO_PDU_TIMESTAMP_AVAILABLE, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED);
        }
        return startTime;
    }

    @Override
    public int getState() throws MCDException {
        // getDbObject throws when no database response is set, so that failure comes before any
        // type test. Positive responses give 26625 and negative or global negative ones give
        // 26626, which In2sMCDResponseState.parseStateToString renders as ACKNOWLEDGED and
        // NOT_ACKNOWLEDGED.
        if (getDbObject() instanceof In2sMCDDbPosResponse) {
            return 26625;
        } else if (getDbObject() instanceof In2sMCDDbNegResponse || getDbObject() instanceof In2sMCDDbGlobalNegResponse) {
            return 26626;
        } else {
            throw In2sLogger.createException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.PARAMETER_WRONG_TYPE, "DbObject should be a In2sMCDDbPosResponse or In2sMCDDb(Global)NegResponse. Found: " + getDbObject());
        }
    }

    @Override
    public boolean hasError() {
        // Goes through getError, so an unset error yields the lazily created default rather than a
        // NullPointerException.
        return getError().getCode() != 0;
    }

    public void setEndTime(BigInteger theEndTime) {
        endTime = theEndTime;
    }

    @Override
    public void setError(MCDError theError) throws In2sMCDProgramViolationException {
        if (theError == null) {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED, "The Error object could not be determined.");
        }
        // Any other MCDError implementation is accepted without an exception but is not stored, so
        // the previous error stays in place.
        if (theError instanceof In2sMCDError) {
            myError = (In2sMCDError) theError;
        }
    }

    public void setStartTime(BigInteger startTime) {
        this.startTime = startTime;
    }

    public void setUridIdentifier(Long uridIdentifier) {
        this.uridIdentifier = uridIdentifier;
    }

}
