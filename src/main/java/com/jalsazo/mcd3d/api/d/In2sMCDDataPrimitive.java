/*
 * Implements the result buffer and asynchronous execution of a data primitive on top of
 * In2sMCDDiagComPrimitive. executeAsync checks the link and the primitive's state, prepares a new
 * error list and a temporary result, and queues the primitive on its logical link's instruction
 * queue. notifyAsyncFinished later pushes that temporary result into a bounded FIFO buffer, and
 * fetchResults drains the buffer from its oldest end. The buffer is created lazily, and when it
 * grows past the configured size an overflow event is raised and the oldest entry is dropped.
 * getFilter, isFilterModeSet, removeFilter and all repetition methods throw a not-supported system
 * exception.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDataPrimitive;
import asam.d.MCDDatatypeAsciiStrings;
import asam.d.MCDException;
import asam.d.MCDResult;
import asam.d.MCDResultState;
import asam.d.MCDResults;

import com.jalsazo.mcd3d.api.d.error.In2sMCDError;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDShareException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;
import com.jalsazo.mcd3d.api.d.mcdEvents.PrimitiveBufferOverflowEvent;

import java.util.LinkedList;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
public abstract class In2sMCDDataPrimitive extends In2sMCDDiagComPrimitive implements MCDDataPrimitive {
    private static final long serialVersionUID = 1L;
    /**
     * Capacity used until setResultBufferSize is called; putToRingBuffer keeps no more than this
     * many results.
     */
    public static final int DEFAULT_BUFFER_SIZE = 10;


    /**
     * FIFO of finished results, oldest first. It stays null until the first putToRingBuffer or
     * setResultBufferSize, so every reader treats null as empty.
     */
    private LinkedList<MCDResult> myRingBuffer = null;
    private int myBufferSize = DEFAULT_BUFFER_SIZE;
    private boolean isFilterMode = false;

    /**
     * Created in the constructor and bound to this primitive; executeAsync sets its execution
     * state before queuing. Being public, it can be reached directly as well as through both
     * getters.
     */
    public In2sMCDResultState myResultState;


    /**
     * Builds the result state after the superclass has set up the link, then copies the repetition
     * mode from the database counterpart.
     */
    public In2sMCDDataPrimitive (final In2sMCDDbDataPrimitive dbCounterPart, final In2sMCDLogicalLink logicalLink) throws MCDException {
        super(dbCounterPart, logicalLink);
        this.myResultState = new In2sMCDResultState(this);
        myRepetitionMode = dbCounterPart.getRepetitionMode();
    }


    /**
     * The link and state checks all come before any field they guard is touched, so an exception
     * from them leaves the previous run's errors, temporary result and flag values unchanged, and
     * nothing is queued.
     */
    public synchronized void executeAsync () throws MCDException {
        // When the server is not valid and the configuration's version flag is false, the call
        // returns quietly: nothing is checked, queued or reported.
        if (!In2sMCDServer.isbValid() && !In2sMCDSystemConfiguration.getInstance().isVersion()) {
            return;
        }

        checkParamsReadyForExec();
        isFirstResult = true;
        // Locking the logical link makes the checks and addInstruction one step for every data
        // primitive of this class on the same link, so a concurrent executeAsync on that link
        // cannot fill the queue between the queue-full check and the enqueue.
        synchronized (myProducerLogicalLink) {
            if (!myProducerLogicalLink.isValid()) {
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID, "The LogicalLink for this DataPrimitive was removed. The DataPrimitive will not be executed!");
            }

            // Only primitive state 25089 passes; every other value throws.
            int iTemp = getState();
            if (iTemp != 25089) {
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_SERVICE_STATE_PENDING, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE, "DataPrimitive must be in State IDLE for executeAsync()");
            }


            // Any repetition state other than 26369 also blocks execution.
            if (myRepetitionState != 26369) {
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_SERVICE_STATE_REPEATING, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE, "Asynchronous execution of this DataPrimitive failed. It is already running in repetition mode.");
            }

            if (!myProducerLogicalLink.isAtLeastOnline()) {
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_SERVICE_EXECUTION_FAILED, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE, "You have to call MCDLogicalLink.open() and MCDLogicalLink.gotoOnline() before MCDDataPrimitive.executeSync()");
            }

            // Lock state 515 is reported as a share exception rather than as a program violation.
            if (myProducerLogicalLink.getLockState() == 515) {
                throw new In2sMCDShareException(MCDErrorCodes.eSHARE_LL_LOCKED_BY_ANOTHER_OBJECT, In2sMCDErrorVendorCodes.LINK_LOCKED_BY_OTHER);
            }

            if (myProducerLogicalLink.getInternalLogicalLink().getInstructionQueue().isInstructionQueueFull()) {
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_LL_QUEUE_FULL, In2sMCDErrorVendorCodes.QUEUE_FULL, "Execution of DataPrimitive failed. The maximum number of DataPrimitives that can be queued for this logical link was reached!");
            }


            isSyncExecute = false;


            // Writes execution state 25353 only when the current value differs.
            if (myResultState.getExecutionState() != 25353) {
                myResultState.setExecutionState(25353);
            }
            handleSystemParameter();

            // A new error list and temporary result for this run. notifyAsyncFinished buffers
            // exactly this temporary result, so both must exist before the primitive is queued.
            myErrors = new In2sMCDErrors();

            // The temporary result starts with result type code 1793, the database object's short
            // name, and no responses or error.
            myTmpResult = new In2sMCDResult(this, 1793, getDbObject().getShortName(), (In2sMCDResponses)null, (In2sMCDError)null);

            // Queued last, once everything the run needs is in place.
            myProducerLogicalLink.getInternalLogicalLink().getInstructionQueue().addInstruction(this);
        }
    }


    /**
     * Removes and returns up to intNumberOfResults results, oldest first, where 0 means all. With
     * 3 buffered, a request for 0 or 5 returns all 3 and empties the buffer, while a request for 2
     * leaves the newest one. A negative count throws, and with no buffer yet the returned
     * collection is empty.
     */
    public synchronized MCDResults fetchResults (int intNumberOfResults) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {

        if (intNumberOfResults < 0) {
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_OUT_OF_RANGE, "Invalid parameter < 0.");
        }

        if (!myProducerLogicalLink.isValid()) {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID, "The LogicalLink for this DataPrimitive was removed!");
        }

        // neue Leere Ergebnisses-Liste
        In2sMCDResults results = new In2sMCDResults(this);

        if ( ! (myRingBuffer == null)) {
            //Pruefen ob so viele Ergebnisse vorhanden
            int iAvailResults = myRingBuffer.size();
            if (intNumberOfResults == 0 || intNumberOfResults > iAvailResults) {
                intNumberOfResults = iAvailResults;
            }
            for (int i = 0; i < intNumberOfResults; i++) {
                // Results are removed as they are copied, so each one can be fetched only once.
                In2sMCDResult res = (In2sMCDResult)myRingBuffer.removeFirst();
                results.addWithContent(res);
            }
        }
        return results;
    }


    public MCDDatatypeAsciiStrings getFilter (final boolean bReceived) throws In2sMCDSystemException {
        // filtering is not supported
        throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
    }


    /**
     * Returns the result state without the validity checks that getResultState performs.
     */
    public In2sMCDResultState getIn2sResultState () {
        return this.myResultState;
    }


    public MCDDatatypeAsciiStrings getNewAsciiStrings () {
        return new In2sMCDDatatypeAsciiStrings();
    }


    /**
     * Zero until a buffer exists; after that, the number of results not yet fetched.
     */
    public int getNoOfResults () {
        if (myRingBuffer == null) {
            return 0;
        }
        return myRingBuffer.size();
    }


    /**
     * The repetition methods report METHOD_PART_NOT_IMPLEMENTED, whereas the filter methods report
     * METHOD_NOT_IMPLEMENTED.
     */
    public int getRepetitionState () throws In2sMCDSystemException {
        // repetition is not supported
        throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_PART_NOT_IMPLEMENTED);
    }


    public int getRepetitionTime () throws In2sMCDProgramViolationException, In2sMCDSystemException {
        // repetition is not supported
        throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_PART_NOT_IMPLEMENTED);
    }


    public int getResultBufferSize () {
        return this.myBufferSize;
    }


    /**
     * Checks the primitive first and then its logical link; each raises eRT_OBJECT_DISCONNECTED
     * with its own message.
     */
    public MCDResultState getResultState () throws In2sMCDProgramViolationException {
        if (!isValid()) {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID, "DataPrimitive already removed!");
        }
        if (!myProducerLogicalLink.isValid()) {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID, "The LogicalLink for this DataPrimitive was removed!");
        }
        return this.myResultState;
    }


    public boolean isFilterModeSet () throws In2sMCDSystemException {
        // filtering is not supported
        throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
    }


    /**
     * Buffers the temporary result prepared by the latest executeAsync; putToRingBuffer ignores it
     * if it is null.
     */
    public synchronized void notifyAsyncFinished () {
        putToRingBuffer(myTmpResult);
    }


    /**
     * Appends at the newest end and drops null results. With a size of 10, the 11th append fires
     * PrimitiveBufferOverflowEvent and then removes the oldest result, bringing the count back to
     * 10.
     */
    public synchronized void putToRingBuffer (MCDResult result) {
        if (myRingBuffer == null) {
            myRingBuffer = new LinkedList();
        }
        if (result != null) {
            this.myRingBuffer.addLast(result);
            if (this.myRingBuffer.size() > myBufferSize) {

                // Die Anzahl der Results ist bereit ueberschritten, also aeltestes eintrag loeschen
                final PrimitiveBufferOverflowEvent overflowEvent = new PrimitiveBufferOverflowEvent(this);
                In2sMCDServer.getInstance().getEventLogic().informHandler(overflowEvent);
                myRingBuffer.removeFirst();
            }
        }
    }


    public void removeFilter () throws In2sMCDSystemException {
        // filtering is not supported
        throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
    }


    public void setFilter (boolean bReceived, MCDDatatypeAsciiStrings mcdDataQualifier) {

    }


    public void setRepetitionTime (int cycleTime) throws MCDException {
        // repetition is not supported
        throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_PART_NOT_IMPLEMENTED);
    }


    /**
     * Accepts values from 1 to 65534. The buffer is replaced by a new empty list, so results not
     * yet fetched are discarded even when the size is unchanged; the new size applies to later
     * appends.
     */
    public void setResultBufferSize (int intResultBufferSize) throws In2sMCDParameterizationException {
        if (intResultBufferSize < 1 || intResultBufferSize > 65534) {
            final String msg = "Parameter: " + intResultBufferSize + " not in [1,65534]";
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_OUT_OF_RANGE, msg);
        }
        myRingBuffer = new LinkedList();
        myBufferSize = intResultBufferSize;
    }


    public void startRepetition () throws In2sMCDProgramViolationException, In2sMCDShareException, In2sMCDSystemException {
        // repetition is not supported
        throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_PART_NOT_IMPLEMENTED);
    }


    public void stopRepetition () throws In2sMCDProgramViolationException, In2sMCDShareException, In2sMCDSystemException {
        // repetition is not supported
        throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_PART_NOT_IMPLEMENTED);
    }


    public void updateRepetitionParameters () throws In2sMCDProgramViolationException, In2sMCDSystemException {
        // repetition is not supported
        throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_PART_NOT_IMPLEMENTED);
    }

}
