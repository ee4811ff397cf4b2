/*
 * Tracks the vehicle communication interfaces (VCIs) reported by an MCD system and mirrors each
 * one as a VCIData together with its interface resources. It also counts which users hold a
 * connection to each VCI. initialize must run first: it binds the MCD system, the runtime manager
 * and the listener synchronizer, and loads a VCI matcher. prepareInterface then prepares the
 * system and starts the VciPoller, after which refreshVCIs rebuilds the lookup maps and
 * updateConnectedVcis reconciles them with the live interface list, notifying VciStateListeners of
 * additions and removals. Three maps, guarded by this object's monitor, link names to VCIData,
 * VCIData to resources by short name, and those resources to the MCD resources that logical links
 * select. clear and unprepareInterface tear the connection state down again.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager;

import asam.d.MCDDbLogicalLink;
import asam.d.MCDDbLogicalLinks;
import asam.d.MCDError;
import asam.d.MCDErrorCodes;
import asam.d.MCDException;
import asam.d.MCDInterface;
import asam.d.MCDInterfaceStatus;
import asam.d.MCDInterfaceResource;
import asam.d.MCDInterfaceResources;
import asam.d.MCDInterfaces;
import asam.d.MCDLogicalLink;
import asam.d.MCDNamedObject;
import asam.d.MCDParameterizationException;
import asam.d.MCDProgramViolationException;
import asam.d.MCDSystem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.mcd3d.api.d.In2sMCDLogicalLink;
import com.jalsazo.mcd3d.api.d.In2sMCDServer;
import com.jalsazo.mcd3d.api.d.In2sMCDServerApi;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.pduApi220.PduIoWebsocketRequest;
import com.jalsazo.mcd3d.pduApi220.PduWebsocketUriInfo;
import com.quaterio.rtmanager.core.rtmanager.endpoint.i18n.I18NRTManager;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.DiagnosticUtils;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.UserVciRegistry;
import com.quaterio.rtmanager.core.synchronizer.endpoint.ListenerSynchronizer;
import com.quaterio.rtmanager.shared.core.VciManager;
import com.quaterio.rtmanager.shared.core.data.BusType2;
import com.quaterio.rtmanager.shared.core.data.IVciMatcher;
import com.quaterio.rtmanager.shared.core.data.KeyValueOption;
import com.quaterio.rtmanager.shared.core.data.NameObject;
import com.quaterio.rtmanager.shared.core.data.VCIData;
import com.quaterio.rtmanager.shared.core.data.VCIInterfaceResource;
import com.quaterio.rtmanager.shared.core.data.VCIResourceStructure;
import com.quaterio.rtmanager.shared.core.data.VciAttributes;
import com.quaterio.rtmanager.shared.core.data.WebsocketRequest;
import com.quaterio.rtmanager.shared.core.data.WebsocketUriInfo;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;
import com.quaterio.rtmanager.shared.core.exceptions.MCERROR;
import com.quaterio.rtmanager.shared.core.state.RTState;
import com.quaterio.rtmanager.shared.core.state.VciStateListener;
import com.quaterio.rtmanager.shared.synchronizer.SyncTransfer;

import lombok.SneakyThrows;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Most state changes run synchronized on this instance, while the listener collection has its own
 * lock so that listener callbacks can run without holding the instance lock.
 */
public class VciManagerImpl implements VciManager {

    /**
     * Logging facility.
     */
    private static final Logger logger = LoggerFactory.getLogger(VciManagerImpl.class);

    /**
     * Flag if interface was already prepared.
     */
    private boolean systemPrepared;

    /**
     * Default VCI Name.
     */
    private String defaultVciName;

    /**
     * Default Resource ShortName.
     */
    private String defaultResource;

    /**
     * String to configure the VCI Discovery.
     */
    private String optionString;

    /**
     * Map containing the available VCIs by Name.
     */
    private Map<String, VCIData> vciByName;

    /**
     * Map containing the available VCI Resources by VCI and ShortName.
     */
    private Map<VCIData, Map<String, VCIInterfaceResource>> resourcesByVci;

    /**
     * Map containing the available MCD Resources by VCI and RT Resource.
     */
    private Map<VCIData, Map<VCIInterfaceResource, MCDInterfaceResource>> mcdResourcesByVci;

    /**
     * MCD system used to access the interfaces.
     */
    private MCDSystem system;

    /**
     * RT Manager to get the MCD Objects from and notify.
     */
    private McdRuntimeManager rtManager;

    /**
     * VCI Matcher used to match a detected VCI against the configured VCIs.
     */
    private IVciMatcher vciMatcher;

    /**
     * Synchronizer to resolve StateListeners.
     */
    private ListenerSynchronizer synchronizer;

    /**
     * Time when prepared was called.
     */
    private long preparedTimeMillis;

    /**
     * Flag if verbose logging is enabled.
     */
    private boolean verboseLogging = true;

    /**
     * Connected VciData - Users.
     */
    private UserVciRegistry<VCIData> connectedVcis = new UserVciRegistry<VCIData>();

    /**
     * Registered Listeners.
     */
    private Collection<VciStateListener> listeners = new ArrayList<VciStateListener>(3);


    /**
     * When false, set through setRefresh, updateConnectedVcis returns at once and the known VCI
     * maps stay as they are.
     */
    private boolean refreshEnabled = true;
    /**
     * Set only while system.unprepareInterface runs inside unprepareInterface and cleared in its
     * finally block; updateConnectedVcis treats it like an unprepared interface and empties the
     * connection registry.
     */
    public boolean unpreparing = false;

    /**
     * Poller bound to this manager; prepareInterface starts it, unprepareInterface wakes it, and
     * setScanVCIConfig passes it the enabled flag and the interval in seconds.
     */
    public VciPoller scanner = new VciPoller(this);

    /**
     * Uses the first IVciMatcher found by ServiceLoader and falls back to VciMappingManager when
     * none is registered; any extra providers are logged and ignored. The mapping file path is
     * built from mappingDir plus the chosen matcher's own default file name, so the matcher must
     * be chosen before the path is set and load is called.
     */
    private void loadVciMatcher(String mappingDir) {
        ServiceLoader<IVciMatcher> serviceLocator = ServiceLoader.load(IVciMatcher.class);
        Iterator<IVciMatcher> iterator = serviceLocator.iterator();
        if (iterator.hasNext()) {
            IVciMatcher found = iterator.next();
            logger.info("Found provided VCI Matcher. Using {} as VCI Matcher!", found);
            if (iterator.hasNext()) {
                logger.warn("There are more VCI Matchers registered, which are ignored as only one can be used.");
            }
            vciMatcher = found;
        } else {
            logger.info("No VCI Matcher provided. Hence using default VCI Matcher!");
            vciMatcher = new VciMappingManager();
        }
        vciMatcher.setVciMappingPath(mappingDir + File.separator + vciMatcher.getDefaultVciMappingFileName());
        vciMatcher.load();
    }

    /**
     * Replaces all three lookup maps with empty ones; refreshVCIs calls it first so a refresh
     * never keeps entries for interfaces that disappeared. clear sets the same fields to null
     * instead, and the null checks elsewhere use that to trigger a lazy refresh.
     */
    private void initMaps() {
        vciByName = new HashMap<String, VCIData>();
        resourcesByVci = new HashMap<VCIData, Map<String, VCIInterfaceResource>>();
        mcdResourcesByVci = new HashMap<VCIData, Map<VCIInterfaceResource, MCDInterfaceResource>>();
    }

	/**
	 * Binds this manager to a runtime manager's MCD system. A second call first runs clear, which
	 * disconnects VCIs and unprepares the old system. If the runtime manager has no system,
	 * rtManager is reset and IllegalArgumentException is thrown, leaving system null so
	 * isInterfacePrepared reports false.
	 */
	public void initialize(McdRuntimeManager rt, String mappingDir, ListenerSynchronizer sync) {
        if (system != null) {
            clear();
        }
        system = rt.getMcdSystem();
        if (system == null) {
            rtManager = null;
            throw new IllegalArgumentException();
        }
        rtManager = rt;
        synchronizer = sync;
        loadVciMatcher(mappingDir);
    }

    /**
     * Listeners that are SyncTransfer proxies are replaced by the object the synchronizer resolves
     * from their ID, so removeListener must resolve the same way to find the stored instance. Null
     * is rejected, and the same listener added twice is stored twice because the collection is a
     * plain list.
     */
    @Override
	public void addListener(VciStateListener vciListener) {
        if (vciListener == null) {
            throw new IllegalArgumentException();
        }

        synchronized (listeners) {
            VciStateListener resolved;
            if (vciListener instanceof SyncTransfer) {
                resolved = (VciStateListener) synchronizer.resolve(((SyncTransfer) vciListener).getID());
            } else {
                resolved = vciListener;
            }
            listeners.add(resolved);
        }
    }

    /**
     * @return current unpreparing state
     */
    public boolean isUnpreparing() {
        return unpreparing;
    }

    /**
     * Disconnects every connected VCI under the instance lock, logging and continuing when one
     * fails, then empties the registry. unprepareInterface runs after that block, and its failure
     * is only logged. The maps and defaults are nulled last, so later calls to getVciByName or
     * getVCIResources rebuild them through refreshVCIs.
     */
    @Override
	public void clear() {
        synchronized (this) {
            logger.debug("VciManagerImpl clear called");
            for (VCIData vci : connectedVcis.getAll()) {
                try {
                    logger.debug("VciManagerImpl clear start disconnecting vci : {}", vci.getDescription());
                    disconnectVciInternal(vci);
                    logger.debug("VciManagerImpl clear finish disconnected vci : {}", vci.getDescription());
                } catch (Exception e) {
                    logger.error("Not able to disconnect the VCIs. ", e);
                }
            }
            connectedVcis.clear();
            logger.debug("VciManagerImpl clear connectedVCIs cleared");
        }
        try {
            logger.debug("VciManagerImpl clear start UnprepareInterface");
            unprepareInterface();
            logger.debug("VciManagerImpl clear finish UnprepareInterface");
        } catch (MCDRMException e) {
            logger.error("Failed to unprepare Interface!", e);
        }
        vciByName = null;
        resourcesByVci = null;
        mcdResourcesByVci = null;
        defaultResource = null;
        defaultVciName = null;
    }

    /**
     * Releases every VCI the user holds, with the all-users flag set so the registry's
     * removeAllUsers is used instead of unbind. An interface is physically disconnected only when
     * its user count drops to zero. A failure on one VCI is logged so the others are still
     * processed.
     */
    @Override
    public synchronized void clearUserObjects(String userID) {
        logger.debug("clearUserObjects Start for userID: {}, connectedVCI Size {}", userID, connectedVcis.size());
        if (connectedVcis.size() == 0) {
            return;
        }
        Collection<VCIData> vcis = connectedVcis.getLinksOf(userID);
        if (verboseLogging) {
            logger.debug("ConnectedVCIs List {} for usedID {}", vcis, userID);
        }

        for (VCIData vci : vcis) {
            try {
                disconnectVciForUser(userID, vci.getName(), true);
            } catch (Exception e) {
                logger.error("Not able to disconnect the VCIs. ", e);
            }
        }
    }

    /**
     * Resolves the VCI by name, refreshing first when the maps are null, and connects its MCD
     * interface only if the registry does not contain it yet. The user is registered in either
     * case, so every call adds a registration that disconnectVciForUser later counts down.
     */
    @Override
	public synchronized void connectVCI(String userID, String vciName) throws MCDRMException {
        logger.debug("connecting VCI of vciName{} for user id {}", vciName, userID);

        if (vciName == null) {
            throw new MCDRMException(I18NRTManager.getString("MissingVci"));
        }

        VCIData vci = getVciByName(vciName);

        if (!connectedVcis.contains(vci)) {
            try {
                MCDInterface itt = null;
                String shortname = vci.getShortname();

                try {
                    // The connected interfaces are searched first and the current interfaces
                    // second; a failure while reading the connected list is only logged so the
                    // second lookup still runs.
                    itt = system.getConnectedInterfaces().getItemByName(shortname);
                    logger.debug("connected VCI {}", shortname);
                } catch (MCDException e) {
                    logger.error("Got Exception while getting ConnectedInterfaces : ", e);
                }
                if (itt == null) {
                    itt = system.getCurrentInterfaces().getItemByName(shortname);
                }
                if (itt == null) {
                    throw new MCDRMException(I18NRTManager.getString("InterfaceByNameFailed") + shortname);
                }
                logger.debug("Start Connecting Interface {}", itt.getDescription());
                itt.connect();
                logger.debug("Finish Connecting Interface {}", itt.getDescription());

            } catch (Exception e) {
                // Any failure here, including the missing-interface MCDRMException above, is
                // reported through logAndThrow with VCI_ERROR and the VCI's text.
                DiagnosticUtils.logAndThrow(I18NRTManager.getString("VciConnectFailed") + vci + "!", e,
                        MCERROR.VCI_ERROR);
            }
        }
        logger.debug("connectVCI Connected VCI of vci {}", vci);
        // Also reached when the VCI was already connected, which adds this user as another holder
        // without connecting the interface again.
        connectedVcis.register(userID, vci);

    }

    /**
     * Translates the shared WebsocketRequest into the PDU API request type and passes it to the
     * server API, returning the ID that disconnectWebsocket takes. A null request is forwarded as
     * null, and a request without URI info produces a PDU request whose URI info is null.
     */
    @Override
    public long connectWebsocket(WebsocketRequest request) throws MCDRMException {

        PduIoWebsocketRequest req = null;

        if (request != null) {

            WebsocketUriInfo reqWebsocketUriInfo = request.getWebsocketUriInfo();
            PduWebsocketUriInfo wsUriInfo = null;

            if (reqWebsocketUriInfo != null) {
                wsUriInfo = new PduWebsocketUriInfo(
                        reqWebsocketUriInfo.getUri(),
                        reqWebsocketUriInfo.getCertFilePath(),
                        reqWebsocketUriInfo.getTlsSettings());
            }

            req = new PduIoWebsocketRequest(request.getTimeout(), wsUriInfo);
        }

        try {
            return In2sMCDServerApi.connectWebsocket(req);
        } catch (MCDProgramViolationException | MCDParameterizationException e) {
            MCDException mcdException = e;
            DiagnosticUtils.logAndThrow("Failed to connect WebSocket", mcdException, MCERROR.VCI_ERROR);
            throw new MCDRMException("Failed to connect WebSocket", MCERROR.VCI_ERROR, mcdException);
        }
    }

    /**
     * Runs interface detection with the option string stored by setOptionString or by the other
     * detectDoipEntity overload. A null option string is rejected with MCDRMException before the
     * system is touched.
     */
    @Override
    public void detectDoipEntity() throws MCDRMException {


        logger.debug("detectDoipEntity Start with option string : {}", optionString);

        if (optionString != null) {
            try {

                system.detectInterfaces(optionString);

            } catch (Exception e) {
                DiagnosticUtils.logAndThrow("Failed to detect DoIP entity", e, MCERROR.VCI_ERROR);
            }

        } else {
            throw new MCDRMException("Null option string object");
        }

        logger.debug("detectDoipEntity Finish with option string : {}", optionString);

    }

    /**
     * Removes a single registration of this user; the interface is disconnected only once the
     * registry's count for the VCI reaches zero.
     */
    @Override
	public void disconnectVCI(String userID, String vciName) throws MCDRMException {
        logger.debug("Disconnecting VCI of vciName{} for user id {}", vciName, userID);

        disconnectVciForUser(userID, vciName, false);
    }

    /**
     * Closes the WebSocket connection identified by the ID that connectWebsocket returned.
     */
    @Override
    public void disconnectWebsocket(long requestID) {
        try {
            In2sMCDServerApi.disconnectWebsocket(requestID);
        } catch (MCDProgramViolationException e) {
            DiagnosticUtils.logAndThrow("Failed to disconnect WebSocket",
                    e, MCERROR.VCI_ERROR);
        }
    }

    /**
     * <p>
     * priority of getting a Resource, with higher priority first
     * <ol>
     * <li>if a VCI but no resource was requested, the Resources of all connected VCIs
     * <li>if no VCI was requested, first the connected VCIs offering the protocol of the link, then the other connected VCIs
     * <li>if nothing was found, the first available VCI if it is a simulation
     * </ol>
     */
    @Override
	public VCIResourceStructure findConnectdVCIandResource(String linkName, String varId, String vciName,
            String interfaceSN) throws MCDRMException {
        // getConnectedVCIs throws while the interface is not prepared, so this whole search needs
        // a prepared interface.
        Collection<VCIData> all = getConnectedVCIs();
        VCIResourceStructure vci2res = null;

        // With no VCI requested, connected VCIs that offer a resource with the link's protocol are
        // tried first and the remaining connected VCIs second. Removing each protocol match from a
        // set of connected VCIs keeps only connected ones: for example, connected {A,B,C} with
        // protocol matches {A,D} gives allToCheck [A] and allC {B,C}.
        if (vciName == null || vciName.isEmpty()) {
            HashMap<VCIData, ArrayList<VCIInterfaceResource>> vciLinkResource = getVCIDefaultResourcesFromLink(linkName);
            if (vciLinkResource.isEmpty()) {
                vci2res = findResourceStructure(all.toArray(new VCIData[all.size()]));
            } else if (!vciLinkResource.isEmpty()) {
                Collection<VCIData> allC = new HashSet<VCIData>(all);
                List<VCIData> allToCheck = new ArrayList<VCIData>();
                for (Entry<VCIData, ArrayList<VCIInterfaceResource>> vciLinResoEntry : vciLinkResource
                        .entrySet()) {
                    VCIData vci = vciLinResoEntry.getKey();
                    if (allC.remove(vci)) {
                        allToCheck.add(vci);
                    }
                }
                vci2res = findResourceStructure(allToCheck.toArray(new VCIData[allToCheck.size()]));
                if (vci2res == null) {
                    vci2res = findResourceStructure(allC.toArray(new VCIData[allC.size()]));
                }
            }
        } else {
            // With a VCI name given and no interface short name, every connected VCI is searched;
            // when a short name is given, this branch finds nothing and the fallback below
            // decides.
            logger.debug("Find a applicable VCI from connected VCI's: {}", all);
            if (interfaceSN == null || interfaceSN.isEmpty()) {
                vci2res = findResourceStructure(all.toArray(new VCIData[all.size()]));
            }
        }

        // Fallback: only the first available VCI in TreeSet order is considered, and only if it is
        // a simulation; real VCIs that are not connected are only logged. The result may still be
        // null.
        if (vci2res == null) {
            Collection<VCIData> availableVciData = getAvailableVCIs();
            if (!availableVciData.isEmpty()) {
                VCIData firstVci = availableVciData.iterator().next();
                if (firstVci.getVciType() == BusType2.SIMULATION) {
                    vci2res = findResourceStructure(new VCIData[] { firstVci });
                } else {
                    logger.warn("Found VCI(s): {}. But none of them is connected!", availableVciData);
                }
            } else {
                logger.warn("Found no VCI(s)");
            }
        } else {
            logger.debug("Using VCI {} and InterfaceResource {} for Link {}", vci2res.getVciData(), vci2res.getResource(),
                    linkName);
        }
        return vci2res;
    }

    /**
     * Requires a prepared interface and rebuilds the maps with refreshVCIs on every call. It
     * returns a new TreeSet, so callers get the VCIs in VCIData's natural order and later
     * refreshes do not alter the returned set.
     */
    @Override
    public synchronized Collection<VCIData> getAvailableVCIs() throws MCDRMException {
        boolean interfaceprepared = isInterfacePrepared();
        logger.debug("getAvailableVCIs Start. InterefacePrepared Flag {}", interfaceprepared);
        if (!interfaceprepared) {
            throw new MCDRMException(I18NRTManager.getString("InterfaceNotPrepared"));
        }
        refreshVCIs();
        Set<VCIData> availableVCIs = new TreeSet<VCIData>(vciByName.values());

        if (verboseLogging) {
            logger.debug("availableVCIs {}", availableVCIs);
        }
        logger.debug("getAvailableVCIs Finish");
        return availableVCIs;
    }

    /**
     * A null or empty name falls back to the default VCI name from setDefaultVciConfig. Failures
     * go through logAndThrow, and 0.0 is returned only if that call returns.
     */
    @Override
    public double getBatteryVoltage(String vciName) {
        try {
            MCDInterface itt = findMcdInterface((vciName == null || vciName.isEmpty()) ? getDefaultVciName() : vciName);
            return itt.getBatteryVoltage();
        } catch (Exception e) {
            DiagnosticUtils.logAndThrow("Failed to get Battery Voltage", e, MCERROR.VCI_ERROR);
        }
        return 0.0;
    }

    /**
     * Reads the cached maps without refreshing. It returns an empty list after clear or for an
     * unknown name, and otherwise a read-only view over the resource map built by the last
     * refresh.
     */
    @Override
    public synchronized Collection<String> getBufferdResources(String vciName) {

        if (vciByName == null) {
            return Collections.emptyList();
        }
        VCIData vci = vciByName.get(vciName);
        Map<String, VCIInterfaceResource> resourceList = resourcesByVci.get(vci);
        if (vci == null || resourceList == null) {
            return Collections.emptyList();

        }

        return Collections.unmodifiableCollection(resourceList.keySet());
    }

    /**
     * Returns a read-only view over the current name map's keys without refreshing; it is empty
     * before the first refresh and after clear.
     */
    @Override
    public synchronized Collection<String> getBufferdVciNames() {
        if (vciByName == null) {
            return Collections.emptyList();
        }

        return Collections.unmodifiableCollection(vciByName.keySet());
    }

    /**
     * Queries the clamp state for the given IO number and make type on the named VCI, or the
     * default VCI, and unwraps it to a boolean; false is returned only if logAndThrow returns.
     */
    @Override
    public boolean getClampState(String vciName, long internalIoNumber, String makeType) {
        try {
            MCDInterface itt = findMcdInterface((vciName == null || vciName.isEmpty()) ? getDefaultVciName() : vciName);
            return itt.getClampState(internalIoNumber, makeType).getBoolean();
        } catch (Exception e) {
            DiagnosticUtils.logAndThrow("Failed to get ClampState", e, MCERROR.VCI_ERROR);
        }
        return false;
    }

    /**
     * Throws while the interface is not prepared; otherwise returns the registry's getAll result.
     */
    @Override
    public synchronized Collection<VCIData> getConnectedVCIs() throws MCDRMException {
        if (!isInterfacePrepared()) {
            throw new MCDRMException(I18NRTManager.getString("InterfaceNotPrepared"));
        }
        return connectedVcis.getAll();
    }

    /**
     * Counts the users registered on the named VCI. getVciByName may refresh first and raises
     * MCDRMException for an unknown name.
     */
    @Override
    public synchronized int getConnectionCount(String vciName) throws MCDRMException {
        if (vciName == null) {
            throw new MCDRMException(I18NRTManager.getString("MissingVci"));
        }
        VCIData vci = getVciByName(vciName);

        return connectedVcis.getUserCount(vci);
    }

    /**
     * Resource short name used by getSuitablePhysConnection and setResourceByName when none is
     * passed, and matched first in findResourceStructure. It is null after clear, or after
     * updateConnectedVcis drops the default VCI.
     */
    @Override
    public String getDefaultResource() {
        return defaultResource;
    }

    /**
     * Fallback VCI name for the voltage, clamp and resource lookups; reset to null by clear and by
     * updateConnectedVcis when that VCI disappears.
     */
    @Override
	public String getDefaultVciName() {
        return defaultVciName;
    }

    @Override
    public String getOptionString() {
        return optionString;
    }

    /**
     * Reads the programming voltage of the given IO number from the named VCI, or from the default
     * VCI when the name is null or empty.
     */
    @Override
    public double getProgrammingVoltage(String vciName, long internalIoNumber) {
        try {
            MCDInterface itt = findMcdInterface((vciName == null || vciName.isEmpty()) ? getDefaultVciName() : vciName);
            return itt.getProgrammingVoltage(internalIoNumber);
        } catch (Exception e) {
            DiagnosticUtils.logAndThrow("Failed to get Programming Voltage", e, MCERROR.VCI_ERROR);
        }
        return 0.0;
    }

    /**
     * Looks up the link's protocol type in the active project's vehicle information, then groups
     * the resources of each known VCI whose protocol equals it; a null or empty protocol matches
     * every resource. The database lookups run before the instance lock is taken. An unconfigured
     * project, unreadable database links or an unknown link name each raise MCDRMException.
     */
    @Override
    public HashMap<VCIData, ArrayList<VCIInterfaceResource>> getVCIDefaultResourcesFromLink(String linkName)
            throws MCDRMException {
        String defaultprotocol;
        if (rtManager.isProjectConfigured()) {
            MCDDbLogicalLinks links;
            try {
                links = system.getActiveProject().getActiveDbVehicleInformation().getDbLogicalLinks();
            } catch (Exception e) {
                throw new MCDRMException(I18NRTManager.getString("DbLinksAccessFailed"), MCERROR.SYSTEM_NOT_CONFIGURED, e);
            }
            MCDDbLogicalLink link;
            try {
                link = links.getItemByName(linkName);
                // A null link is turned into an exception so the catch below reports it the same
                // way as a failed lookup.
                if (link == null) {
                    throw new IllegalArgumentException();
                }
            } catch (Exception e) {
                throw new MCDRMException(I18NRTManager.getString("LinkNotAvailable") + linkName);
            }
            try {
                defaultprotocol = link.getProtocolType();
            } catch (Exception e) {
                DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessDefaultProtocollFailed"), e,
                        MCERROR.UNKNOWN);
                return null;
            }
        } else {
            throw new MCDRMException(I18NRTManager.getString("SystemNotConfigured"), MCERROR.SYSTEM_NOT_CONFIGURED, null);
        }

        // Example: VCI A with resources r1 (protocol P) and r2 (protocol Q), VCI B with only Q;
        // for protocol P the result is {A:[r1]}, and B is absent.
        synchronized (this) {
            HashMap<VCIData, ArrayList<VCIInterfaceResource>> vciLinkResMap = new HashMap<VCIData, ArrayList<VCIInterfaceResource>>();

            // The three maps are always filled and emptied together, so checking one of them
            // guards the iteration over resourcesByVci; after clear an empty map is returned.
            if (mcdResourcesByVci != null) {
                for (Entry<VCIData, Map<String, VCIInterfaceResource>> entry : resourcesByVci.entrySet()) {
                    VCIData vci = entry.getKey();
                    for (Entry<String, VCIInterfaceResource> resourceEntry : entry.getValue().entrySet()) {
                        VCIInterfaceResource resource = resourceEntry.getValue();
                        if (defaultprotocol == null || defaultprotocol.isEmpty()
                                || defaultprotocol.equals(resource.getProtocolType())) {
                            ArrayList<VCIInterfaceResource> interfaceResource = vciLinkResMap.get(vci);
                            if (interfaceResource == null) {
                                interfaceResource = new ArrayList<VCIInterfaceResource>(2);
                                vciLinkResMap.put(vci, interfaceResource);
                            }
                            interfaceResource.add(resource);
                        }
                    }
                }
            }
            return vciLinkResMap;
        }
    }

    /**
     * Refreshes only when the resource map is null, then returns a new sorted copy of the named
     * VCI's resources. An unknown VCI, or one without a resource map, yields an empty list.
     * findResourceStructure reads resources through this method.
     */
    @Override
    public synchronized Collection<VCIInterfaceResource> getVCIResources(String vciName) {
        logger.debug("getVCIResources Start with vciName : {}", vciName);
        if (verboseLogging) {
            logger.debug("vci2ResSN2Resource Map {}", resourcesByVci);
        }
        if (resourcesByVci == null) {
            refreshVCIs();
        }

        if (verboseLogging) {
            logger.debug("vciName2Vci Map {}", vciByName);
        }
        try {
            VCIData vci = vciByName.get(vciName);
            if (vci == null) {
                return Collections.emptyList();
            }
            Map<String, VCIInterfaceResource> sn2res = resourcesByVci.get(vci);
            if (sn2res == null) {
                return Collections.emptyList();
            }
            return new TreeSet<VCIInterfaceResource>(sn2res.values());
        } catch (Exception e) {
            DiagnosticUtils.logAndThrow(I18NRTManager.getString("RequestResouceFailed"), e, MCERROR.GET_RESOURCES);
            return new TreeSet<VCIInterfaceResource>();
        }
    }

    /**
     * Plain lookup in the name map, without any refresh.
     */
    @Override
    public synchronized VCIData getVciDataFromName(String vciName) {
        return vciByName.get(vciName);
    }

    /**
     * Returns false while no system is bound; otherwise reads systemPrepared under the instance
     * lock so a value set by prepareInterface or unprepareInterface on another thread is seen.
     */
    @Override
	public boolean isInterfacePrepared() {
        if (system == null) {
            return false;
        }
        synchronized (this) {
            return systemPrepared;
        }
    }

    /**
     * Prepares the MCD system once: the flag check and the prepare call share the instance lock,
     * so concurrent callers cannot prepare twice. The prepared time is recorded before the call,
     * and the flag and poller start follow only after it succeeds. VciAvailable is sent outside
     * the lock, and a repeated call returns without notifying. Nothing happens while no system is
     * bound.
     */
    @Override
	public void prepareInterface() {
        try {
            if (system != null) {
                synchronized (this) {
                    if (systemPrepared) {
                        return;
                    }
                    logger.info("Prepare Interface...");
                    preparedTimeMillis = System.currentTimeMillis();
                    system.prepareInterface();
                    systemPrepared = true;
                    scanner.start();
                }
                rtManager.notifyListeners(RTState.VciAvailable);
            }
        } catch (MCDException e) {
            DiagnosticUtils.logAndThrow(I18NRTManager.getString("PrepareInterfaceFailed"), e,
                    MCERROR.PREPARE_INTERFACE);
        }
    }

    /**
     * Rebuilds the maps from scratch by turning each current interface into a VCIData through
     * addVci, which may briefly connect and disconnect the interface to read it. Interfaces for
     * which createVciData returns null are left out. Any failure, including a missing system, is
     * reported through logAndThrow with VCI_ERROR.
     */
    @Override
    public synchronized void refreshVCIs() {
        try {
            logger.debug("refreshVCIs Start");
            if (system == null) {
                logger.debug("MCDSystem is not intialized");
                throw new IllegalArgumentException(I18NRTManager.getString("SystenNotInitialized"));
            }

            initMaps();

            MCDInterfaces currTt = system.getCurrentInterfaces();
            // The count is narrowed to int for the index loop.
            int count = (int) currTt.getCount();
            logger.debug("refreshVCIs interface count {}", count);

            for (int i = 0; i < count; i++) {
                MCDInterface itt = currTt.getItemByIndex(i);
                addVci(itt);
            }

            // Persists the matcher's mappings once every current interface has been checked.
            vciMatcher.store();
            if (verboseLogging) {
                Set<VCIData> availableVCIs = new TreeSet<VCIData>(vciByName.values());
                logger.debug("availableVCIs {}", availableVCIs);
            }
            logger.debug("refreshVCIs Finish");

        } catch (Exception e) {
            DiagnosticUtils.logAndThrow(I18NRTManager.getString("NoVcisAvailable"), e, MCERROR.VCI_ERROR);
        }
    }

    /**
     * Resolves SyncTransfer proxies through the synchronizer in the same way addListener does, so
     * the removed object matches the stored one; only one occurrence is removed.
     */
    @Override
	public void removeListener(VciStateListener vciListener) {
        if (vciListener == null) {
            throw new IllegalArgumentException();
        }

        synchronized (listeners) {
            VciStateListener resolved = null;
            if (vciListener instanceof SyncTransfer) {
                resolved = (VciStateListener) synchronizer.resolve(((SyncTransfer) vciListener).getID());
            } else {
                resolved = vciListener;
            }
            listeners.remove(resolved);
        }
    }

    /**
     * Formats the options into one string, or null when none are given, asks the server API to
     * scan for devices and marks the server's interface list as changed. Scan failures are logged,
     * not rethrown. The local optionString shadows the field, which stays unchanged.
     */
    @Override
    public void scanVCIs(KeyValueOption... options) {
        try {
            String optionString = (options == null || options.length == 0) ? null : KeyValueOption.formatOptions(options);
            In2sMCDServerApi.scanDevices(optionString);
            final In2sMCDServer server = In2sMCDServer.getInstance();
            server.setInterfacesListChanged();
        } catch (MCDException e) {
            logger.error("Failed to scan for VCIs!", e);
        }
    }

    /**
     * Stores both defaults without checking that the VCI or the resource exists; lookups that
     * later use them fail if they do not.
     */
    @Override
    public void setDefaultVciConfig(String vciName, String resourceId) {
        defaultVciName = vciName;
        defaultResource = resourceId;
    }

    @Override
    public void setOptionString(String optionString) {
        this.optionString = optionString;
    }

    /**
     * Sets the voltage on an IO of the named or default VCI; the returned value is 0.0 regardless
     * of the voltage set.
     */
    @Override
    public double setProgrammingVoltage(String vciName, long internalIoNumber, double voltage) {
        try {
            MCDInterface itt = findMcdInterface((vciName == null || vciName.isEmpty()) ? getDefaultVciName() : vciName);
            itt.setProgrammingVoltage(internalIoNumber, voltage);
        } catch (Exception e) {
            DiagnosticUtils.logAndThrow("Failed to get Programming Voltage", e, MCERROR.VCI_ERROR);
        }
        return 0.0;
    }

    /**
     * Switches updateConnectedVcis on or off.
     */
    @Override
    public void setRefresh(boolean refresh) {
        refreshEnabled = refresh;
    }

    /**
     * Passes both settings straight to the poller; the interval is in seconds.
     */
    @Override
    public void setScanVCIConfig(boolean enabled, int interval) {
        scanner.setEnabled(enabled);
        scanner.setIntervalSeconds(interval);
    }

    /**
     * Renames a VCI and updates its match rule. The VCI is looked up by the old name and then by
     * the new one, so repeating a rename that already happened still finds it. A null or empty new
     * name, type or value, or an unknown VCI, raises IllegalArgumentException. The matcher
     * persists the new mapping.
     */
    @Override
	public synchronized void setVciMapping(String name, String newName, String type, String value) {
        if ((newName == null || newName.isEmpty()) || type == null || type.isEmpty() || value == null || value.isEmpty()) {
            throw new IllegalArgumentException();
        }

        VCIData vci = vciByName.get(name);

        if (vci == null) {
            vci = vciByName.get(newName);
        }
        if (vci == null) {
            throw new IllegalArgumentException();
        }
        vci.setName(newName);
        vci.setIdentifier(type);
        vci.setMatchValue(value);
        vciByName.put(newName, vci);
        vciMatcher.store(name, newName, type, value);
    }

    /**
     * Builds a comma-separated list of connected VCI names, for example "Connected VCIs(2): A, B".
     */
    @Override
    public synchronized String toString() {
        StringBuilder builder = new StringBuilder();
        Collection<VCIData> currentVCIs = connectedVcis.getAll();

        for (VCIData vciData : currentVCIs) {
            if (builder.length() != 0) {
                builder.append(", ");
            }
            builder.append(vciData.getName());
        }

        return "Connected VCIs(" + currentVCIs.size() + "): " + builder;
    }

    /**
     * Does nothing while no system is bound or the interface is not prepared. Under the instance
     * lock it sets unpreparing, wakes the poller, unprepares the system and clears the registry;
     * unpreparing is reset even when the unprepare call fails.
     */
    @Override
    public void unprepareInterface() throws MCDRMException {
        logger.debug("start of Unprepare Interface with systemPrepared flag {}", systemPrepared);
        if (system == null) {
            return;
        }

        synchronized (this) {
            if (!systemPrepared) {
                return;
            }
            logger.info("Unprepare Interface...");
            unpreparing = true;
            scanner.wakeUp();
            try {
                system.unprepareInterface();
                systemPrepared = false;

            } catch (MCDException e) {
                DiagnosticUtils.logAndThrow(I18NRTManager.getString("UnprepareInterfaceFailed"), e,
                        MCERROR.UNPREPARE_INTERFACE);

            } finally {
                unpreparing = false;
            }

            connectedVcis.clear();
        }
        // systemPrepared is still true here only if system.unprepareInterface failed and
        // logAndThrow returned; in that case the timeout error is raised and VciNotAvailable is
        // not sent.
        if (systemPrepared) {
            throw new MCDRMException(I18NRTManager.getString("UnprepareInterfaceFailedTimeout"),
                    MCERROR.UNPREPARE_INTERFACE, null);
        }

        rtManager.notifyListeners(RTState.VciNotAvailable);

    }

    /**
     * Resolves a VCI by name, running refreshVCIs first when the maps were nulled by clear or
     * never built; an unknown name raises MCDRMException with the name appended.
     */
    private synchronized VCIData getVciByName(String vciName) throws MCDRMException {

        logger.debug("getVciObj Start for vci : {}", vciName);
        if (verboseLogging) {
            logger.debug("vciName2Vci Map {}", vciByName);
        }
        if (vciByName == null) {
            refreshVCIs();
        }
        VCIData vciData = vciByName.get(vciName);
        if (vciData == null) {
            throw new MCDRMException(I18NRTManager.getString("VciNotAvailable") + vciName);
        }
        logger.debug("getVciObj Finish for vci : {}", vciName);
        return vciData;
    }

    /**
     * Unlike the no-argument overload, this first stores the given options as the option string,
     * so later calls to detectDoipEntity() reuse them; the field keeps the new value even if
     * detection fails.
     */
    @Override
    public void detectDoipEntity(String options) throws MCDRMException {

        logger.debug("detectDoipEntity Start with given option string : {}", options);

        if (options != null) {
            try {
                this.optionString = options;
                system.detectInterfaces(options);

            } catch (Exception e) {
                DiagnosticUtils.logAndThrow("Failed to detect DoIP entity", e, MCERROR.VCI_ERROR);
            }

        } else {
            throw new MCDRMException("Null option string object");
        }

        logger.debug("detectDoipEntity Finish with given option string : {}", options);
    }

    /**
     * Re-reads the matcher's mapping file; it does nothing before initialize has loaded a matcher.
     */
    public void reloadMatcher() {
        if (vciMatcher == null) {
            return;
        }
        vciMatcher.load();
    }

    /**
     * Works like getAvailableVCIs, but for non-blank scan options it first runs DoIP detection
     * with them, logging any failure, then pauses before the refresh.
     */
    @Override
    public synchronized Collection<VCIData> getAvailableVCIs(String scanOptions) throws MCDRMException {
        boolean interfaceprepared = isInterfacePrepared();
        logger.debug("getAvailableVCIs with option string Start. OptionString : {}, InterefacePrepared Flag {}", scanOptions,
                interfaceprepared);
        if (!interfaceprepared) {
            throw new MCDRMException(I18NRTManager.getString("InterfaceNotPrepared"));
        }
        if (scanOptions != null && !scanOptions.trim().isEmpty()) {
            try {
                detectDoipEntity(scanOptions);
            } catch (MCDRMException e) {
                logger.error(I18NRTManager.getString("DoIPEntityMissing"), e);
            }
            try {
                // wait releases the instance lock for up to 20 ms, so other synchronized calls may
                // run during the pause; an interrupt ends the pause early and is swallowed.
                this.wait(20);
            } catch (InterruptedException e) {
            }
        }

        refreshVCIs();
        Set<VCIData> availableVCIs = new TreeSet<VCIData>(vciByName.values());

        if (verboseLogging) {
            logger.debug("availableVCIs {}", availableVCIs);
        }
        logger.debug("getAvailableVCIs with option string Finish");
        return availableVCIs;
    }

    /**
     * Reconciles the known VCIs with the system's current interfaces. Interfaces whose short name
     * is already known are kept and status-checked, unknown ones are added, and known VCIs whose
     * interface vanished are removed. Listeners are notified after the instance lock is released.
     */
    public void updateConnectedVcis(String userId, int busMask) {

        if (!refreshEnabled) {
            return;
        }

        logger.debug("updating Connected Vcis");
        final HashMap<String, VCIData> oldVciList = new HashMap<String, VCIData>();
        final Collection<VCIData> newVciList = new ArrayList<VCIData>();
        try {
            synchronized (this) {
                // Nothing has been built yet, before the first refresh or after clear, so there is
                // nothing to compare.
                if (vciByName == null) {
                    return;
                }

                logger.debug("VCI Event Received");
                boolean prepared = isInterfacePrepared();
                // While the interface is unprepared or being unprepared, the registry is emptied
                // instead of reconciled.
                if (!prepared || unpreparing) {
                    if (connectedVcis != null)
                        connectedVcis.clear();
                    logger.debug("Interface not prepared - exit");
                    return;
                }

                // Add every interface thats already known
                for (VCIData vciData : vciByName.values()) {
                    // oldVciList is keyed by short name because the MCD interfaces are matched by
                    // short name; whatever is still in it after the loop below has vanished.
                    oldVciList.put(vciData.getShortname(), vciData);
                }

                Collection<MCDInterface> currentlyAvailable = new ArrayList<MCDInterface>();
                // Now check all new found interfaces
                MCDInterfaces currTt = system.getCurrentInterfaces();
                if (verboseLogging) {
                    logger.debug("Current interfaces list from dserver : {}", currTt);
                }
                long count = currTt.getCount();

                for (long i = 0; i < count; i++) {
                    MCDInterface itt = currTt.getItemByIndex(i);
                    // Example: with known short names {X, Y} and current interfaces {Y, Z}, Y is
                    // taken out of oldVciList and status-checked, Z goes to currentlyAvailable,
                    // and X remains as vanished.
                    VCIData vciData = oldVciList.remove(itt.getShortName());
                    if (vciData == null) {
                        currentlyAvailable.add(itt);
                    } else {
                        checkInterfaceStatus(itt, vciData);
                    }
                }

                // remove known vcis that are no longer present
                for (VCIData vciData : oldVciList.values()) {
                    logger.debug("Remove: {} ( {} )", vciData.getName(), vciData.getShortname());
                    // Losing the default VCI also drops the default resource, so callers that fall
                    // back on the defaults fail rather than use a stale pair.
                    if (vciData.getName().equals(defaultVciName)) {
                        defaultResource = null;
                        defaultVciName = null;
                    }

                    // Drops the ADMIN registration and the map entries for the vanished VCI, then
                    // clears objects tied to its short name through the runtime manager; a failure
                    // there is only logged.
                    connectedVcis.unbind("ADMIN", vciData);
                    vciByName.remove(vciData.getName());
                    resourcesByVci.remove(vciData);
                    mcdResourcesByVci.remove(vciData);
                    try {
                        rtManager.clearLocationObjects(vciData.getShortname());
                    } catch (Exception e) {
                        logger.error("Failed to close depending Links!", e);
                    }
                }
                VCIData newVci = null;
                // add every new found interface
                for (MCDInterface itt : currentlyAvailable) {
                    // addVci returns null when the interface could not be read. Such interfaces
                    // are not announced, and because they are absent from the name map they are
                    // tried again on the next update.
                    newVci = addVci(itt);
                    if (newVci != null) {
                        logger.debug("Add: {} ({})", newVci.getName(), itt.getShortName());
                        newVciList.add(newVci);
                    }
                }
                vciMatcher.store();

            } // synch

            // The new and vanished VCIs are sent without holding the instance lock, so listener
            // code does not run under it.
            notifyListeners(newVciList, oldVciList.values());
        } catch (Exception e) {
            logger.error("Failed to update Connected Vci List!", e);
        } finally {
            if (verboseLogging) {
                logger.debug("End & Send Events: newOne={} removed={}", newVciList.size(), oldVciList.values().size());
                logger.debug(" After checking Connectivity Connected Vcis list : {} ", connectedVcis);
            }
        }
    }

    /**
     * get the prepared time Millis
     *
     * @return the time in milliseconds when the interface was prepared
     */
    public long getPreparedTimeMillis() {
        return preparedTimeMillis;
    }

    /**
     * Builds the VCIData, which also fills the resource maps, and registers it under its matched
     * name; a later VCI matched to the same name replaces the earlier entry.
     */
    private synchronized VCIData addVci(MCDInterface newIt)
            throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
        logger.debug("addInf Start Interface: {}", newIt.getDescription());
        VCIData newOne = createVciData(newIt, vciMatcher);
        if (newOne != null) {
            logger.debug("createVciData is not NULL");
            vciByName.put(newOne.getName(), newOne);
        }
        logger.debug("addInf Finish Interface: {}", newIt.getDescription());
        return newOne;
    }

    /**
     * Registers fresh resource maps for the VCI before reading, so a VCI without resources still
     * has empty maps. Each MCD resource becomes a VCIInterfaceResource keyed by short name, and
     * the MCD resource is stored under that wrapper for setResource. Long name and description
     * fall back to empty strings when they cannot be read.
     */
    private void loadInterfaceResources(MCDInterface itt, VCIData vci)
            throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
        HashMap<String, VCIInterfaceResource> sn2res = new HashMap<String, VCIInterfaceResource>();
        HashMap<VCIInterfaceResource, MCDInterfaceResource> res2RES = new HashMap<VCIInterfaceResource, MCDInterfaceResource>();
        resourcesByVci.put(vci, sn2res);
        mcdResourcesByVci.put(vci, res2RES);
        MCDInterfaceResources res = itt.getInterfaceResources();
        long cntr = res.getCount();
        VCIInterfaceResource newOne;
        for (long i = 0; i < cntr; i++) {
            MCDInterfaceResource ri = res.getItemByIndex(i);
            String shortName = ri.getShortName();
            String longName = "";
            String description = "";
            try {
                longName = ri.getLongName();
            } catch (Exception e) {
            }
            try {
                description = ri.getDescription();
            } catch (Exception e) {
            }
            newOne = new VCIInterfaceResource(new NameObject(shortName, longName, description, "", ""),
                    ri.getProtocolType(), ri.isAvailable());
            // A second resource with the same short name replaces the first in sn2res.
            sn2res.put(shortName, newOne);
            res2RES.put(newOne, ri);
        }

    }

	/**
	 * Maps the resource a logical link has selected back to the cached wrapper: the resource's
	 * interface short name finds the VCI, and the resource's short name finds the wrapper. It
	 * returns null when nothing is selected, the interface or VCI is unknown, or a lookup fails;
	 * failures are logged only at debug level. The link must be an In2sMCDLogicalLink.
	 */
	public synchronized VCIInterfaceResource getInterfaceResource(MCDLogicalLink link) {
        logger.debug("getInterfaceResource Start with link : {}", link);
        if (link == null) {
            throw new IllegalArgumentException();
        }
        if (verboseLogging) {
            logger.debug("vciName2Vci Map {}", vciByName);
        }
        try {
            if (vciByName == null) {
                refreshVCIs();
            }

            MCDInterfaceResource currRes = ((In2sMCDLogicalLink) link).getSelectedInterfaceResource();
            if (currRes == null) {
                return null;
            }
            MCDNamedObject itRef = null;
            itRef = currRes.getInterface();
            String refName = null;
            if (itRef == null) {
                return null;
            }
            refName = itRef.getShortName();
            VCIData found = null;
            for (VCIData vciData : vciByName.values()) {
                if (refName.equals(vciData.getShortname())) {
                    found = vciData;
                    break;
                }
            }

            if (found == null) {
                return null;
            }

            Map<String, VCIInterfaceResource> resources = resourcesByVci.get(found);
            if (resources == null) {
                return null;
            }
            return resources.get(currRes.getShortName());

        } catch (Exception e) {
            logger.debug("Failed to request current Resource from Link.", e);
        }
        return null;
    }

    /**
     * Only VCIs with registrations are checked, and reading the interface status serves as a
     * liveness probe. An MCDException there means the interface was lost, so listeners are told it
     * was removed and its ADMIN registration is dropped; the VCI itself stays in the maps. Other
     * exceptions are only logged.
     */
    private void checkInterfaceStatus(MCDInterface itt, VCIData vciData) {
        if (connectedVcis.contains(vciData)) {
            try {

                logger.debug("Interface description : {} Interface status : {}", itt.getDescription(), itt.getStatus());
            } catch (MCDException e) {
                logger.error("Lost connection to interface and removed " + itt.getDescription(), e);
                Collection<VCIData> rest = new ArrayList<VCIData>();
                rest.add(vciData);
                notifyListeners(null, rest);
                connectedVcis.unbind("ADMIN", vciData);
            } catch (Exception e) {
                logger.error("Got Exception while getting status for interface : ", e);
            }
        }
    }

    /**
     * Reads an interface's identity and attributes into a VCIData. An interface not in READY
     * status is connected for the read and disconnected again in the finally block; if that
     * connect fails, null is returned. Each attribute is read in its own try, so one unreadable
     * field leaves only that field unset. The matcher's check result supplies the name, identifier
     * and match value.
     */
    private VCIData createVciData(MCDInterface itt, IVciMatcher vciMatcher)
            throws In2sMCDParameterizationException, In2sMCDProgramViolationException {

        VciAttributes attributes = new VciAttributes();

        boolean initConnect = false;
        String description = itt.getDescription();
        try {
            int status = itt.getStatus();
            logger.debug("VCI {} Status is {}", description, status);
            // Only READY counts as already connected; a failed status read is treated as not
            // connected, which leads to the temporary connect below.
            initConnect = (status == MCDInterfaceStatus.eREADY);

        } catch (MCDException e) {
            logger.trace("VCI is not connected", e);
        }

        logger.debug("InitConnect value {}", initConnect);
        if (!initConnect) {
            try {
                logger.debug("Start Connecting Interface {}", description);
                itt.connect();
                logger.debug("Finish Connecting Interface {}", description);
            } catch (MCDException e) {
                // handleConnectFailure logs the cause; its out-of-date result is not used here.
                handleConnectFailure(itt, e);
                return null;
            } catch (Exception e) {
                logger.warn("Got Exception while connecting VCI {}", description, e);
                return null;
            }
        }
        // If the names cannot be read, nameObj stays null and the bus type and name attributes
        // stay unset, but the VCI is still built.
        NameObject nameObj = null;
        boolean error = false;
        try {

            try {
                nameObj = buildNameObject(itt);
                BusType2 busType = detectBusType(itt, nameObj);
                attributes.setVciType(busType);
                attributes.setShortName(nameObj.getShortName());
                attributes.setLongName(nameObj.getLongName());
                attributes.setDescription(nameObj.getDescription());
            } catch (MCDException e) {
                logger.warn("Could not get vci names (Shortname, Longname, Description)", e);
            }

            try {
                attributes.setFirmwareName(toSafeString(itt.getFirmwareName()));
            } catch (MCDException e) {
                logger.debug("Could not get firmware name for VCI {}", description, e);
            }

            try {
                attributes.setFirmwareVersion(toSafeString(itt.getFirmwareVersion()));
            } catch (MCDException e) {
                logger.debug("Could not get firmware version for VCI {}", description, e);
            }

            try {
                attributes.setHardwareName(toSafeString(itt.getHardwareName()));
            } catch (MCDException e) {
                logger.debug("Could not get hardware name for VCI {}", description, e);
            }

            try {
                attributes.setHardwareSerialNumber(toSafeString(itt.getHardwareSerialNumber()));
            } catch (MCDException e) {
                logger.debug("Could not get hardware serial number for VCI {}", description, e);
            }

            try {
                attributes.setHardwareVersion(toSafeString(itt.getHardwareVersion()));
            } catch (MCDException e) {
                logger.debug("Could not get hardware version for VCI {}", description, e);
            }

            try {
                attributes.setLockState(toSafeString(itt.getLockState()));
            } catch (MCDException e) {
                logger.debug("Could not get lock state for VCI {}", description, e);
            }

            try {
                attributes.setMvciVersionPart1StandardVersion(toSafeString(itt.getMVCIVersionPart1StandardVersion()));
            } catch (MCDException e) {
                logger.debug("Could not get MVCIVersionPart1StandardVersion for VCI {}", description, e);
            }

            try {
                attributes.setMvciVersionPart2StandardVersion(toSafeString(itt.getMVCIVersionPart2StandardVersion()));
            } catch (MCDException e) {
                logger.debug("Could not get MVCIVersionPart2StandardVersion for VCI {}", description, e);
            }

            try {
                attributes.setPduApiSoftwareName(toSafeString(itt.getPDUApiSoftwareName()));
            } catch (MCDException e) {
                logger.debug("Could not get D-PDU API software name for VCI {}", description, e);
            }

            try {
                attributes.setPduApiSoftwareVersion(toSafeString(itt.getPDUApiSoftwareVersion()));
            } catch (MCDException e) {
                logger.debug("Could not get D-PDU API software version for VCI {}", description, e);
            }

            try {
                attributes.setVendorName(toSafeString(itt.getVendorName()));
            } catch (MCDException e) {
                logger.debug("Could not get vendor name for VCI {}", description, e);
            }

            // The matcher's result is read as three positional entries: name, identifier type and
            // match value.
            String[] check = vciMatcher.check(attributes);
            String newName = check[0];
            String identifier = check[1];
            String value = check[2];

            VCIData newOne = new VCIData(newName, identifier, value, nameObj, attributes, false);

            // Resources are read while the interface is still connected, before the finally block
            // disconnects it.
            loadInterfaceResources(itt, newOne);

            return newOne;
        } finally {
            if (!initConnect) {
                try {
                    logger.debug("Start Disconnecting Interface {}", description);
                    itt.disconnect();
                    logger.debug("Finish Disconnecting Interface {}", description);
                } catch (MCDException e) {
                    try {
                        MCDError mcdError = e.getError();
                        if (mcdError != null) {
                            logger.warn("Vci \" {} \" can not be disconnected( {} )!", itt.getShortName(),
                                    mcdError.getVendorCodeDescription());
                        } else {
                            logger.warn("Failed to disconnect from {}", itt.getShortName(), e);
                        }

                    } catch (MCDException e1) {
                        logger.error("Failed to disconnect!", e1);
                    }
                    error = true;
                } catch (Exception e) {
                    logger.warn("Got Exception while disconnecting interface for VCI {}", description, e);
                    error = true;
                }
                // Returning from the finally block replaces the VCIData returned above with null
                // whenever the disconnect failed.
                if (error) {
                    return null;
                }
            }
        }
    }

    /**
     * Logs why connecting failed and reports whether the error carried the internal runtime error
     * code together with one of the two vendor codes checked below; that case also logs a banner.
     * Other MCD errors log the vendor code description, and anything else is logged with its stack
     * trace. Exceptions raised while inspecting the error are caught and logged.
     */
    public boolean handleConnectFailure(MCDInterface itt, Exception e) {

        boolean isOutofDate = false;
        try {

            boolean handled = false;
            if (e instanceof MCDException) {
                MCDError mcdError = ((MCDException) e).getError();
                if (mcdError != null) {
                    int vendorCode = mcdError.getVendorCode();
                    if (MCDErrorCodes.eRT_INTERNAL_ERROR == mcdError.getCode()) {
                        if (vendorCode == 0xa4 || vendorCode == 0xa5) {
                            handled = true;
                            isOutofDate = true;
                            logger.error(
                                    "\r\n*************************************\r\n*  PDU_ERR_MODULE_FW_OUT_OF_DATE    *\r\n*   PDU_ERR_API_SW_OUT_OF_DATE      *\r\n*************************************");
                        }
                    }
                    if (!handled) {
                        logger.error("Vci \"" + itt.getShortName() + "\" is not available("
                                + mcdError.getVendorCodeDescription() + ")!");
                        handled = true;
                    }
                }
            }
            if (!handled) {
                logger.error("Failed to connect to " + itt.getShortName(), e);
            }

        } catch (Exception e1) {
            logger.error("Failed to connect!", e);
        }
        return isOutofDate;

    }

    /**
     * The short name is read without protection, so a failure there propagates; the long name and
     * the description become empty strings when reading fails or returns null.
     */
    public NameObject buildNameObject(MCDInterface itt) {
        String shortname;
        String longname;
        String description;
        shortname = itt.getShortName();
        longname = "";
        description = "";
        try {
            longname = toSafeString(itt.getLongName());
        } catch (Exception e) {
        }
        try {
            description = toSafeString(itt.getDescription());
        } catch (Exception e) {
        }
        return new NameObject(shortname, longname, description, "", "");
    }

    /**
     * Returns the result of the object's toString(), safe against a <b>null</b> object.
     *
     * @param object the object thats string represenation is needed
     * @return an empty String for a <b>null</b> object, else the object's toString()
     */
    private static String toSafeString(Object object) {
        if (object == null) {
            return "";
        }
        return object.toString();
    }

    /**
     * Classifies the interface by substrings of its lowercased description, tested in a fixed
     * order, and then by the short name of its first resource. Order matters: a description
     * containing both "doip" and "sek" yields DOIP, and "PEBUS" is tested before "EBUS" because it
     * contains it, so "PEBUS_1" gives PEBUS and "EBUS_1" gives EBUS. Any other resource name gives
     * CAN. No resources, or any error, gives UNKNOWN.
     */
    private BusType2 detectBusType(MCDInterface itt, NameObject nameObj) {
        try {

            final String description = nameObj.getDescription().toLowerCase();
            if (description.contains("doip")) {
                return BusType2.DOIP;
            } else if (description.contains("xl_hwtype")) {
                return BusType2.FLEXRAY;
            } else if (description.contains("imulation") || description.contains("javascript")) {
                return BusType2.SIMULATION;
            } else if (description.contains("sek")) {
                return BusType2.SEK;
            }
            if (itt.getInterfaceResources().getCount() > 0) {
                MCDInterfaceResource res = itt.getInterfaceResources().getItemByIndex(0);

                String name = res.getShortName();
                if (name.contains("PEBUS")) {
                    return BusType2.PEBUS;
                } else if (name.contains("EBUS")) {
                    return BusType2.EBUS;
                } else {
                    return BusType2.CAN;
                }
            }
        } catch (Exception e) {
            logger.warn("Failed to extract BusType!", e);
        }
        return BusType2.UNKNOWN;
    }

    /**
     * Drops the user's registration, or calls removeAllUsers when the flag is set, and disconnects
     * the interface only when the registry then reports zero users. getVciByName may refresh first
     * and throws for an unknown name. Later failures go through logAndThrow with the
     * DisconnectFailed text.
     */
    private synchronized void disconnectVciForUser(String userID, String vciName, boolean disconnectForAllUsers)
            throws MCDRMException {
        logger.debug("disconnectVCIUser Start VCI of vciName{} for user id {}, allUserObj {}", vciName, userID,
                disconnectForAllUsers);

        if (vciName == null) {
            throw new MCDRMException(I18NRTManager.getString("MissingVci"));
        }

        VCIData vci = getVciByName(vciName);
        try {
            String description = vci.getDescription();

            if (disconnectForAllUsers) {
                logger.debug("Removing all VCIs from connected VCIs");
                connectedVcis.removeAllUsers(userID, vci);
            } else {
                logger.debug("Removing VCI {} from connected VCIs", description);
                connectedVcis.unbind(userID, vci);
            }

            int count = connectedVcis.getUserCount(vci);
            logger.debug("Connected VCI {}, userCount {}", description, count);
            if (count == 0) {
                logger.debug("Start Disconnecting VCI {}", description);
                disconnectVciInternal(vci);
                logger.debug("Finish Disconnecting VCI {}", description);
            }
        } catch (Exception e) {
            DiagnosticUtils.logAndThrow(I18NRTManager.getString("DisconnectFailed") + vci, e, MCERROR.VCI_ERROR);
        }
    }

    /**
     * Finds the connected interface with the VCI's short name and clears the objects tied to that
     * short name through the runtime manager before disconnecting it, stopping at the first match.
     * If the VCI is not among the connected interfaces, nothing happens.
     */
    private void disconnectVciInternal(VCIData vci) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
        MCDInterfaces connectedInterfaces = system.getConnectedInterfaces();
        long count = connectedInterfaces.getCount();

        for (long i = 0; i < count; i++) {

            MCDInterface itt = connectedInterfaces.getItemByIndex(i);
            String sn = vci.getShortname();
            if (itt.getShortName().equals(sn)) {
                logger.debug("disconnectVCIInternal start closeAllDependingLinks");
                rtManager.clearLocationObjects(sn);
                logger.debug("disconnectVCIInternal Start Disconnecting Interface {}", itt.getDescription());
                itt.disconnect();
                logger.debug("disconnectVCIInternal Start Disconnected Interface {}", itt.getDescription());
                return;
            }
        }
    }

    @SneakyThrows
    public synchronized void setResource(String userID, MCDLogicalLink link, VCIData vciData, VCIInterfaceResource vciRES) {
        logger.debug("setResource Start with userID: {}, link : {}, rtInterface :{}, resource: {}", userID, link, vciData,
                vciRES);
        if (verboseLogging) {
            logger.debug("vci2Res2MCDResource Map {}", mcdResourcesByVci);
        }
        if (mcdResourcesByVci == null) {
            refreshVCIs();
        }

        if (!connectedVcis.contains(vciData)) {
            connectVCI(userID, vciData.getName());
        }

        Map<VCIInterfaceResource, MCDInterfaceResource> res2RES = mcdResourcesByVci.get(vciData);
        if (res2RES == null) {
            throw new MCDRMException(I18NRTManager.getString("GivenVciNotFound") + vciData);
        }
        MCDInterfaceResource itr = res2RES.get(vciRES);
        if (itr == null) {
            throw new MCDRMException(I18NRTManager.getString("ResouceNotFound") + vciRES);
        }

        try {
            ((In2sMCDLogicalLink) link).selectInterfaceResource(itr);
        } catch (Exception e) {
            DiagnosticUtils.logAndThrow(I18NRTManager.getString("SelctInterfaceResourceFailed") + vciRES + "!", e,
                    MCERROR.VCI_ERROR);
        }
    }

    /**
     * Resolves a VCI and resource pair by name and resource short name, substituting the defaults
     * for null or empty arguments. Each missing piece is reported through logAndThrow with
     * GET_RESOURCES; MCDRMException is rethrown as is. Example: arguments ("", "") with defaults
     * V1 and R1 look up VCI V1 and its resource R1.
     */
    @SneakyThrows
    public synchronized VciPair getSuitablePhysConnection(String interfaceName, String resourceSN) {
        logger.debug("getSuitablePhysConnection Start with vciName : {} resSN : {}", interfaceName, resourceSN);
        if (verboseLogging) {
            logger.debug("vci2ResSN2Resource Map {}", resourcesByVci);
        }
        if (resourcesByVci == null) {
            refreshVCIs();
        }
        try {
            if (interfaceName == null || interfaceName.isEmpty()) {
                interfaceName = this.defaultVciName;
            }
            if (resourceSN == null || resourceSN.isEmpty()) {
                resourceSN = this.defaultResource;
            }

            VCIData vci = vciByName.get(interfaceName);
            if (vci == null) {
                DiagnosticUtils.logAndThrow(I18NRTManager.getString("InterfaceByNameFailed") + interfaceName, null,
                        MCERROR.GET_RESOURCES);
            }
            VCIInterfaceResource resource = null;
            Map<String, VCIInterfaceResource> resourcesBySerial = resourcesByVci.get(vci);
            if (resourcesBySerial == null) {
                DiagnosticUtils.logAndThrow(I18NRTManager.getString("RequestResouceFailed"), null,
                        MCERROR.GET_RESOURCES);
            } else {
                resource = resourcesBySerial.get(resourceSN);
            }

            if (resource == null) {
                DiagnosticUtils.logAndThrow(I18NRTManager.getString("RequestResouceFailed") + resourceSN, null,
                        MCERROR.GET_RESOURCES);
            }
            return new VciPair(vci, resource);
        } catch (MCDRMException e) {
            throw e;
        } catch (Exception e) {
            DiagnosticUtils.logAndThrow(I18NRTManager.getString("RequestResouceFailed"), e, MCERROR.GET_RESOURCES);
            return null;
        }
    }

    /**
     * Requires at least one connected VCI. If either name is missing, both are replaced by the
     * defaults, so ("V2", null) with defaults V1 and R1 resolves to V1 and R1. The pair is then
     * looked up and passed to setResource.
     */
    public synchronized void setResourceByName(String userID, MCDLogicalLink link, String vciName, String resSN)
            throws MCDRMException {
        logger.debug(
                "setResourceByName Start with userID:{}, link : {}, vciName :{}, resourceSn: {}, defaultVciName {}, defaultResource {}",
                userID, link, vciName, resSN, defaultVciName, defaultResource);
        if (connectedVcis.size() == 0) {
            throw new MCDRMException(I18NRTManager.getString("NoVciConnectedCheckConfig"));
        }
        if (vciName == null || vciName.isEmpty() || (resSN == null || resSN.isEmpty())) {
            vciName = this.defaultVciName;
            resSN = this.defaultResource;

            if (vciName == null || resSN == null) {
                throw new MCDRMException(I18NRTManager.getString("InterfaceOrResourceMissing"));
            }
        }
        if (vciName == null || vciName.isEmpty() || (resSN == null || resSN.isEmpty())) {
            throw new IllegalArgumentException("VciName or resourceSn is either empty or null");
        }
        if (verboseLogging) {
            logger.debug("vciName2Vci Map {}", vciByName);
        }
        if (vciByName == null) {
            refreshVCIs();
        }

        VCIData vci2 = getVciByName(vciName);
        Map<String, VCIInterfaceResource> sn2res2 = resourcesByVci.get(vci2);
        VCIInterfaceResource res2 = sn2res2.get(resSN);
        if (res2 == null) {
            throw new MCDRMException(I18NRTManager.getString("ResouceNotFound") + resSN);
        }

        setResource(userID, link, vci2, res2);
    }

    /**
     * Maps a VCI name to the live MCD interface by comparing short names among the system's
     * current interfaces. A name missing from the map fails inside the try and is reported through
     * logAndThrow; when no current interface matches, MCDRMException VciNotFound is thrown.
     */
    @SneakyThrows
    public synchronized MCDInterface findMcdInterface(String vciName) {
        try {
            VCIData vci = vciByName.get(vciName);
            String shortname = vci.getShortname();
            MCDInterfaces currTt = system.getCurrentInterfaces();
            int count = (int) currTt.getCount();
            for (int i = 0; i < count; i++) {
                MCDInterface interf = currTt.getItemByIndex(i);
                if (shortname.equals(interf.getShortName())) {
                    return interf;
                }
            }
        } catch (Exception e) {
            DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessMCDInterfaceFailed"), e, MCERROR.VCI_ERROR);
        }
        throw new MCDRMException(I18NRTManager.getString("VciNotFound") + vciName, MCERROR.VCI_ERROR, null);
    }

    /**
     * Like getInterfaceResource, but returns the VCI: the selected resource's interface short name
     * is matched against the cached VCIs. It returns null when no resource is selected, no VCI
     * matches or a lookup fails.
     */
    public synchronized VCIData getVciDataFromLink(MCDLogicalLink link) {

        logger.debug("getVciData Start with link : {}", link);
        if (link == null) {
            throw new IllegalArgumentException();
        }
        try {
            if (verboseLogging) {
                logger.debug("vciName2Vci Map {}", vciByName);
            }
            if (vciByName == null) {
                refreshVCIs();
            }

            MCDInterfaceResource currRes = ((In2sMCDLogicalLink) link).getSelectedInterfaceResource();

            if (currRes == null) {
                return null;
            }
            MCDNamedObject itRef = null;
            itRef = currRes.getInterface();
            String refName = null;
            if (itRef == null) {
                return null;
            }
            refName = itRef.getShortName();

            for (VCIData vciData : vciByName.values()) {
                if (refName.equals(vciData.getShortname())) {
                    return vciData;
                }
            }
        } catch (Exception e) {
            logger.debug("Failed to request current Interface from Link.", e);
        }
        return null;
    }

    /**
     * Copies the listeners under their lock and calls them after releasing it, so a listener may
     * add or remove listeners while being notified. Each listener receives all new VCIs first,
     * then all removed ones; either collection may be null. An exception from a listener stops the
     * remaining notifications.
     */
    public void notifyListeners(Collection<VCIData> newVCIs, Collection<VCIData> removeVCIs) {
        Collection<VciStateListener> current;
        // now send out vci infos Available/Removed
        synchronized (listeners) {
            if (listeners.isEmpty()) {
                return;
            }
            current = new ArrayList<VciStateListener>(listeners);
        }
        for (VciStateListener stateListener : current) {
            if (newVCIs != null) {
                for (VCIData newOne : newVCIs) {
                    stateListener.newVciAvailable(newOne);
                    logger.debug("New Vci Available : {}", newOne.getDescription());
                }
            }
            if (removeVCIs != null) {
                for (VCIData removeone : removeVCIs) {
                    stateListener.vciRemoved(removeone);
                    logger.debug("Vci Removed : {}", removeone.getDescription());
                }
            }

        }

    }

    /**
     * Scans the candidates in order and each candidate's resources in sorted order. It stops at
     * the first resource whose short name equals the default resource or whose protocol type
     * starts with the VCI's bus type name; for example, on a CAN VCI a resource whose protocol
     * type starts with "CAN" is chosen. Resources are fetched through the manager returned by
     * rtManager.
     */
    private VCIResourceStructure findResourceStructure(VCIData... potentialCandidates) {
        VCIResourceStructure vci2res = null;

        boolean done = false;

        for (VCIData it : potentialCandidates) {
            VciManager vciManager = rtManager.getVciManager();
            Collection<VCIInterfaceResource> resources = vciManager.getVCIResources(it.getName());
            for (VCIInterfaceResource res2 : resources) {
                vci2res = new VCIResourceStructure(res2, it);
                if (res2.getShortName().equals(vciManager.getDefaultResource())) {
                    done = true;
                    logger.debug("Found resource {} for VCI {}", res2, it);
                    break;
                } else if (res2.getProtocolType().startsWith(it.getVciType().name())) {
                    logger.debug("Found resource {} for VCI {}", res2, it);
                    done = true;
                    break;
                }
            }
            if (done) {
                break;
            }
        }
        return vci2res;
    }

}
