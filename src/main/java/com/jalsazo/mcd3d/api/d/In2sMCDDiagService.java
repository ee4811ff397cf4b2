/*
 * Adds repeated execution to a diagnostic data primitive. startRepetition validates the logical
 * link and the service state, queues the service on the link's instruction queue, marks it pending
 * and repeating, then starts an In2sRepetitionThread. stopRepetition halts that thread, resets the
 * repetition state and raises a PrimitiveRepetitionStoppedEvent. Repetition is allowed only when
 * the repetition mode is 26114 and the runtime mode, copied from the database service at
 * construction, is not 26882, and every repetition method repeats that test. Public methods lock
 * the service itself, and the start and stop checks also hold the link's monitor.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDiagService;
import asam.d.MCDException;

import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDShareException;
import com.jalsazo.mcd3d.api.d.mcdEvents.PrimitiveRepetitionStoppedEvent;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public abstract class In2sMCDDiagService extends In2sMCDDataPrimitive implements MCDDiagService {

    private static final long serialVersionUID = 1L;

    /**
     * Set by startRepetition and never cleared here, so later stop and update calls reach the most
     * recently started thread.
     */
    private In2sRepetitionThread myRepetitionThread = null;

    /**
     * Interval handed to the repetition thread, defaulting to 2000; setRepetitionTime only accepts
     * values above zero.
     */
    private int myRepetitionTime = 2000;

    public In2sMCDDiagService(In2sMCDDbDiagService dbObject, In2sMCDLogicalLink producerLogicalLink)
            throws MCDException {
        super(dbObject, producerLogicalLink);
        // Cached from the database service; every repetition check compares it against 26882.
        myRuntimeMode = dbObject.getRuntimeMode();
    }

    @Override
    public synchronized void delete()
            throws In2sMCDProgramViolationException {
        // Deletion only marks the object invalid. The conditions (still valid, state IDLE,
        // repetition state 26369) are checked in order, so the first failing one decides the error
        // code.
        if (!isValid()) {
            String errorMsg = "Can't delete DiagComPrimitive: " + getDbObject().getShortName() + ". It's allready deleted.";
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID, errorMsg);
        }

        if (getState() != 25089) {
            String errorMsg = "Can't delete DiagComPrimitive: " + getDbObject().getShortName() + " It's not in State IDLE";
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_SERVICE_STATE_PENDING, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE, errorMsg);
        }
        if (getRepetitionState() != 26369) {
            String errorMsg = "Can't delete DiagComPrimitive: " + getDbObject().getShortName() + " It's not in State NOT_REPEATING";
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_SERVICE_STATE_REPEATING, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE, errorMsg);
        }

        setValid(false);
    }

    @Override
    public int getRepetitionState() {
        return myRepetitionState;
    }

    @Override
    public int getRepetitionTime()
            throws In2sMCDProgramViolationException {
        // Readable only when repetition is allowed; otherwise it throws even though a value is
        // stored.
        if ((myRepetitionMode == 26114) && (myRuntimeMode != 26882)) {
            return myRepetitionTime;
        }
        throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_SERVICE_REPEATED_NOT_ALLOWED, In2sMCDErrorVendorCodes.REPEAT_EXECUTION_UNSUPPORTED);
    }

    public int getRuntimeMode() {
        return myRuntimeMode;
    }

    @Override
    public synchronized void setRepetitionTime(int repetitionTime)
            throws MCDException {
        // The mode check comes before the range check, so passing -5 to a non-repeatable service
        // reports repetition-not-allowed rather than an invalid parameter.
        if ((myRepetitionMode == 26114) && (myRuntimeMode != 26882)) {
            if (repetitionTime > 0) {
                // Only stores the value; a running thread keeps its old interval until
                // updateRepetitionParameters passes the new one on.
                myRepetitionTime = repetitionTime;
            } else {
                throw In2sLogger.createException(MCDErrorCodes.ePAR_INVALID_TYPE,
                        In2sMCDErrorVendorCodes.PARAMETER_INVALID, "The repetition time must be greater than zero!");
            }
        } else {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_SERVICE_REPEATED_NOT_ALLOWED, In2sMCDErrorVendorCodes.REPEAT_EXECUTION_UNSUPPORTED);
        }
    }

    @Override
    public synchronized void startRepetition()
            throws In2sMCDProgramViolationException, In2sMCDShareException {
        // When both the server-valid flag and the configuration's version flag are false, the call
        // returns silently and starts nothing.
        if ((!In2sMCDServer.isbValid()) && (!In2sMCDSystemConfiguration.getInstance().isVersion())) {
            return;
        }
        // Runs checks in a fixed order under the link's monitor: link valid, IDLE, link online,
        // lock state not 515, repetition permitted, not already repeating, queue not full. The
        // first failure throws before any field is changed.
        synchronized (myProducerLogicalLink) {
            if (!myProducerLogicalLink.isValid()) {
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID, "The LogicalLink for this DiagService was removed. The DiagService will not be executed!");
            }

            if (getState() != 25089) {
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_SERVICE_STATE_PENDING, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE, "DiagService must be in State IDLE for startRepetition()");
            }

            if (!myProducerLogicalLink.isAtLeastOnline()) {
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_SERVICE_EXECUTION_FAILED, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE, "LogicalLink must be online for startRepetition()");
            }

            if (myProducerLogicalLink.getLockState() == 515) {
                throw new In2sMCDShareException(MCDErrorCodes.eSHARE_LL_LOCKED_BY_ANOTHER_OBJECT, In2sMCDErrorVendorCodes.LINK_LOCKED_BY_OTHER);
            }

            if ((myRepetitionMode != 26114) || (myRuntimeMode == 26882)) {
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_SERVICE_REPEATED_NOT_ALLOWED, In2sMCDErrorVendorCodes.REPEAT_EXECUTION_UNSUPPORTED);
            }

            if (myRepetitionState != 26369) {
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_SERVICE_STATE_REPEATING, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE, "DiagService must be in State eNOT_REPEATING for startRepetition()");
            }

            if (myProducerLogicalLink.getInternalLogicalLink().getInstructionQueue().isInstructionQueueFull()) {
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_LL_QUEUE_FULL, In2sMCDErrorVendorCodes.QUEUE_FULL, "StartRepetition of DiagService failed. The maximum number of communication primitives that can be queued for this logical link was reached!");
            }

            // The state is set to repeating only after the queue-full check, so that exception
            // leaves the service not repeating.
            myRepetitionState = 26370;

            // Marking the service pending before enqueueing makes a later startRepetition or
            // delete see it as busy, because both require state 25089.
            myState = 25090;
            isSyncExecute = false;

            myProducerLogicalLink.getInternalLogicalLink().getInstructionQueue().addInstruction(this);
            // A fresh error collection for each start, so errors from an earlier run are not
            // carried over.
            myErrors = new In2sMCDErrors();

            handleSystemParameter();
        }

        // The thread starts after the link's monitor is released but while the service's own lock
        // is still held.
        myRepetitionThread = new In2sRepetitionThread(this);
        myRepetitionThread.start();
    }

    @Override
    public synchronized void stopRepetition()
            throws In2sMCDProgramViolationException, In2sMCDShareException {
        // These checks mirror startRepetition but require repetition state 26370. The thread stop,
        // state reset and event follow only after this block.
        synchronized (myProducerLogicalLink) {
            if (!myProducerLogicalLink.isValid()) {
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID, "StopRepetition failed. The LogicalLink for this DiagService was removed.");
            }

            if (!myProducerLogicalLink.isAtLeastOnline()) {
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_SERVICE_REPEATED_NOT_STOPPED, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE, "StopRepetition failed. LogicalLink must be online to stop a repeated running DataPrimitive.");
            }

            if (myProducerLogicalLink.getLockState() == 515) {
                throw new In2sMCDShareException(MCDErrorCodes.eSHARE_LL_LOCKED_BY_ANOTHER_OBJECT, In2sMCDErrorVendorCodes.LINK_LOCKED_BY_OTHER);
            }

            if ((myRepetitionMode != 26114) || (myRuntimeMode == 26882)) {
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_SERVICE_REPEATED_NOT_ALLOWED, In2sMCDErrorVendorCodes.REPEAT_EXECUTION_UNSUPPORTED);
            }

            if (myRepetitionState != 26370) {
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_SERVICE_STATE_NOT_REPEATING, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE, "DiagService must be in State eREPEATING for stopRepetition()");
            }

        }

        if (myRepetitionThread != null) {
            myRepetitionThread.stopRepetitionThread();
            myRepetitionState = 26369;
            In2sMCDServer.getInstance().getEventLogic().informHandler(new PrimitiveRepetitionStoppedEvent(this));
        } else {
            // Without a thread the call fails even though the state check passed, and the
            // repetition state stays 26370.
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_SERVICE_REPEATED_NOT_STOPPED, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE, "StopRepetition failed: the communication primitive does not run repeated");
        }
    }

    /**
     * Unsynchronized internal stop that halts the thread and resets the state. It skips every link
     * and mode check, sends no stopped event, and does nothing if no thread was ever started.
     */
    public void stopRepetitionThread() {
        if (myRepetitionThread != null) {
            myRepetitionThread.stopRepetitionThread();
            myRepetitionState = 26369;
        }
    }

    @Override
    public synchronized void updateRepetitionParameters()
            throws In2sMCDProgramViolationException {
        // Pushes the stored interval to the current thread; with no thread, only the mode check
        // has any effect.
        if ((myRepetitionMode != 26114) || (myRuntimeMode == 26882)) {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_SERVICE_REPEATED_NOT_ALLOWED, In2sMCDErrorVendorCodes.REPEAT_EXECUTION_UNSUPPORTED);
        }
        if (myRepetitionThread != null) {
            myRepetitionThread.setRepetitionTime(myRepetitionTime);
        }
    }

    @Override
    public int getObjectType() {
        return MCDObjectType.eMCDDIAGSERVICE;
    }
}
