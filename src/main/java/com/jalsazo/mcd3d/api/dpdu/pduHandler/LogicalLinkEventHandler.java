/*
 * Receives D-PDU API event notifications for one runtime logical link, pulls each queued event
 * item and routes it by item type to result, status, error or info handling. Result items become
 * MCD results on the diagnostic primitive found by its hCoP handle. They are stored directly, or
 * put in a ring buffer with a PrimitiveResultEvent for repeated or cyclic services. Status and
 * error items either finish that primitive through finishExecution and finishWithError or, when no
 * primitive handle is set and the channel matches the link's handleCLL, go as link events to each
 * wrapper of the link. In test-suite mode the drain is queued on a shared executor through
 * EventCallbackTask; otherwise it runs on the thread that called eventCallback.
 */
package com.jalsazo.mcd3d.api.dpdu.pduHandler;

import asam.d.MCDException;
import asam.d.MCDProject;

import com.jalsazo.mcd3d.api.d.In2sMCDDataPrimitive;
import com.jalsazo.mcd3d.api.d.In2sMCDDiagComPrimitive;
import com.jalsazo.mcd3d.api.d.In2sMCDDiagService;
import com.jalsazo.mcd3d.api.d.In2sMCDLogicalLink;
import com.jalsazo.mcd3d.api.d.In2sMCDLogicalLinkInternal;
import com.jalsazo.mcd3d.api.d.In2sMCDObject;
import com.jalsazo.mcd3d.api.d.In2sMCDProject;
import com.jalsazo.mcd3d.api.d.In2sMCDResponses;
import com.jalsazo.mcd3d.api.d.In2sMCDResult;
import com.jalsazo.mcd3d.api.d.In2sMCDServer;
import com.jalsazo.mcd3d.api.d.In2sMCDSystemConfiguration;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDError;
import com.jalsazo.mcd3d.api.d.mcdEvents.CommunicationStoppedEvent;
import com.jalsazo.mcd3d.api.d.mcdEvents.LinkErrorEvent;
import com.jalsazo.mcd3d.api.d.mcdEvents.LinkEvent;
import com.jalsazo.mcd3d.api.d.mcdEvents.LinkOpenedEvent;
import com.jalsazo.mcd3d.api.d.mcdEvents.PrimitiveCanceledDuringExecutionEvent;
import com.jalsazo.mcd3d.api.d.mcdEvents.PrimitiveResultEvent;
import com.jalsazo.mcd3d.api.d.mcdEvents.PrimitiveTerminatedEvent;
import com.jalsazo.mcd3d.api.d.mcdEvents.SystemClampStateChangedEvent;
import com.jalsazo.mcd3d.api.utils.TaskExecutor;
import com.jalsazo.mcd3d.pduApi220.PduApi;
import com.jalsazo.mcd3d.pduApi220.PduErrorData;
import com.jalsazo.mcd3d.pduApi220.PduEventHandler;
import com.jalsazo.mcd3d.pduApi220.PduEventItem;
import com.jalsazo.mcd3d.pduApi220.PduInfoData;
import com.jalsazo.mcd3d.pduApi220.PduResultData;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
public class LogicalLinkEventHandler extends PduEventHandler {

    /**
     * Shared by every handler instance and created once at class load, and only when the system
     * configuration reports test-suite mode; in any other mode it stays null.
     */
    private static TaskExecutor testSuiteExecutor = null;

    static {
        if (In2sMCDSystemConfiguration.getInstance().isTestsuite()) {
            testSuiteExecutor = new TaskExecutor(1);
        }
    }

    //The according runtime link where the event handler belongs to....
    public In2sMCDLogicalLinkInternal logicalLink = null;

    /**
     * Set by the constructor when the link's database location reports type 259; it stays false
     * for a null link or when reading the location throws.
     */
    public boolean isDbLocation = false;

    /**
     * When true, the drain loop stops before fetching the next item, unless both client and
     * channel handles are 0xFFFFFFFF.
     */
    public boolean deactivated = false;

    /**
     * A null link is accepted; the handler can then still drain the queue when both handles are
     * 0xFFFFFFFF, but primitive and link events are only logged.
     */
    public LogicalLinkEventHandler(In2sMCDLogicalLinkInternal link) {
        this.logicalLink = link;
        if (link != null) {
            try {
                if (link.getDbObject().getDbLocation().getType() == 259) {
                    isDbLocation = true;
                }
            } catch (MCDException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * In test-suite mode the drain is wrapped in an EventCallbackTask and given to the shared
     * executor instead of running here. The method returns true whether or not any item was
     * retrieved or handled.
     */
    @Override
    /**
     * Notify that an event is available
     * This should be called mainly when an event changes from state no event to
     * event available
     * Here we get events of type:.... e.g., status indication, result indication
     */
    public boolean eventCallback(long reserved0, long l_hClient, long l_hChannel,
                                 long l_eventType, long l_EventInstance) {
        if (In2sMCDSystemConfiguration.getInstance().isTestsuite()) {
            testSuiteExecutor.execute(new EventCallbackTask(this, l_hClient, l_hChannel));
        } else {
            this.drainEventQueue(l_hClient, l_hChannel);
        }

        return true;
    }

    /**
     * Static entry point used by EventCallbackTask, since drainEventQueue itself is private.
     */
    public static void drainEventQueueFor(LogicalLinkEventHandler h,
                                          long l_hClient,
                                          long l_hChannel) {
        h.drainEventQueue(l_hClient, l_hChannel);
    }

    /**
     * The first loop condition lets the queue drain even with no link or with deactivated
     * set, but only when both client and channel are 0xFFFFFFFF. Otherwise the link must exist,
     * its handleCLL must not be 0xFFFFFFFF, and callbacks must be enabled.
     */
    private void drainEventQueue(long l_hClient, long l_hChannel) {
        // One PduEventItem is reused for every fetch; pduGetEventItem overwrites it, so its data
        // must be handled before the next iteration.
        PduEventItem final_PduEventItem = new PduEventItem();
        long l_hCoP = 0XFFFFFFFFL;
        int i_ItemType = 0;
        int status = 0;

        if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE)) {
            if (this.logicalLink != null) {
                if ((this.logicalLink.getDiagComPrimByHandle(0x0) != null) &&
                        (this.logicalLink.getDiagComPrimByHandle(0x0).getPduApiHandle() != null)) {
                    In2sLogger.log(this, In2sLogger.LEVEL_TRACE,
                            "EventCallback (Server: LL" + this.logicalLink.getComLogicalLinkHandle() + " Diagcom: " +
                                    this.logicalLink.getDiagComPrimByHandle(0x0).getPduApiHandle().toLongValue() +
                                    ")");
                } else {
                    In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "EventCallback (Server: LL" +
                            this.logicalLink.getComLogicalLinkHandle() + ")");
                }
            } else {
                In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "Just Do it!!!!");
            }
        }
        // Loop as long as you don't run into empty event queue or other error
        // and as long as the callback routine is not temp. disabled
        while (status == 0 &&
                (((deactivated == false) && ((this.logicalLink != null) &&
                        (logicalLink.handleCLL != 0XFFFFFFFFL))) || ((l_hClient == 0xFFFFFFFFL) &&
                (l_hChannel == 0xFFFFFFFFL)))) {

            In2sLogger.log(this, In2sLogger.LEVEL_TRACE,
                    "Retrieving event for hCll: " + l_hChannel);

            status = PduApi.pduGetEventItem(l_hClient, l_hChannel, final_PduEventItem);
            In2sLogger.log(this, In2sLogger.LEVEL_TRACE,
                    "Successfully retrieved event for hCll " + l_hChannel + " with status code " + status);
            if (status == 0) {
                Object l_EventItem = final_PduEventItem.getData();

                l_hCoP = final_PduEventItem.gethCoP();
                i_ItemType = (int)final_PduEventItem.getItemType();
                // Item type codes are cast to int; any value outside the four handled cases is
                // logged as an error and the loop continues with the next item.
                switch (i_ItemType) {
                    case 4864: // PDU_IT_RESULT
                        handleResultEvent(l_EventItem, l_hCoP);
                        break;
                    case 4865: // PDU_IT_STATUS
                        handleStatusEvent(l_EventItem, l_hClient, l_hChannel, l_hCoP);
                        break;
                    case 4866: // PDU_IT_ERROR
                        handleErrorEvent(l_EventItem, l_hChannel, l_hCoP);
                        break;
                    case 4867: // PDU_IT_INFO
                        handleInfoEvent(l_EventItem);
                        break;
                    default:
                        In2sLogger.log(this, In2sLogger.LEVEL_ERROR,
                                "EventItem is of unknown type " + i_ItemType);
                }
            } else if (status == 113) {
                // event queue is empty
                In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "Leaving callback routine as the event queue is empty");
                break;
            } else {
                // Any other non-zero status ends the drain without a log entry; the remaining
                // items stay queued until the next callback.
                break;
            }
        }
        if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE)) {
            if (this.logicalLink != null) {
                if (this.logicalLink.getDiagComPrimByHandle(0x0) != null) {
                    In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "EventCallback Exit (Server: LL" +
                            this.logicalLink.getComLogicalLinkHandle() + " Diagcom: " +
                            this.logicalLink.getDiagComPrimByHandle(0) +
                            ")");
                } else {
                    In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "EventCallback Exit (Server: LL" +
                            this.logicalLink.getComLogicalLinkHandle() + ")");
                }
            }
        }
    }

    /**
     * Only info code 32880 is acted on; any other info code, or a non-PduInfoData item, is
     * ignored.
     */
    private void handleInfoEvent(Object item) {
        In2sLogger.log(this, In2sLogger.LEVEL_TRACE,
                "Handling PDUEvent of type PDU_IT_INFO");
        if (item instanceof PduInfoData) {
            long l_ItemEventCode = ((PduInfoData) item).getInfoCode();
            // PDU_INFO_MODULE_LIST_CHG
            if (32880L == l_ItemEventCode) {
                // The server is flagged before the event is sent. The event is sent only when the
                // server's project is an In2sMCDProject, and its extra info data is narrowed to
                // int.
                In2sMCDServer.getInstance().setInterfacesListChanged();
                MCDProject myIP = In2sMCDServer.getInstance().getProject();
                if (myIP instanceof In2sMCDProject) {
                    In2sMCDProject targetIP = (In2sMCDProject) myIP;
                    SystemClampStateChangedEvent event = new SystemClampStateChangedEvent(
                            targetIP.getProducerSystem(), "PDU_INFO_MODULE_LIST_CHG",
                            (int) ((PduInfoData) item).getExtraInfoData()
                    );
                    In2sMCDServer.getInstance().getEventLogic().informHandler(event);
                }
            }
        }
    }

    /**
     * A result reaches indicateResult only with a defined hCoP, a non-null link, a primitive
     * registered under that handle and a non-empty data array; each failing case is logged, except
     * empty or null data, which is dropped without a log entry.
     */
    private void handleResultEvent(Object item, long copHandle) {
        In2sLogger.log(this, In2sLogger.LEVEL_TRACE,
                "Handling PDUEvent of type PDU_IT_RESULT");
        if (item instanceof PduResultData) {
            // 0xFFFFFFFF is PDU_HANDLE_UNDEF
            if ((copHandle != 0xFFFFFFFFL) && (this.logicalLink != null)) {
                In2sMCDDiagComPrimitive cop = this.logicalLink.getDiagComPrimByHandle(copHandle);
                // Debug check only: compares the incoming handle with the PDU API handle of the
                // primitive registered under handle 0 and logs when they differ; it does not
                // change which primitive receives the result.
                if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG) &&
                        (this.logicalLink.getDiagComPrimByHandle(0x0) != null) &&
                        (this.logicalLink.getDiagComPrimByHandle(0x0).getPduApiHandle() !=
                                null) &&
                        (this.logicalLink.getDiagComPrimByHandle(0x0).getPduApiHandle().
                                toLongValue() != copHandle)) {
                    In2sLogger.log(this, In2sLogger.LEVEL_DEBUG,
                            "PDU_IT_RESULT CopHandles are not equal(ServerHandle/PDU-API Handle: (" +
                                    this.logicalLink.getDiagComPrimByHandle(0x0).getPduApiHandle().
                                            toLongValue() + "/" + copHandle + ")");
                }
                if (cop != null) {
                    PduResultData p_item = (PduResultData) item;
                    byte[] l_ResultData = p_item.getDataBytes();

                    if (l_ResultData != null && l_ResultData.length > 0)
                        indicateResult(l_ResultData, cop, extractTimestamps(p_item), p_item.getUniqueRespIdentifier());
                } else {
                    In2sLogger.log(this, In2sLogger.LEVEL_ERROR,
                            "PDU_IT_RESULT no ComPrimitive found for handle: " + copHandle);
                }
            } else if (copHandle != 0xFFFFFFFFL) {
                In2sLogger.log(this, In2sLogger.LEVEL_ERROR,
                        "PDU_IT_RESULT no LogicalLink available!");
            } else {
                In2sLogger.log(this, In2sLogger.LEVEL_ERROR,
                        "PDU_IT_RESULT for hCoP PDU_HANDLE_UNDEF received!");
            }
        } else {
            In2sLogger.log(this, In2sLogger.LEVEL_ERROR,
                    "PDU_IT_RESULT is no PduResultData item!");
        }
    }

    /**
     * Status items must arrive as a Long; any other item type is ignored. A defined hCoP targets a
     * single primitive, an undefined hCoP targets the whole link.
     */
    private void handleStatusEvent(Object item, long l_hClient, long l_hChannel, long copHandle) {
        In2sLogger.log(this, In2sLogger.LEVEL_TRACE,
                "Handling PDUEvent of type PDU_IT_STATUS");
        int l_ItemEventCode;
        if (item instanceof Long) {
            int itemEventValue = ((Long) item).intValue();

            if (copHandle != 0xFFFFFFFFL) {

                if (this.logicalLink != null) {
                    In2sMCDDiagComPrimitive cop = this.logicalLink.getDiagComPrimByHandle(copHandle);
                    if (cop != null) {
                        l_ItemEventCode = itemEventValue;
                        // primitive terminated normally
                        if (32786 == l_ItemEventCode) {
                            finishExecution(cop, false, this.logicalLink);
                        }
                        // primitive canceled
                        else if (32787 == l_ItemEventCode) {
                            // The cancel is applied only when the primitive's own PDU API handle
                            // equals the event's hCoP. The error is stored first so the primitive
                            // holds an error result before finishExecution sends the canceled
                            // event.
                            if ((cop.getPduApiHandle() != null) && (cop.getPduApiHandle().toLongValue() == copHandle)) {
                                // report an error for the primitive, then finish it as canceled
                                finishWithError(new In2sMCDError(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.DIAGCOMM_CANCELED_RUNNING), cop);
                                finishExecution(cop, true, this.logicalLink);
                            }
                        }
                    } else {
                        String traceMsg = "";
                        if (logicalLink != null) {
                            traceMsg = " " + logicalLink.handleCLL + " / " + logicalLink.handleMod;
                        }
                        In2sLogger.log(this, In2sLogger.LEVEL_ERROR,
                                "PDU_IT_STATUS no ComPrimitive found for handle: " + copHandle + traceMsg);
                    }
                } else {
                    In2sLogger.log(this, In2sLogger.LEVEL_ERROR,
                            "PDU_IT_STATUS no Internal Link: " + copHandle + " " + l_hChannel + " " + l_hClient);
                }
            } else {
                // Link-level status is accepted only when the event's channel equals this link's
                // handleCLL, so events for another channel are not reported as this link's state.
                if ((this.logicalLink == null) || (l_hChannel != this.logicalLink.handleCLL)) {
                    In2sLogger.log(this, In2sLogger.LEVEL_ERROR,
                            "PDU_IT_STATUS for hCoP PDU_HANDLE_UNDEF or mismatch runtime link <--> d-pdu api link received!");
                    return;
                } else {
                    notifyLinkStatusChange(item);
                }
            }
        }
    }

    /**
     * Code 32849 sends a CommunicationStoppedEvent and 32848 a LinkOpenedEvent; any other code
     * sends nothing.
     */
    private void notifyLinkStatusChange(Object item) {
        int l_ItemEventCode;
        l_ItemEventCode = ((Long) item).intValue();
        if ((32849 == l_ItemEventCode) ||
                (32848 == l_ItemEventCode)) {
            LinkEvent linkEvent = null;
            // The wrapper list is copied into a new ArrayList, so the loop walks a snapshot. Each
            // In2sMCDLogicalLink wrapper gets its own event object; other entries are skipped.
            List linkList = new ArrayList(In2sMCDServer.getInstance().getLinkWrapperList(this.logicalLink));
            for (Object aLinkList : linkList) {
                if (aLinkList instanceof In2sMCDLogicalLink) {
                    if (32849 == l_ItemEventCode) {
                        linkEvent = new CommunicationStoppedEvent((In2sMCDLogicalLink) aLinkList);
                    } else if (32848 == l_ItemEventCode) {
                        linkEvent = new LinkOpenedEvent((In2sMCDLogicalLink) aLinkList);
                    }
                    In2sMCDServer.getInstance().getEventLogic().informHandler(linkEvent);
                }
            }
        }
    }

    /**
     * For a known primitive the PDU error code becomes an internal MCD error via finishWithError
     * only; finishExecution is not called from this path.
     */
    private void handleErrorEvent(Object item, long l_hChannel, long copHandle) {
        In2sLogger.log(this, In2sLogger.LEVEL_TRACE,
                "Handling PDUEvent of type PDU_IT_ERROR");
        if (item instanceof PduErrorData) {
            if (copHandle != 0xFFFFFFFFL) {
                if (this.logicalLink != null) {
                    // With a defined hCoP but no link, the item is dropped without a log entry.
                    In2sMCDDiagComPrimitive cop = this.logicalLink.getDiagComPrimByHandle(copHandle);
                    if (cop != null) {
                        PduErrorData p_item = (PduErrorData) item;
                        int l_ErrorCode = (int) p_item.getMyErrorCodeId();
                        finishWithError(new In2sMCDError(MCDErrorCodes.eRT_INTERNAL_ERROR, l_ErrorCode), cop);
                    } else {
                        In2sLogger.log(this, In2sLogger.LEVEL_ERROR,
                                "PDU_IT_ERROR no ComPrimitive found for handle: " + copHandle);
                    }
                }
            } else {
                // As for status items, link errors are accepted only for this link's own channel.
                if ((this.logicalLink == null) || (l_hChannel != this.logicalLink.handleCLL)) {
                    In2sLogger.log(this, In2sLogger.LEVEL_ERROR,
                            "PDU_IT_ERROR for hCoP PDU_HANDLE_UNDEF received!");
                    return;
                }
                PduErrorData p_item = (PduErrorData) item;
                int l_ErrorCode = (int) p_item.getMyErrorCodeId();
                // these link errors are sent to all referencing LinkWrappers
                if (l_ErrorCode == 258) {
                    In2sMCDError myError = new In2sMCDError(MCDErrorCodes.eRT_INTERNAL_ERROR, l_ErrorCode);
                    List linkList = new ArrayList(In2sMCDServer.getInstance().getLinkWrapperList(this.logicalLink));
                    for (Object aLinkList : linkList) {
                        if (aLinkList instanceof In2sMCDLogicalLink) {
                            LinkErrorEvent myEvent = new LinkErrorEvent((In2sMCDLogicalLink) aLinkList, myError);
                            In2sMCDServer.getInstance().getEventLogic().informHandler(myEvent);
                        }
                    }
                } else {
                    In2sLogger.log(this, In2sLogger.LEVEL_ERROR,
                            "PDU_IT_ERROR for hCoP PDU_HANDLE_UNDEF received!");
                }
            }
        }
    }

    /**
     * Only the first flag element is read. 0xC0 yields both timestamps, 0x80 only the
     * transmit-done one, 0x40 only the start one; zero or any other value returns null. Example:
     * flags[0] 0x80 with a transmit-done time of 1000 gives {1000, null}.
     */
    private BigInteger[] extractTimestamps(PduResultData mcdResultData) {
        BigInteger[] aryTimestampData = null;
        short[] timestampData = mcdResultData.getTimestampFlags().getFlagData();
        long txDoneTimeStamp = mcdResultData.getTxMsgDoneTimestamp();
        long resultTimeStamp = mcdResultData.getStartMsgTimestamp();
        if (timestampData[0] != (short) 0x00) {
            if (timestampData[0] == (short) 0xC0) {
                aryTimestampData = new BigInteger[]{BigInteger.valueOf(txDoneTimeStamp),
                        BigInteger.valueOf(resultTimeStamp)};
            } else if (timestampData[0] == (short) 0x80) {
                aryTimestampData = new BigInteger[]{BigInteger.valueOf(txDoneTimeStamp),
                        null};
            } else if (timestampData[0] == (short) 0x40) {
                aryTimestampData = new BigInteger[]{null,
                        BigInteger.valueOf(resultTimeStamp)};
            }
        }
        return aryTimestampData;
    }

    /**
     * Completes a primitive after a terminate or cancel status. Synchronous primitives are removed
     * as the link's running primitive and their waiting caller is released. Asynchronous ones must
     * be In2sMCDDataPrimitive, since they are cast without a check.
     */
    public void finishExecution(In2sMCDDiagComPrimitive state, boolean error, In2sMCDLogicalLinkInternal eventOrigin) {
        if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE) &&
                (state.getPduApiHandle() != null)) {
            In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "enter finishExecution with CopHandle: " +
                    state.getPduApiHandle().toLongValue());
        }

        if (state.isExecuteSync()) {
            eventOrigin.removeCurrentRunningDiagComPrimitive();
            // Nachdem Job synchron ausgefuehrt wurde, wird gesperrte Run-Methode wieder freigegeben!
            state.notifySyncFinished();
            state.setInPDUAPIQueue(false);
        } else {
            // A service whose repetition state is 26370 keeps running: async-finished notification
            // and the terminated or canceled event are skipped and only the current repetition
            // cycle is marked finished.
            boolean isRepetitionProcessingActive = false;
            In2sMCDDataPrimitive asyncState = (In2sMCDDataPrimitive) state;
            try {
                if (asyncState instanceof In2sMCDDiagService) {
                    if (((In2sMCDDiagService) asyncState).getRepetitionState() ==
                            26370) {
                        isRepetitionProcessingActive = true;
                    }
                }
            } catch (MCDException e) {
                e.printStackTrace();
            }
            if (!isRepetitionProcessingActive) {
                asyncState.notifyAsyncFinished();
            }

            try {
                // State 25089 is set for every asynchronous primitive, including repeated ones,
                // before the queue flag is cleared.
                asyncState.setState(25089);
            } catch (MCDException e) {
                e.printStackTrace();
            }
            state.setInPDUAPIQueue(false);
            if (isRepetitionProcessingActive) {
                asyncState.setRepetitionCycleFinished(true);
            } else if (error) {
                try {
                    asyncState.getIn2sResultState().setExecutionState
                            (25347);
                } catch (MCDException e) {
                    // ignored, the event is sent regardless
                }
                PrimitiveCanceledDuringExecutionEvent event =
                        new PrimitiveCanceledDuringExecutionEvent(asyncState);
                In2sMCDServer.getInstance().getEventLogic().informHandler(event);
            } else {
                PrimitiveTerminatedEvent event =
                        new PrimitiveTerminatedEvent(asyncState);
                In2sMCDServer.getInstance().getEventLogic().informHandler(event);
            }
        }
    }

    /**
     * Stores an error result on the primitive; a null error is replaced by an UNEXPECTED_ERROR
     * vendor code. It does not notify completion, which finishExecution does.
     */
    public void finishWithError(In2sMCDError error, In2sMCDDiagComPrimitive state) {
        if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE) &&
                (state.getPduApiHandle() != null)) {
            In2sLogger.log(this, In2sLogger.LEVEL_TRACE,
                    "Enter finishWithError... " + state.getPduApiHandle().toLongValue());
        }
        if (error == null) {
            error = new In2sMCDError(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.UNEXPECTED_ERROR);
        }
        try {
            // The result carries type 1793, the primitive's database short name and no responses,
            // only the error.
            In2sMCDResult myResult = new In2sMCDResult((In2sMCDObject) state,
                    1793, state.getDbObject().getShortName(),
                    (In2sMCDResponses) null, error);

            boolean resultStored = false;
            // The instanceof check precedes isCyclicRuntimeMode, which casts without checking.
            // Asynchronous services that repeat or run cyclically get the error result in their
            // ring buffer plus a PrimitiveResultEvent; all other primitives get it through
            // putResult.
            if (!state.isExecuteSync() && state instanceof In2sMCDDiagService && (
                    (((In2sMCDDiagService) state).getRepetitionState() ==
                            26370) ||
                            isCyclicRuntimeMode(state))) {
                ((In2sMCDDiagService) state).putToRingBuffer(myResult);
                PrimitiveResultEvent event = new PrimitiveResultEvent((In2sMCDDiagService) state);
                In2sMCDServer.getInstance().getEventLogic().informHandler(event);
                resultStored = true;
                state.putError(error);
            }
            if (!resultStored) {
                state.putResult(myResult);
            }
            // Every data primitive then gets execution state 25350, whichever storage path was
            // taken; any MCDException in this block is printed and the method still returns
            // normally.
            if (state instanceof In2sMCDDataPrimitive) {
                // TODO: Warum wird immer PrimitiveError Execution State gesetzt?
                // Wo ist denn hier das else?
                ((In2sMCDDataPrimitive) state).getIn2sResultState().setExecutionState
                        (25350);
            }
        } catch (MCDException e) {
            e.printStackTrace();
        }
        if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE)) {
            In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "Exit finishWithError...");
        }
    }

    /**
     * Builds the MCD result from the raw response bytes, timestamps and unique response id, then
     * stores it either in the ring buffer or as the primitive's result.
     */
    public void indicateResult(byte[] respData, In2sMCDDiagComPrimitive state, BigInteger[] timeStamps, long respUniqueId) {
        if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE) &&
                (state.getPduApiHandle() != null)) {
            In2sLogger.log(this, In2sLogger.LEVEL_TRACE,
                    "enter indicateResult with CopHandle: " +
                            state.getPduApiHandle().toLongValue());
        }

        //
        // build result
        //
        In2sMCDResult theResult = state.createResult(respData, timeStamps, respUniqueId);

        boolean resultStored = false;
        // An MCDException while reading the repetition state leaves resultStored false, so the
        // result still falls back to putResult.
        if (!state.isExecuteSync() && (state instanceof In2sMCDDiagService)) {
            try {
                if ((((In2sMCDDiagService) state).getRepetitionState() ==
                        26370) ||
                        (isCyclicRuntimeMode(state))) {
                    // repeated or cyclic execution: the result goes to the ring buffer
                    ((In2sMCDDiagService) state).putToRingBuffer(theResult);
                    PrimitiveResultEvent event = new PrimitiveResultEvent((In2sMCDDiagService) state);
                    In2sMCDServer.getInstance().getEventLogic().informHandler(event);
                    resultStored = true;
                }
            } catch (MCDException e) {
                e.printStackTrace();
            }
        }
        if (!resultStored) {
            state.putResult(theResult);
            // A diagnostic service whose receive-cycle count is -1, synchronous or not,
            // additionally gets the same result in its ring buffer and a PrimitiveResultEvent
            // after putResult. Example: a synchronous service with -1 receive cycles gets both.
            if (state instanceof In2sMCDDiagService && ((state.getMyCopData() != null) &&
                    (state.getMyCopData().getNumReceiveCycles() == -1))) {
                In2sMCDDiagService cyclicDiagService = (In2sMCDDiagService) state;
                cyclicDiagService.putToRingBuffer(theResult);
                PrimitiveResultEvent event = new PrimitiveResultEvent(cyclicDiagService);
                In2sMCDServer.getInstance().getEventLogic().informHandler(event);
            }
        }
    }

    /**
     * Caller must pass an In2sMCDDiagService because of the unchecked cast. True only when runtime
     * mode is 26882, cop data exists and its receive-cycle count is -1.
     */
    private boolean isCyclicRuntimeMode(In2sMCDDiagComPrimitive state) {
        return (((In2sMCDDiagService) state).getRuntimeMode() == 26882) &&
                (state.getMyCopData() != null)
                && (state.getMyCopData().getNumReceiveCycles() == -1);
    }
}
