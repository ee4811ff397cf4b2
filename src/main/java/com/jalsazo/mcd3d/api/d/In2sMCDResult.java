/*
 * Represents the outcome of one service execution: a validated result type, the service short
 * name, the collection of responses and an optional error. Both constructors reject any type that
 * In2sMCDResultType does not accept before storing anything but the parent. They differ only in
 * whether the responses are job responses. Responses are handed out for only two of the three
 * accepted types, and the result state is read from the parent data primitive rather than stored
 * here. Errors default lazily, so hasError can always query one.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDError;
import asam.d.MCDException;
import asam.d.MCDResponses;
import asam.d.MCDResult;
import asam.d.MCDResultState;

import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDError;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import java.math.BigInteger;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDResult extends In2sMCDObject implements MCDResult {

    private static final long serialVersionUID = 1L;

    /**
     * -1 marks an unknown type, and getType refuses to return it.
     */
    private int myResultType = -1;
    public String myServiceName = null; //Shortname of Service
    private In2sMCDResponses myResponses = null;

    public In2sMCDError myError = null;

    private In2sMCDObject myParentObject = null;


    /**
     * In2sMCDJobResponses is stored in the In2sMCDResponses field, so it must be a subtype of it.
     */
    public In2sMCDResult(In2sMCDObject theParentObject, int theResultType, String theServiceName, In2sMCDJobResponses theResponses, In2sMCDError theRequestError) throws MCDException {
        myParentObject = theParentObject;
        if (!In2sMCDResultType.isResultType(theResultType))
            throw In2sLogger.createException(MCDErrorCodes.ePAR_INVALID_TYPE, In2sMCDErrorVendorCodes.PARAMETER_WRONG_TYPE, "");
        myResultType = theResultType;

        myServiceName = theServiceName;
        myResponses = theResponses;
        // A null request error leaves myError unset, so getError supplies the default later.
        if (theRequestError != null){
            myError = theRequestError;
        }
    }


    public In2sMCDResult(In2sMCDObject theParentObject, int theResultType, String theServiceName, In2sMCDResponses theResponses, In2sMCDError theRequestError) throws MCDException {
        myParentObject = theParentObject;
        if (!In2sMCDResultType.isResultType(theResultType))
            throw In2sLogger.createException(MCDErrorCodes.ePAR_INVALID_TYPE, In2sMCDErrorVendorCodes.PARAMETER_WRONG_TYPE, "");
        myResultType = theResultType;

        myServiceName = theServiceName;
        myResponses = theResponses;
        if (theRequestError != null){
            myError = theRequestError;
        }
    }

    @Override
    public MCDError getError() {
        if (myError == null) {
            myError = new In2sMCDError(0, 0);
        }
        return myError;
    }


    @Override
    public BigInteger getRequestEndTime() {
        // The checked system exception is wrapped in a RuntimeException because this method
        // declares no throws clause.
        throw new RuntimeException(new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED));
    }


    @Override
    public MCDResponses getResponses() throws MCDException {
        // Of the three types isResultType accepts, 1793 is the one refused here, so a result built
        // with 1793 can never hand out its responses.
        if (myResultType != 1795 && myResultType != 1794) {
            throw In2sLogger.createException(MCDErrorCodes.ePAR_INVALID_TYPE, In2sMCDErrorVendorCodes.PARAMETER_WRONG_TYPE, "ResultType must be eRESPONSE or eREQUEST_AND_RESPONSE!");
        }
        if (myResponses == null) {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED, "The Responses collection could not be determined. Make sure that MCDResult.hasError() == false.");
        }
        return myResponses;
    }


    @Override
    public MCDResultState getResultState() {
        // The try block routes every failure, including the checked program violation thrown just
        // below, through sneakyThrow, because this method declares no throws clause.
        try {
            //result state is coded in dataprimitive to which service execution result belongs to
            if (!(myParentObject instanceof In2sMCDDataPrimitive)) {
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INVALID_PARENT, In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, "Parent of result must be a MCDDataPrimitive to call getResultState().");
            }

            // Each call asks the parent again, so the state is never cached in the result.
            return(((In2sMCDDataPrimitive)myParentObject).getIn2sResultState());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    @Override
    public String getServiceShortName() throws In2sMCDProgramViolationException {
        if (myServiceName == null) {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.VALUE_UNRESOLVED, "ShortName of Service could not be determined.");
        }
        return myServiceName;
    }


    @Override
    public int getType() throws In2sMCDProgramViolationException {
        if (myResultType == -1) {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.VALUE_UNRESOLVED, "The type of the Result could not be determined.");
        }
        return myResultType;
    }


    @Override
    public boolean hasError() {
        MCDError error = getError();
        return error.getCode() != 0;
    }


    @Override
    public void setError(MCDError theError) throws In2sMCDParameterizationException {
        if (theError == null) {
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_INVALID, "Given MCDError must not be null.");
        }

        if (theError instanceof In2sMCDError) {
            myError = (In2sMCDError) theError;
        }
    }


    @Override
    public String toString() {
        String s = "\n\n" + super.toString();
        s += "[";
        s += "\nResultType: " + myResultType;
        s += "\nServiceName: " + myServiceName;
        s += "\nRequestMessage: ";
        s += "\nError: " + myError;
        s += "]";
        return s;
    }


    @Override
    public int getObjectType() {
        return MCDObjectType.eMCDRESULT;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased at run time,
        // so the original exception object propagates unchanged; the RuntimeException return type
        // only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }

}
