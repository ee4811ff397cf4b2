/*
 * Reports the execution state of a data primitive's run together with views of its logical link
 * and its result count. The execution state is held here. It starts at 25353 and changes only
 * through setExecutionState, which accepts only values that In2sMCDExecutionState recognizes. Link
 * lock state and link state come from the producer logical link captured once in the constructor.
 * The result count and the repetition state are asked of the data primitive on each call.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDException;
import asam.d.MCDResultState;

import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import asam.d.MCDObjectType;
import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
public class In2sMCDResultState extends In2sMCDObject implements MCDResultState {
    private static final long serialVersionUID = 1L;

    private int myExecutionState = 25353;
    private In2sMCDDataPrimitive myDataPrimitive;
    /**
     * Captured at construction and never refreshed, so every later link query uses this same link
     * object.
     */
    private In2sMCDLogicalLink myLogicalLink;

    public In2sMCDResultState(In2sMCDDataPrimitive theDataPrimitive) throws MCDException {
        if (theDataPrimitive == null) {
            throw In2sLogger.createException(MCDErrorCodes.ePAR_INVALID_TYPE, In2sMCDErrorVendorCodes.PARAMETER_INVALID, "MCDDataPrimitive is null");
        }
        myDataPrimitive = theDataPrimitive;
        myLogicalLink = theDataPrimitive.getProducerLogicalLink();
    }


    @Override
    public int getExecutionState() {
        return myExecutionState;
    }

    @Override
    public int getLogicalLinkLockState() throws In2sMCDProgramViolationException {
        return myLogicalLink.getLockState();
    }

    @Override
    public int getLogicalLinkState() {
        return myLogicalLink.getState();
    }

    @Override
    public int getNoOfResults() {
        return myDataPrimitive.getNoOfResults();
    }

    @Override
    public int getRepetitionState() throws MCDException {
        // Only diagnostic services carry a repetition state; any other data primitive gets an
        // internal error.
        if (!(myDataPrimitive instanceof In2sMCDDiagService)) {
            throw In2sLogger.createException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED, "The repetition state of this data primitive could not be determined!");
        }

        return ((In2sMCDDiagService) myDataPrimitive).getRepetitionState();
    }


    public void setExecutionState(int theExecutionState) throws MCDException {
        if (In2sMCDExecutionState.isExecutionState(theExecutionState)) {
            myExecutionState = theExecutionState;
        } else {
            // An unknown value leaves the current state unchanged and throws.
            throw In2sLogger.createException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE, "ExecutionState is in wrong state");
        }
    }

    @Override
    public int getObjectType() {
        return MCDObjectType.eMCDRESULTSTATE;
    }
}
