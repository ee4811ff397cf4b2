/*
 * Holds the FIFO of diagnostic primitives for a logical link together with the queue's activity
 * state. The state is 25857, 25858 or 25859: setActivityState sends LinkActivityStateIdleEvent,
 * RunningEvent or SuspendedEvent respectively to every In2sMCDLogicalLink in the server's wrapper
 * list for the producer link, through the server's event logic. Adding a primitive moves 25857 to
 * 25858; removing the last one returns to 25857 unless the state is 25859. suspend and resume move
 * into and out of 25859, and clearQueue cancels all queued primitives and announces
 * LinkQueueClearedEvent.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDiagComPrimitive;
import asam.d.MCDException;

import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.mcdEvents.LinkActivityStateIdleEvent;
import com.jalsazo.mcd3d.api.d.mcdEvents.LinkActivityStateRunningEvent;
import com.jalsazo.mcd3d.api.d.mcdEvents.LinkActivityStateSuspendedEvent;
import com.jalsazo.mcd3d.api.d.mcdEvents.LinkQueueClearedEvent;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Queue;
import java.util.Vector;
import java.util.concurrent.ConcurrentLinkedQueue;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/*
 * Instruction queue
 *
 */
public class In2sInstructionQueue
{

    private Queue<MCDDiagComPrimitive> myInstructionQueue = new ConcurrentLinkedQueue<>();

    /**
     * This limit is checked only by isInstructionQueueFull; addInstruction queues primitives
     * without looking at it.
     */
    private int myQueueSize = Integer.MAX_VALUE / 2;

    /**
     * Starts in 25857, the state for which setActivityState sends idle events.
     */
    private int myQueueState = 25857;

    /**
     * Holds one of the two values that setQueueErrorMode accepts.
     */
    private int myQueueErrorMode = 25601;

    public In2sMCDLogicalLinkInternal myProducerLogicalLink;

    public In2sInstructionQueue(In2sMCDLogicalLinkInternal parentLink) {
        myProducerLogicalLink = parentLink;

    }

    public void addInstruction(MCDDiagComPrimitive primitive) throws In2sMCDProgramViolationException {

        // Any primitive that is not an In2sMCDDiagComPrimitive makes this cast throw
        // ClassCastException.
        In2sMCDDiagComPrimitive internalPrimitive = (In2sMCDDiagComPrimitive) primitive;

        // Only synchronous execution is rejected while suspended; asynchronous primitives can
        // still be queued in state 25859.
        if (internalPrimitive.isExecuteSync() && myQueueState == 25859) {
            if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG))
                In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, "A DiagCommPrimitive can't be executed by executeSync() while the instruction queue is in state SUSPENDED!");
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_ACTIVITY_STATE_SUSPENDED, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE, "A DiagCommPrimitive can't be executed by executeSync() while the instruction queue is in state SUSPENDED!");
        }

        if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE))
            In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "addInstuction Size of queue: " + myInstructionQueue.size());

        // wait until the primitive has left the queue
        while( myInstructionQueue.contains(primitive)) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException ie) {
                // The interrupt flag is restored and the method returns without queueing the
                // primitive and without reporting an error to the caller.
                Thread.currentThread().interrupt();
                return;
            }
        }

        // The counters and flags are reset before the primitive becomes visible in the queue, so a
        // primitive queued again starts fresh.
        internalPrimitive.setResetCounter();
        internalPrimitive.setSuccessfullySend(false);
        internalPrimitive.resetRequestCounter();
        internalPrimitive.setState(25090);

        synchronized (this) {
            //Primitive should be added to the queue
            myInstructionQueue.offer(primitive);

            // Only the idle state changes to running here; a suspended queue stays in 25859 when
            // primitives are added.
            if (myQueueState == 25857) setActivityState(25858);
        }

    }

    /**
     * Returns without events when the state does not change. An unknown value returns from the
     * default case before the assignment, so myQueueState keeps its old value. Events are sent
     * while holding the wrapper list's lock, and the new state is stored only after all of them
     * are queued.
     */
    private void setActivityState(int newQueueState) {
        if (newQueueState == myQueueState)
            //State is already that one that should be changed to
            return;

        In2sMCDServer _myServer = In2sMCDServer.getInstance();

        Vector workVector = _myServer.getLinkWrapperList(myProducerLogicalLink);

        synchronized (workVector) {
            Iterator handlerIterator = workVector.iterator();

            Object linkObj = null;

            switch (newQueueState) {

                case 25857:
                    while (handlerIterator.hasNext()) {
                        linkObj = handlerIterator.next();

                        if (linkObj instanceof In2sMCDLogicalLink) {
                            In2sMCDServer.getInstance().getEventLogic().informHandler(new LinkActivityStateIdleEvent((In2sMCDLogicalLink) linkObj, newQueueState));
                        }
                    }
                    break;

                case 25858:
                    while (handlerIterator.hasNext()) {
                        linkObj = handlerIterator.next();

                        if (linkObj instanceof In2sMCDLogicalLink) {
                            In2sMCDServer.getInstance().getEventLogic().informHandler(new LinkActivityStateRunningEvent((In2sMCDLogicalLink) linkObj, newQueueState));
                        }
                    }
                    break;

                case 25859:
                    while (handlerIterator.hasNext()) {
                        linkObj = handlerIterator.next();

                        if (linkObj instanceof In2sMCDLogicalLink) {
                            In2sMCDServer.getInstance().getEventLogic().informHandler(new LinkActivityStateSuspendedEvent((In2sMCDLogicalLink) linkObj, newQueueState));
                        }
                    }
                    break;

                default:
                    return;
            }
        }

        //Set the new Queue state
        myQueueState = newQueueState;
    }

    public void clearQueue(boolean fromSuspended) throws In2sMCDProgramViolationException {

        // Error code 53323 is used when the state is 25858, and 53322 for any other state except
        // 25859.
        if (fromSuspended && myQueueState != 25859) {
            int errCode = (myQueueState == 25858) ? 53323 : 53322;

            throw new In2sMCDProgramViolationException(errCode, 1411, "To clear queue it must be in state ACTIVITY_SUSPENDED!");
        }

        // The primitives are cancelled from a copy, so cancelling may take them out of the live
        // queue without disturbing this iteration.
        Vector toClearCopy = new Vector(myInstructionQueue.size());
        toClearCopy.addAll(myInstructionQueue);


        //Cancel all primitives
        Object queueObj = null;

        Iterator queueIterator = toClearCopy.iterator();
        while (queueIterator.hasNext()) {
            queueObj = queueIterator.next();

            if (queueObj instanceof In2sMCDDiagComPrimitive) {
                // cancel is used when clearing from suspended, and cancelUnchecked otherwise.
                if (fromSuspended)
                    ((In2sMCDDiagComPrimitive) queueObj).cancel();
                else
                    ((In2sMCDDiagComPrimitive) queueObj).cancelUnchecked();
            }
        }

        // If any primitive is still queued after cancelling, the state does not change and no
        // cleared event is sent. Otherwise the state is assigned directly rather than through
        // setActivityState, so no idle events are sent.
        if (myInstructionQueue.size() == 0) {
            //alle wurden storniert
            if (!fromSuspended) {
                //Falls man nicht von der Suspended Schiene kommt (dann bleibt man dort)
                myQueueState = 25857;
            }

            //Queue Cleared event
            Vector workVector = In2sMCDServer.getInstance().getLinkWrapperList(myProducerLogicalLink);

            synchronized (workVector) {
                Iterator handlerIterator = workVector.iterator();

                Object linkObj = null;
                while (handlerIterator.hasNext()) {
                    linkObj = handlerIterator.next();

                    if (linkObj instanceof In2sMCDLogicalLink) {
                        In2sMCDServer.getInstance().getEventLogic().informHandler(new LinkQueueClearedEvent((In2sMCDLogicalLink) linkObj));
                    }
                }
            }


        }

    }

    public synchronized boolean contains(MCDDiagComPrimitive primitive) {
        return myInstructionQueue.contains(primitive);
    }

    public synchronized int getActivityState() {
        return myQueueState;
    }

    public int getQueueErrorMode() {
        return myQueueErrorMode;
    }

    public long getQueueFillingLevel() {
        return myInstructionQueue.size();
    }

    public long getQueueSize() {
        return myQueueSize;
    }

    /**
     * Compares the producer link by identity, so an equal but different link object does not
     * count. A null link throws.
     */
    public synchronized boolean isEmpty(In2sMCDLogicalLink baseLink) throws MCDException {
        if (baseLink == null)
            throw In2sLogger.createException(MCDErrorCodes.ePAR_INVALID_TYPE, In2sMCDErrorVendorCodes.PARAMETER_INVALID, "The given link must not be null!");

        Object queueObj = null;
        In2sMCDDiagComPrimitive nextPrimitive = null;

        Iterator queueIterator = myInstructionQueue.iterator();
        while (queueIterator.hasNext()) {
            queueObj = queueIterator.next();

            if (queueObj instanceof In2sMCDDiagComPrimitive) {
                nextPrimitive = (In2sMCDDiagComPrimitive) queueObj;

                if (nextPrimitive.getProducerLogicalLink() == baseLink) return false;
            }
        }

        return true;
    }

    public boolean isEmpty() {
        return (myInstructionQueue.isEmpty());
    }

    /**
     * Example: after setQueueSize(3), three queued primitives give true, two give false, and four
     * cause an exception.
     */
    public boolean isInstructionQueueFull() throws In2sMCDProgramViolationException {
        if (myInstructionQueue.size() > myQueueSize)
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.UNEXPECTED_ERROR, "The number of currently contained items within the Instruction-Queue is greater than the maximal number of items!");
        else if (myInstructionQueue.size() == myQueueSize) return true;

        return false;
    }

    public synchronized boolean remove(Object obj) {
        boolean result = false;

        result = myInstructionQueue.remove(obj);

        if (myInstructionQueue.size() <= 0 && myQueueState != 25859) {
            setActivityState(25857);
        }

        return result;
    }

    /**
     * poll returns null on an empty queue rather than throwing, so in that case null is returned
     * as well.
     */
    public synchronized In2sMCDDiagComPrimitive removeFirst() {
        Object primitive = null;

        try {
            primitive = myInstructionQueue.poll();
        } catch (NoSuchElementException nse) {
            return null;
        }

        // This check runs even when nothing was polled, so polling an empty queue in state 25858
        // switches it to 25857 and sends idle events.
        if (myInstructionQueue.size() <= 0 && myQueueState != 25859) {
            setActivityState(25857);
        }

        if (primitive instanceof In2sMCDDiagComPrimitive)
            return (In2sMCDDiagComPrimitive) primitive;

        return null;
    }


    public synchronized void resume() throws In2sMCDProgramViolationException {
        // Resume is allowed only from 25859. It goes to 25857 when the queue is empty and to 25858
        // otherwise; any other state throws with the same codes as clearQueue.
        if (getActivityState() == 25859) {
            if (myInstructionQueue.size() <= 0) {
                //Queue ist leer
                setActivityState(25857);
            } else {
                setActivityState(25858);
            }
        } else {
            int errCode = (myQueueState == 25858) ? 53323 : 53322;

            throw new In2sMCDProgramViolationException(errCode, 1411, "Resume logical link failed. Link must be in activity state SUSPENDED!");
        }
    }

    /**
     * @param queueErrorMode  the QueueErrorMode like specified in MCDServerInfo
     */
    public synchronized void setQueueErrorMode(int queueErrorMode) throws In2sMCDParameterizationException {
        // Any value other than these two throws and leaves the current mode unchanged.
        if (queueErrorMode == 25601 || queueErrorMode == 25602)
            this.myQueueErrorMode = queueErrorMode;
        else {
            In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "Error Mode can only be set to eQUEUE_BREAK_ON_ERROR or eQUEUE_IGNORE_ERRORS!");
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_UNEXPECTED_VALUE, "Error Mode can only be set to eQUEUE_BREAK_ON_ERROR or eQUEUE_IGNORE_ERRORS!");
        }
    }

    public synchronized void setQueueSize(int queuesize) throws In2sMCDParameterizationException {
        // Zero is accepted; with a size of 0, isInstructionQueueFull returns true even for an
        // empty queue.
        if (queuesize < 0)
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_OUT_OF_RANGE, "Queue size must not be less than 0!");
        else if (queuesize > Integer.MAX_VALUE)
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_OUT_OF_RANGE, "Queue size >= In2sMCDServer.MAX_VALUE: " + Integer.MAX_VALUE + " not supported.");

        this.myQueueSize = queuesize;
    }

    public synchronized void suspend() throws In2sMCDProgramViolationException {
        // Suspending works from either other state; calling it again while already in 25859
        // throws.
        if (getActivityState() != 25859)
            setActivityState(25859);
        else
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_ACTIVITY_STATE_SUSPENDED, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE);

    }

}
