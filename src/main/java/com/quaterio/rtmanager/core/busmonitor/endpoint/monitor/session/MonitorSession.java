/*
 * Runs one bus-monitoring session over an MCD logical link. openMonitoring connects a VCI, builds
 * the link-state object and monitoring link, and registers a SessionLinkHandler as the link's
 * event handler. startMonitoring opens the link state and runs a diagnostic service
 * asynchronously. stopMonitoring and closeMonitoring undo those steps once the last user leaves,
 * and closeMonitoring also stops this VCI's cyclic tasks. A separate send link, built lazily by
 * sendPdu, carries outgoing PDUs, while the state field moves between STOP, RUNNING and PAUSE.
 * Subclasses supply the protocol-specific link, service, interpreter and encoding objects that
 * these synchronized methods share.
 */
package com.quaterio.rtmanager.core.busmonitor.endpoint.monitor.session;

import asam.d.MCDDiagComPrimitive;
import asam.d.MCDDiagService;
import asam.d.MCDError;
import asam.d.MCDException;
import asam.d.MCDInterfaces;
import asam.d.MCDLogicalLink;
import asam.d.MCDNamedObject;
import asam.d.MCDRequestParameter;
import asam.d.MCDResult;
import asam.d.MCDSystem;
import asam.d.MCDValue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.interfaces.SynchronizableMCDInterface;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.ext.In2sMCDInterface;
import com.quaterio.d3server.busmonitoring.data.BusType2;
import com.quaterio.d3server.busmonitoring.interpreter.BusInterpreter;
import com.quaterio.rtmanager.core.busmonitor.endpoint.I18NEndpoint;
import com.quaterio.rtmanager.core.busmonitor.endpoint.util.CyclicPduTask;
import com.quaterio.rtmanager.core.busmonitor.endpoint.util.ErrorReporter;
import com.quaterio.rtmanager.core.busmonitor.endpoint.util.LinkMonitor;
import com.quaterio.rtmanager.core.rtmanager.RtManagerContext;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.McdRuntimeManager;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdLogicalLink;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local.LocalLogicalLink;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local.LocalObjectHelper;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.LinkLogic;
import com.quaterio.rtmanager.shared.busmonitor.data.BusMonitorData;
import com.quaterio.rtmanager.shared.busmonitor.data.BusMonitorState;
import com.quaterio.rtmanager.shared.busmonitor.data.CyclicPduBean;
import com.quaterio.rtmanager.shared.busmonitor.exceptions.BMERROR;
import com.quaterio.rtmanager.shared.busmonitor.exceptions.BMFaultBean;
import com.quaterio.rtmanager.shared.busmonitor.exceptions.BusMonitorException;
import com.quaterio.rtmanager.shared.core.VciManager;
import com.quaterio.rtmanager.shared.core.data.VCIData;
import com.quaterio.rtmanager.shared.core.data.VCIInterfaceResource;
import com.quaterio.rtmanager.shared.core.data.elements.Connection2;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class MonitorSession {
    /**
     * Shared with SessionLinkHandler through getLogger.
     */
    private static final Logger logger = LoggerFactory.getLogger(MonitorSession.class);

    /**
     * The interface which is monitoring on Session.
     */
    public VCIData vciData;
    /**
     * Set together with vciData in openMonitoring and handed to createLinkState during connect.
     */
    public VCIInterfaceResource vciResource;
    /**
     * Used as the owner key when opening and closing the link state, connecting a VCI and
     * registering the send link.
     */
    public String name;
    /**
     * Created in connect, it tracks the users of the session and is the event handler of the
     * monitoring link, so it is null until the first successful connect.
     */
    private LinkMonitor linkMonitor;
    /**
     * Built by createLinkState in connect; startMonitoring calls connect only while this is null.
     */
    private Connection2 linkStateManager;

    private MCDDiagService diagService;
    /**
     * Monitoring link taken from the link-state object; SessionLinkHandler compares event links
     * with it by identity through getLink.
     */
    private MCDLogicalLink link;
    /**
     * Send link for sendPdu, created on the first send and reset and dropped on close;
     * diagPrimitive is built for it at the same time.
     */
    private MCDLogicalLink sendLink;
    private MCDDiagComPrimitive diagPrimitive;
    private MCDSystem system;

    private BusType2 sessionType;
    private BusInterpreter interpreter;

    private Collection<CyclicPduTask> cyclicPdus = new ArrayList<CyclicPduTask>();

    /**
     * True between a successful connect and closeMonitoring; while set, openMonitoring refuses a
     * different VCI and skips cleanup after a failed open.
     */
    private boolean connected = false;
    /**
     * STOP after construction or close, RUNNING after startMonitoring, PAUSE after stopMonitoring.
     */
    private BusMonitorState state = BusMonitorState.STOP;

    /**
     * createInterpreter runs here, before any subclass constructor body. For id 7 the name is
     * BusMonitor_, then the bus type's string form, then _7.
     */
    public MonitorSession(int id, BusType2 busType, SynchronizableMCDInterface smcdi) {
        sessionType = busType;
        interpreter = createInterpreter(busType, smcdi);
        name = "BusMonitor_" + busType + "_" + id;
    }

    /**
     * start the monitoring on currently specified connection.
     */
    public synchronized void startMonitoring(String userName) throws BusMonitorException {
        try {
            // The user is registered before the RUNNING check, so a second caller joins a running
            // session and returns. linkMonitor is only created in connect, so openMonitoring must
            // have succeeded first.
            linkMonitor.addUser(userName);
            if (state == BusMonitorState.RUNNING)
                return;

            logger.info("Start monitoring");
            linkMonitor.reset();
            RtManagerContext rtManager = McdRuntimeManager.getInstance();
            // Connects only when no link-state object exists; after openMonitoring it is already
            // set.
            if (linkStateManager == null) {
                connect(rtManager);
            }

            // Needs system and vciData, both set by the time connect has run, to copy timing
            // values into the interpreter.
            updatePduTimings();

            linkStateManager.open(name);

            diagService = createDiagService(rtManager, link);
            // Set before executeAsync so the asynchronous run uses this buffer size.
            diagService.setResultBufferSize(65534);
            diagService.executeAsync();

            // Reached only if every step above succeeded; any exception leaves the state unchanged
            // and goes to ErrorReporter.
            state = BusMonitorState.RUNNING;
        } catch (Exception ex) {
            ErrorReporter.report(I18NEndpoint.getString("StartMonitorFailed"), ex,
                    BMERROR.COULD_NOT_START_MONITORING);
        }
    }

    public static Logger getLogger() {
        return logger;
    }

    /**
     * Open a interface for our purpose.
     */
    public synchronized void openMonitoring(VCIData vciData, VCIInterfaceResource vciResource) throws BusMonitorException {
        // Null is rejected before the try, so this exception is thrown directly rather than passed
        // through ErrorReporter.
        if (vciData == null)
            throw new BusMonitorException(I18NEndpoint.getString("VciIsNull"),
                    new BMFaultBean(BMERROR.NO_VCI_CONNECTED));
        try {
            // Reopening with an equal VCI does nothing.
            if (vciData.equals(this.vciData))
                return;

            logger.info("Open monitoring");

            // A different VCI while connected is refused. This exception is caught below, and
            // because connected stays true no reset happens.
            if (connected)
                throw new BusMonitorException(I18NEndpoint.getString("AlreadyConnected"),
                        new BMFaultBean(BMERROR.COULD_NOT_PREPARE_MONITORING));

            RtManagerContext manager = McdRuntimeManager.getInstance();
            // Both fields are set before connect because connect reads them.
            this.vciData = vciData;
            this.vciResource = vciResource;
            connect(manager);

            logger.info("Connected to " + this.vciData.getName());
        } catch (Exception ex) {
            logger.error("Failed to create Monitor, starting clean up.", ex);
            try {
                // Only a partly built session is torn down; resetSession closes it as the admin
                // user.
                if (!connected)
                    resetSession();
            } catch (Exception e2) {
                logger.warn("Failed to reset session!", e2);
            }

            ErrorReporter.report(I18NEndpoint.getString("OpenMonitorFailed"), ex,
                    BMERROR.COULD_NOT_PREPARE_MONITORING);
        }
    }

    /**
     * stop currently started session! The connection is still available.
     */
    public synchronized void stopMonitoring(String userName) throws BusMonitorException {
        try {
            // When already paused or stopped, it returns without removing the user.
            if (state == BusMonitorState.PAUSE || state == BusMonitorState.STOP)
                return;

            linkMonitor.removeUser(userName);
            // Other users keep the session running; only the last user's stop cancels the service
            // and closes the link state.
            if (linkMonitor.hasUsers())
                return;

            logger.info("Stop monitoring");

            if (diagService != null && this.linkStateManager.isConnected())
                try {
                    // The cancel is skipped when the service reports state code 25089. An
                    // MCDException here is ignored, and diagService then keeps its reference.
                    if (diagService.getState() != 25089) {
                        LinkLogic.performCancelInternal(diagService, system);
                    }

                    diagService = null;
                } catch (MCDException ex) {
                    // Intended
                }

            try {
                // The flag passed to close is false while the VCI is still listed as connected and
                // true otherwise.
                if (McdRuntimeManager.getInstance().getVciManager().getConnectedVCIs().contains(vciData))
                    linkStateManager.close(name, false);
                else
                    linkStateManager.close(name, true);
            } catch (Exception ex) {
                logger.warn("Failed to remove link state!", ex);
            }

            if (linkMonitor != null) {
                linkMonitor.reset();
            }
            // The state becomes PAUSE rather than STOP, since the connection made in
            // openMonitoring is kept; only closeMonitoring sets STOP.
            state = BusMonitorState.PAUSE;
        } catch (Exception ex) {
            ErrorReporter.report(I18NEndpoint.getString("StopMonitorFailed"), ex,
                    BMERROR.COULD_NOT_STOP_MONITORING);
        }
    }

    /**
     * Treats the PDU name as a user of the link monitor, the same check as containsPdu; null
     * throws IllegalArgumentException.
     */
    public boolean hasPduMonitor(String pduName) {
        if (pduName == null)
            throw new IllegalArgumentException();
        return linkMonitor.isUserActive(pduName);
    }

    /**
     * Close a interface and free all associated resources.
     *
     * @return returns true if link and interface was closed.
     */
    public synchronized boolean closeMonitoring(String userName) throws BusMonitorException {
        // Stops this user's monitoring first; if other users remain, it returns false and releases
        // nothing.
        stopMonitoring(userName);

        if (linkMonitor != null && linkMonitor.hasUsers())
            return false;

        try {
            logger.info("Close monitoring");

            // A failure to release the event handler is ignored so the link-state close still
            // runs.
            if (link != null) {
                if (linkMonitor != null)
                    try {
                        link.releaseEventHandler(linkMonitor.getHandlerId());
                    } catch (Exception ex) {
                        // Intended
                    }
                try {
                    linkStateManager.close(name, true);
                } catch (Exception ex) {
                    logger.warn("Error while closing link", ex);
                }
            }
            for (Iterator<CyclicPduTask> it = cyclicPdus.iterator(); it.hasNext(); ) {
                CyclicPduTask task = it.next();
                // Only tasks on the session's VCI, compared by short name, are stopped; tasks for
                // other VCIs stay in the list.
                if (task.getVciData().getShortname().equals(vciData.getShortname())) {
                    task.stop();
                    // Removing through the iterator keeps it valid on the modified collection.
                    it.remove();
                }
            }
            if (sendLink != null)
                sendLink.reset();

            state = BusMonitorState.STOP;
            return true;
        } catch (Exception ex) {
            ErrorReporter.report(I18NEndpoint.getString("ClosingMonitorFailed"), ex,
                    BMERROR.COULD_NOT_STOP_MONITORING);
            // Reached only when ErrorReporter.report returns normally; the finally block runs
            // either way.
            return true;
        } finally {
            // Runs on every path past the early return, so even a failed close leaves connected
            // false and lets openMonitoring connect again. linkStateManager, linkMonitor and
            // vciResource keep their values.
            link = sendLink = null;
            diagService = null;
            diagPrimitive = null;
            vciData = null;
            connected = false;
        }
    }

    /**
     * prepare the information in context of the monitoring session.
     */
    private void connect(RtManagerContext manager) throws
            In2sMCDProgramViolationException, BusMonitorException, MCDRMException {
        // Order matters: the VCI is connected before the link state is created, and the link is
        // taken from it before the handler is registered on that link.
        connectVci(manager.getVciManager(), vciData);
        linkStateManager = createLinkState(manager, vciData, vciResource);

        // Unwraps the link-state object, cast to LocalLogicalLink, to the MCD logical link it
        // holds.
        link = ((McdLogicalLink) LocalObjectHelper.getMcdObject((LocalLogicalLink) linkStateManager)).getLink();
        system = LocalObjectHelper.getMcdSystem(manager);

        // init linkMonitor
        linkMonitor = new SessionLinkHandler(this, name, interpreter, link);
        // The id returned by setEventHandler is stored so closeMonitoring can release this
        // handler.
        linkMonitor.setHandlerId(link.setEventHandler(linkMonitor));
        connected = true;
    }

    /**
     * Returns info unchanged if it is already connected. Otherwise it prepares the interface,
     * connects the first available VCI whose name equals info's name under this session's name and
     * returns that entry, or throws if none matches.
     */
    private VCIData connectVci(VciManager manager, VCIData info) throws BusMonitorException, MCDRMException {
        // Interface is already open.
        if (manager.getConnectedVCIs().contains(info))
            return info;
        manager.prepareInterface();
        for (VCIData vec : manager.getAvailableVCIs())
            if (info.getName().equals(vec.getName())) {
                manager.connectVCI(name, vec.getName());
                return vec;
            }
        throw new BusMonitorException(I18NEndpoint.getString("VciNotConnected"), new BMFaultBean(
                BMERROR.COULD_NOT_PREPARE_MONITORING));
    }

    /**
     * Create all connection specific objects.
     */
    public abstract Connection2 createLinkState(RtManagerContext manager, VCIData vci, VCIInterfaceResource resource)
            throws BusMonitorException;

    /**
     * Builds the send link that sendPdu creates once and keeps in sendLink.
     */
    public abstract MCDLogicalLink createLogicalLink(RtManagerContext manager, VCIData vci,
                                                     VCIInterfaceResource info, BusMonitorData data)
            throws BusMonitorException;

    /**
     * Creates the service that startMonitoring runs asynchronously on the monitoring link.
     */
    public abstract MCDDiagService createDiagService(RtManagerContext manager,
                                                     MCDLogicalLink link) throws BusMonitorException;

    /**
     * Creates the primitive whose first request parameter sendPdu fills with encoded data.
     */
    public abstract MCDDiagService createDiagServiceForVci(RtManagerContext manager,
                                                           VCIData target, VCIInterfaceResource info, MCDLogicalLink link)
            throws BusMonitorException;

    /**
     * Called from the MonitorSession constructor, so overrides run before subclass fields are
     * initialised.
     */
    public abstract BusInterpreter createInterpreter(BusType2 busType,
                                                     SynchronizableMCDInterface smcdi);

    /**
     * Finds the connected interface whose short name equals the VCI's short name and copies its
     * PDU time offset and startup timestamp into the interpreter. Errors, including a failed cast
     * to In2sMCDInterface, are only logged, so monitoring starts without updated timings.
     */
    private void updatePduTimings() {
        try {
            MCDInterfaces al = system.getConnectedInterfaces();
            long i;
            for (i = 0; i < al.getCount(); i++) {
                MCDNamedObject intf = al.getItemByIndex(i);
                String name = vciData.getShortname();
                if (intf.getShortName().equals(name)) {
                    interpreter.setPduTimeOffset(((In2sMCDInterface) intf).getPduTimeOffset());
                    interpreter.setPduApiStartupTimestamp(((In2sMCDInterface) intf).getPduApiStartupTimestamp());
                }
            }
        } catch (Exception ex) {
            logger.warn("Failed to get pduOffset timings!", ex);
        }
    }

    public VCIInterfaceResource getVciResource() {
        return vciResource;
    }

    /**
     * Returns the subclass's interpretation, or an empty string when it throws.
     */
    public synchronized String interpretResult(BusMonitorData result) {
        try {
            return interpretPdu(McdRuntimeManager.getInstance(), result);
        } catch (Exception ex) {
            logger.error("Failed to interpret result!", ex);
        }
        return "";
    }

    public abstract String interpretPdu(RtManagerContext manager, BusMonitorData result)
            throws BusMonitorException;

    /**
     * sending Pdu to vehicle via measurement object
     */
    public synchronized String sendPdu(VCIData vci, VCIInterfaceResource info, BusMonitorData data) throws BusMonitorException {
        MCDResult result = null;
        try {
            RtManagerContext manager = McdRuntimeManager.getInstance();
            // Connects the target VCI if it is not already connected, independently of
            // openMonitoring.
            connectVci(manager.getVciManager(), vci);
            data.setVciType(vci.getVciType().name());

            // The send link and its primitive are built once and reused by later calls until
            // closeMonitoring drops them.
            if (sendLink == null) {
                sendLink = createLogicalLink(manager, vci, info, data);
                manager.registerLogicalLinkWithParams(name, sendLink, manager.getProtocolParameterSet(sendLink));
                if (sendLink != null)
                    diagPrimitive = createDiagServiceForVci(manager, vci, info, sendLink);
            }
            logger.debug("Starting sendPDU ...");

            MCDDiagComPrimitive diagCom = null;
            // A new primitive of type 1193 is created on each call, filled by prepareRequest and
            // run before the stored primitive; prepareRequest receives null when there is no send
            // link.
            if (sendLink != null)
                diagCom = sendLink.createDiagComPrimitiveByType(1193);

            prepareRequest(diagCom, data);
            if (diagCom != null)
                diagCom.executeSync();

            // Takes the first request parameter of the stored primitive, reading its value or
            // creating one when reading fails; with neither, an IllegalAccessException goes to
            // ErrorReporter.
            MCDRequestParameter param = diagPrimitive.getRequest().getRequestParameters()
                    .getItemByIndex(0);
            MCDValue value = null;
            try {
                value = param.getValue();
            } catch (Exception ex) {
                try {
                    value = param.createValue();
                } catch (Exception ex2) {
                    // intended.
                }
            }

            if (value == null)
                throw new IllegalAccessException(I18NEndpoint.getString("ValueNotAvailable"));
            value.setBytefield(encodeData(data));
            param.setValue(value);

            // The encoded request PDU is logged in upper case before execution.
            String pduEncoded = diagPrimitive.getRequest().getPDU().getValueAsString().toUpperCase();
            logger.debug("PDU: " + pduEncoded);
            result = diagPrimitive.executeSync();

            if (result != null) {
                MCDError err = result.getError();
                // A non-zero error code returns the vendor description instead of a response; code
                // 0 counts as success.
                if (err != null && err.getCode() != 0) {
                    String errorString = err.getVendorCodeDescription();
                    logger.debug("SendPdu finished with Error: " + errorString);
                    return errorString;
                }
            }
            logger.debug("SendPdu finished successfull!");

            if (result == null)
                return null;
            try {
                // On success it returns the first response message as a string, or null if there
                // is no result or no response.
                return result.getResponses().getItemByIndex(0).getResponseMessage().getValueAsString();
            } catch (Exception ex) {
                return null;
            }
        } catch (Exception ex) {
            ErrorReporter.report("Exception while sending PDU. ", ex, BMERROR.COULD_NOT_SEND_PDU);
        }
        return null;
    }

    public abstract byte[] encodeData(BusMonitorData item);

    /**
     * prepare the layer request object.
     */
    public abstract void prepareRequest(MCDDiagComPrimitive diagPrimitive,
                                        BusMonitorData item);

    /**
     * Builds four CRLF-terminated lines with codes in upper-case hex; a code of 255 and a vendor
     * code of 4096 give ErrorCode: FF and VendorErrorCode: 1000.
     */
    public static String formatError(MCDError err) {
        return "ErrorCode: " + Long.toHexString(err.getCode()).toUpperCase() + "\r\n"
                + "ErrorCodeDesc: " + err.getCodeDescription() + "\r\n" + "VendorErrorCode: "
                + Long.toHexString(err.getVendorCode()).toUpperCase() + "\r\n"
                + "VendorErrorCodeDesc: " + err.getVendorCodeDescription() + "\r\n";
    }

    /**
     * Returns the data the link monitor holds for this PDU name; null is rejected.
     */
    public List<BusMonitorData> getMonitorData(String pduName) {
        if (pduName == null)
            throw new IllegalArgumentException();
        return linkMonitor.getData(pduName);
    }

    public boolean containsPdu(String pduName) {
        if (pduName == null)
            throw new IllegalArgumentException();
        return linkMonitor.isUserActive(pduName);
    }

    /**
     * A null name returns the session state, and while RUNNING, a PDU that is not an active user
     * reports PAUSE. With state RUNNING and only PDU A active, getState(B) is PAUSE and
     * getState(A) is RUNNING; in PAUSE or STOP every name gets that state.
     */
    public BusMonitorState getState(String pduName) {
        if (pduName == null)
            return state;
        if (state == BusMonitorState.RUNNING)
            if (linkMonitor.isUserActive(pduName))
                return state;
            else
                return BusMonitorState.PAUSE;
        return state;
    }

    @Override
    public String toString() {
        // Before the first connect there is no link monitor, so the type and name are shown
        // instead.
        if (linkMonitor == null)
            return "Monitor Session " + sessionType + "  " + name;
        return "Monitor Session " + linkMonitor;
    }

    public int getPriority() {
        return -1;
    }

    public VCIData getVciData() {
        return vciData;
    }

    /**
     * Closes as the admin user; failures are logged, not thrown.
     */
    public void resetSession() {
        try {
            closeMonitoring("admin");
        } catch (Exception ex) {
            logger.warn("Failed to clean up monitor!", ex);
        }
    }

    /**
     * Detects a call arriving through Apache CXF by checking stack frames 3 to 9 of a new
     * exception for a class name starting with org.apache.cxf. Deeper frames are not examined, and
     * any error gives false.
     */
    public boolean isRemoteCall() {
        try {
            StackTraceElement[] stackTrace = new Exception().getStackTrace();
            for (int index = 3; index < stackTrace.length && index < 10; index++) {
                StackTraceElement element = stackTrace[index];
                if (element.getClassName().startsWith("org.apache.cxf")) {
                    logger.info("RemoteCall detected!");
                    return true;
                }
            }
            return false;
        } catch (Throwable ex) {
            logger.error("Failed to check RemoteCall!", ex);
        }
        return false;
    }

    /**
     * Builds a task bound to this session and the given VCI and keeps it in the list so it can be
     * stopped later; failures go to ErrorReporter.
     */
    public synchronized void addCyclicPdu(VCIData vci, VCIInterfaceResource info, CyclicPduBean cyclicPdu)
            throws BusMonitorException {
        try {
            CyclicPduTask cpt = new CyclicPduTask(this, vci, info, cyclicPdu);
            cyclicPdus.add(cpt);
        } catch (Exception ex) {
            ErrorReporter.report(I18NEndpoint.getString("SendingPduFailed"), ex, BMERROR.COULD_NOT_SEND_PDU);
        }
    }

    /**
     * Matches the full VCI name, whereas closeMonitoring matches the short name.
     */
    public synchronized void stopCyclicPdus(String filterName) {
        try {
            for (Iterator<CyclicPduTask> it = cyclicPdus.iterator(); it.hasNext(); ) {
                CyclicPduTask task = it.next();
                // A null filter stops every task. Stopped tasks are removed from the list.
                if (filterName == null || task.getVciData().getName().equals(filterName)) {
                    task.stop();
                    it.remove();
                }
            }
        } catch (Exception ex) {
            logger.error("Failed to stop Cyclic executing..", ex);
        }
    }

    /**
     * Stops and removes only the first task whose VCI name equals userName and whose bean equals
     * cyclicPdu. Returning right after the removal keeps the for-each iterator from being used on
     * the changed list.
     */
    public synchronized void removeCyclicPdu(String userName, CyclicPduBean cyclicPdu) {
        for (CyclicPduTask task : cyclicPdus) {
            if (task.getVciData().getName().equals(userName) && task.getBean().equals(cyclicPdu)) {
                task.stop();
                cyclicPdus.remove(task);
                return;
            }
        }
    }

    /**
     * Reports the running flag of the first task matching VCI name and bean; false when none
     * matches.
     */
    public synchronized boolean isCyclicPduRunning(String interdeviceName, CyclicPduBean cyclicPdu) {
        for (CyclicPduTask task : cyclicPdus) {
            if (task.getVciData().getName().equals(interdeviceName) && task.getBean().equals(cyclicPdu)) {
                return task.isRunning();
            }
        }
        return false;
    }

    /**
     * True only with a link, a RUNNING session and a link state code of 771 or 772; any other
     * code, or an exception while reading it, gives false.
     */
    public synchronized boolean isLinkActive() {
        if (link == null)
            return false;

        if (this.state != BusMonitorState.RUNNING) {
            return false;
        }
        try {
            int state = link.getState();
            switch (state) {
                case 771:
                case 772:
                    return true;
            }
        } catch (Exception ex) {
            logger.warn("Failed to get link state!", ex);
        }
        return false;
    }

    public Connection2 getLinkStateManager() {
        return linkStateManager;
    }

    /**
     * Static accessor that lets SessionLinkHandler compare an event's link with this session's
     * private link by identity.
     */
    public static MCDLogicalLink getLink(MonitorSession session) {
        return session.link;
    }
}
