package com.jalsazo.mcd3d.api.d;

import asam.d.MCDException;
import asam.d.MCDResultState;

import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import asam.d.MCDObjectType;
/**
 * The execution state is stored here, while link, lock, result-count and repetition states are
 * read live from the data primitive and its link.
 */
public class In2sMCDResultState extends In2sMCDObject implements MCDResultState {
    private static final long serialVersionUID = 1L;

    /**
     * Initial execution state until setExecutionState stores another valid one.
     */
    private int myExecutionState = 25353;
    private In2sMCDDataPrimitive myDataPrimitive;
    private In2sMCDLogicalLink myLogicalLink;

    public In2sMCDResultState(In2sMCDDataPrimitive theDataPrimitive) throws MCDException {
        if (theDataPrimitive == null) {
            throw In2sLogger.createException(49168, 1302, "MCDDataPrimitive is null");
        }
        myDataPrimitive = theDataPrimitive;
        // The link is captured once at construction; the link and lock state getters depend on it
        // being non-null.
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
        // Only diag services carry a repetition state; other data primitives throw.
        if (!(myDataPrimitive instanceof In2sMCDDiagService)) {
            throw In2sLogger.createException(53315, 1413, "The repetition state of this data primitive could not be determined!");
        }

        return ((In2sMCDDiagService) myDataPrimitive).getRepetitionState();
    }


    public void setExecutionState(int theExecutionState) throws MCDException {
        // Invalid values throw and leave the previous state unchanged.
        if (In2sMCDExecutionState.isExecutionState(theExecutionState)) {
            myExecutionState = theExecutionState;
        } else {
            throw In2sLogger.createException(53315, 1411, "ExecutionState is in wrong state");
        }
    }

    @Override
    public int getObjectType() {
        return MCDObjectType.eMCDRESULTSTATE;
    }
}
