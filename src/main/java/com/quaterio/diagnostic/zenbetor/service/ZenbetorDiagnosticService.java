/*
 * Provides the diagnostic operations a client runs against a user's state: starting and disposing
 * the shared runner, finding, connecting and disconnecting VCIs, opening and closing logical
 * links, and reading or writing VDDs, memory, DTCs and IO control. Almost every ECU operation
 * first resolves the user's open com channel from the link repository. It may then request
 * security access or session elevation, and finally passes the user's runner, the channel and the
 * encrypted role to the loaded online sequence implementation. Cyclic reads are wrapped in tasks
 * and handed to the optional scheduler, and they are refused when no scheduler is configured.
 * initializeRunner has to run before any method that calls Initialization.getRunner(). dispose
 * cleans every user's state before it disposes the shared runner.
 */
package com.quaterio.diagnostic.zenbetor.service;

import asam.d.MCDException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.diagnostic.otx.runner.BuildDataModelBuilder;
import com.quaterio.diagnostic.otx.runner.DiagComAdapterFactory;
import com.quaterio.diagnostic.otx.runner.exceptions.OtxRunnerInitializationException;
import com.quaterio.diagnostic.otx.runner.exceptions.OtxRunnerNotInitializedException;
import com.quaterio.diagnostic.otx.runner.exceptions.TaskException;
import com.quaterio.diagnostic.otx.runner.model.ZipPassProvider;
import com.quaterio.diagnostic.otx.runner.repositories.SequenceFilter2;
import com.quaterio.diagnostic.otx.runner.scheduler.LinkedTask;
import com.quaterio.diagnostic.otx.runner.scheduler.Task;
import com.quaterio.diagnostic.zenbetor.exception.RuntimeServiceException;
import com.quaterio.diagnostic.zenbetor.execution.IOnlineSequences;
import com.quaterio.diagnostic.zenbetor.execution.Initialization;
import com.quaterio.diagnostic.zenbetor.execution.LinkManagement;
import com.quaterio.diagnostic.zenbetor.listeners.VciStateListenerService;
import com.quaterio.diagnostic.zenbetor.model.ReadVddResponseModel;
import com.quaterio.diagnostic.zenbetor.model.VCI;
import com.quaterio.diagnostic.zenbetor.repository.LogicalLinkRepository;
import com.quaterio.diagnostic.zenbetor.repository.VciRepository;
import com.quaterio.diagnostic.zenbetor.scheduler.SchedulerService;
import com.quaterio.diagnostic.zenbetor.scheduler.model.ScheduledExecutionModel;
import com.quaterio.diagnostic.zenbetor.scheduler.runnables.MemoryReadTask;
import com.quaterio.diagnostic.zenbetor.scheduler.runnables.VddReadTask;
import com.quaterio.diagnostic.zenbetor.session.EcuSessionMonitor;
import com.quaterio.diagnostic.zenbetor.session.HigherSessionResolver;
import com.quaterio.diagnostic.zenbetor.session.impl.ElevatedSessionManager;
import com.quaterio.diagnostic.zenbetor.user.StateRepository;
import com.quaterio.diagnostic.zenbetor.user.state.ConnectedVci;
import com.quaterio.diagnostic.zenbetor.user.state.IUserState;
import com.quaterio.diagnostic.zenbetor.util.DiagnosticQueries;
import com.quaterio.diagnostic.zenbetor.util.ErrorCode;
import com.quaterio.diagnostic.zenbetor.util.ZenbetorVciMatcher;
import com.quaterio.diagnostic.zenbetor.util.VciUtils;
import com.quaterio.otx.common.adapter.hmi.ComponentAdapter;
import com.quaterio.otx.common.adapter.hmi.HMIAdapter;
import com.quaterio.otx.common.value.values.diagCom.OtxComChannel;
import com.quaterio.rtmanager.shared.core.data.VCIData;
import com.quaterio.rtmanager.shared.core.data.VCIInterfaceResource;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * Service facade over the OTX runner for Zenbetor diagnostics. Almost every ECU operation first
 * looks up the user's open com channel by link, VCI and resource name, then hands the runner, the
 * channel and the user's encrypted role to the loaded online sequence implementation.
 */
public class ZenbetorDiagnosticService {

    private static final Logger LOGGER = LoggerFactory.getLogger(ZenbetorDiagnosticService.class);
    /**
     * Lookup from caller-supplied IO state keys to the service names used for security access in
     * controlIoState; resolveIoState rejects any key that has no entry here.
     */
    private static final Map<String, String> ioStateNames = new IoStateNameMap();

    /**
     * Not final because loadOnlineSequences assigns it after the other fields are set; it stays
     * null when the service loader finds no provider, and the sequence-backed methods then throw a
     * NullPointerException when they dereference it.
     */
    private IOnlineSequences onlineSequences;
    /**
     * May be null; cancellation methods then do nothing, and cyclic read requests are refused with
     * INVALID_OPERATION.
     */
    private final SchedulerService scheduler;
    private final VciRepository vciRepository;
    private final VciStateListenerService vciStateListener;
    private final LogicalLinkRepository comChannelRepository;
    private final SequenceFilter2 runnerRepository;
    /**
     * Supplies the encrypted role passed with every sequence, security access and elevation call;
     * the role is fetched again for each call rather than stored, so one method may fetch it
     * twice.
     */
    private final RoleProvider roleProvider;
    private final String apiVersion;
    private final ZipPassProvider zipPassProvider;
    private final EcuSessionMonitor ecuSessionMonitor;
    /**
     * Timeout handed to the ECU session monitor when initializeRunner starts it.
     */
    private final int sessionTimeout;
    private final StateRepository userManager;
    private final HigherSessionResolver higherSessionResolver;

    /**
     * Stores the collaborators and then loads the online sequences at once, so a provider must be
     * visible to the service loader when the service is built; an MCDException from loading is
     * only logged and construction still completes.
     */
    public ZenbetorDiagnosticService(
        SchedulerService scheduler,
        VciRepository vciRepository,
        VciStateListenerService vciStateListener,
        LogicalLinkRepository comChannelRepository,
        SequenceFilter2 runnerRepository,
        RoleProvider roleProvider,
        String apiVersion,
        ZipPassProvider zipPassProvider,
        EcuSessionMonitor ecuSessionMonitor,
        int sessionTimeout,
        StateRepository userManager,
        HigherSessionResolver higherSessionResolver
    ) {
        this.scheduler = scheduler;
        this.vciRepository = vciRepository;
        this.vciStateListener = vciStateListener;
        this.comChannelRepository = comChannelRepository;
        this.runnerRepository = runnerRepository;
        this.roleProvider = roleProvider;
        this.apiVersion = apiVersion;
        this.zipPassProvider = zipPassProvider;
        this.ecuSessionMonitor = ecuSessionMonitor;
        this.sessionTimeout = sessionTimeout;
        this.userManager = userManager;
        this.higherSessionResolver = higherSessionResolver;
        try {
            this.loadOnlineSequences();
        } catch (final MCDException e) {
            LOGGER.error("The service loader could not find the expected implementation.");
        }
    }

    /**
     * Walks every IOnlineSequences provider the ServiceLoader yields and keeps the last one. With
     * several providers the last one wins, and with none the field is left as it was.
     */
    private void loadOnlineSequences() throws MCDException {
        for (IOnlineSequences impl : ServiceLoader.load(IOnlineSequences.class)) {
            this.onlineSequences = impl;
        }
    }

    /**
     * Starts a VDD read tagged with the caller's execution id and performs no security access of
     * its own; startVddRead elevates the session first, and both callers discard the returned
     * string and keep only the id.
     */
    private String readVdd(final IUserState state, String linkName, String vciName, String resourceName, final String vddName,
        final String executionId) {
        OtxComChannel comChannel = getOpenChannel(state, linkName, vciName, resourceName);
        return this.onlineSequences.readVDD(
            state.getRunnerState().getRunner(), comChannel, vddName, executionId, this.roleProvider.getEncryptedRole(state)
        );
    }

    /**
     * Scheduled cyclic tasks are cancelled before the runner's executions, so both kinds end up
     * stopped for this user; the returned text is a fixed confirmation, not a count.
     */
    private String cancelAllExecutions(IUserState state) {
        this.cancelScheduledExecutions(state);
        state.getRunnerState().getRunner().cancelAllExecutions();
        return "All the executions are cancelled";
    }

    /**
     * Builds the runner data model from the given paths, adding the VCI state listener and the
     * runner repository as blacklist, then initialises the shared runner and finally starts ECU
     * session monitoring.
     */
    public void initializeRunner(final String workingDir, final String odxDataPath, final String otxDataPath,
        final String otxFilesPath, final String androidOptimizedDir, final Supplier<HMIAdapter> hmiAdapterSupplier,
        final Supplier<ComponentAdapter> componentAdapterSupplier, final DiagComAdapterFactory adapterFactory) {
        BuildDataModelBuilder modelDataBuilder = new BuildDataModelBuilder()
            .withWorkingDir(workingDir)
            .withOdxDataPath(odxDataPath)
            .withOtxDataPath(otxDataPath)
            .withOtxFilesPath(otxFilesPath)
            .withVciStateListener(this.vciStateListener)
            .withBlackList(this.runnerRepository)
            .withAndroidOptimizedDir(androidOptimizedDir);

        // A discovery time of exactly 100 is replaced by 5000 before initialisation; any other
        // value is kept as it is, including one set earlier by initializeRunnerWithPolling.
        if (Initialization.doIPModel.getDiscoveryTime() == 100) {
            Initialization.doIPModel.setDiscoveryTime(5000);
            LOGGER.info("Setting default fixed vehicle discovery time of 5000 for DoIP");
        }

        // Shared initialisation receives the link repository and zip password provider, so every
        // user's channels live on the one runner created here.
        Initialization.initialize(
            modelDataBuilder, hmiAdapterSupplier, componentAdapterSupplier, adapterFactory, this.comChannelRepository, this.zipPassProvider
        );
        // init session manager
        EcuSessionMonitor localSessionMonitor = this.ecuSessionMonitor;
        if (localSessionMonitor != null) {
            localSessionMonitor.start(this.sessionTimeout);
        }
    }

    /**
     * Fails with LOGICAL_LINK_NOT_OPENED unless the link is open for this user, VCI and resource;
     * the map returned by the scan sequence is passed through unchanged.
     */
    public Map<String, Object> topologyScan(final IUserState state, String linkName, String vciName, String resourceName) {
        OtxComChannel comChannel = getOpenChannel(state, linkName, vciName, resourceName);
        return this.onlineSequences.topologyScan(
            state.getRunnerState().getRunner(), comChannel, this.roleProvider.getEncryptedRole(state)
        );
    }

    /**
     * Builds one VCI model per entry of the user's connected-VCI map, passing the key and the
     * value to the constructor in that order; an empty map yields a new empty list, never null.
     */
    public List<VCI> getConnectedVcis(final IUserState state) {
        LOGGER.debug("Loading list of connected VCIs");
        List<VCI> vcis = new ArrayList<>();
        for (Map.Entry<String, String> entry : state.getVciState().getConnectedVcis().entrySet()) {
            vcis.add(new VCI(entry.getKey(), entry.getValue()));
        }
        LOGGER.debug("Successfully loaded list of connected VCIs");
        return vcis;
    }

    /**
     * Copies the scheduler into a local before the null check; without a scheduler nothing is
     * cancelled.
     */
    public void cancelScheduledExecutions(final IUserState state) {
        final SchedulerService localScheduler = this.scheduler;
        if (localScheduler != null) {
            localScheduler.cancelAll(state);
        }
    }

    /**
     * Returns the read as a Task created by the sequences instead of running it, so the caller
     * decides when it executes; the execution id is supplied by the caller.
     */
    public Task readVddExecutable(final IUserState state, String linkName, String vciName, String resourceName, final String vddName,
        final String executionId) {
        OtxComChannel comChannel = getOpenChannel(state, linkName, vciName, resourceName);
        return this.onlineSequences.readVDDExecutable(
            state.getRunnerState().getRunner(), comChannel, vddName, executionId, this.roleProvider.getEncryptedRole(state)
        );
    }

    /**
     * Same open-link requirement as the other ECU reads; no security access is requested before
     * the historic DTC sequence.
     */
    public Map<String, Object> readHistoricDtcs(final IUserState state, String linkName, String vciName, String resourceName) {
        OtxComChannel comChannel = getOpenChannel(state, linkName, vciName, resourceName);
        return this.onlineSequences.historicDTCs(
            state.getRunnerState().getRunner(), comChannel, this.roleProvider.getEncryptedRole(state)
        );
    }

    /**
     * Closing is delegated to LinkManagement with this service's link repository; it does not
     * cancel scheduled executions that use the link.
     */
    public void closeLogicalLink(final IUserState state, String linkName, String vciName, String resourceName) {
        LinkManagement.close(state, this.comChannelRepository, linkName, vciName, resourceName);
    }

    /**
     * Queries the shared runner for every VCI together with its interface resources and merges the
     * result into the user's VCI state; a TaskException is logged and rethrown as
     * FAILED_TO_FETCH_VCIS.
     */
    public List<VCI> getAvailableVcis(final IUserState state) {
        LOGGER.debug("Loading list of available VCIs");
        Map<VCIData, Collection<VCIInterfaceResource>> availableVcisWithResources;
        try {
            availableVcisWithResources = Initialization.getRunner().getAvailableVCIsWithResources();
        } catch (final TaskException e1) {
            String message = String.format("Could not retrieve list of available VCIs for User: %s", state.toString());
            LOGGER.error(message, e1);
            throw new RuntimeServiceException(message, e1, ErrorCode.FAILED_TO_FETCH_VCIS);
        }
        LOGGER.debug("Loading list of available resources for each VCI");
        return this.loadVcisWithResources(state, availableVcisWithResources);
    }

    /**
     * Shared guard for the ECU operations: a null channel from the repository means no link was
     * opened for this combination of user, link, VCI and resource, and it becomes
     * LOGICAL_LINK_NOT_OPENED with only the link name in the message.
     */
    private OtxComChannel getOpenChannel(final IUserState state, String linkName, String vciName, String resourceName) {
        OtxComChannel comChannel = this.comChannelRepository.getComChannel(state, linkName, vciName, resourceName);
        if (comChannel == null) {
            throw new RuntimeServiceException(
                MessageFormat.format("The comChannel object must be opened before being used: {0}", linkName),
                ErrorCode.LOGICAL_LINK_NOT_OPENED
            );
        }
        return comChannel;
    }

    /**
     * Memory counterpart of readVdd, used by startMemoryRead for one-shot requests; security was
     * already elevated by that caller and the returned string is discarded there.
     */
    private String readMemory(final IUserState state, String linkName, String vciName, String resourceName, final long address,
        final int size, final String executionId) {
        OtxComChannel comChannel = getOpenChannel(state, linkName, vciName, resourceName);
        return this.onlineSequences.readFromMemory(
            state.getRunnerState().getRunner(),
            comChannel,
            address,
            size,
            executionId,
            this.roleProvider.getEncryptedRole(state)
        );
    }

    /**
     * Lists the names kept by LinkManagement for this user in the link repository.
     */
    public List<String> getOpenLogicalLinks(IUserState state) {
        return LinkManagement.getOpenLogicalLinks(state, this.comChannelRepository);
    }

    /**
     * True only for a non-null string that keeps characters after trimming; for example "  " gives
     * false and " a " gives true. The batch read uses it to drop names and the elevation step to
     * check the resolver's answer.
     */
    private static boolean isNotBlank(String str) {
        return str != null && !str.trim().isEmpty();
    }

    /**
     * Writes the polling properties and discovery time first and then delegates to
     * initializeRunner, so both settings are already in place when the runner is initialised.
     */
    public void initializeRunnerWithPolling(final String workingDir, final String odxDataPath, final String otxDataPath,
        final String otxFilesPath, final String androidOptimizedDir, final Supplier<HMIAdapter> hmiAdapterSupplier,
        final Supplier<ComponentAdapter> componentAdapterSupplier, final DiagComAdapterFactory diagComAdapterFactory,
            String pollingValue, String discoveryTime) {

        // Any non-null polling value, even an empty string, is written to vciPolling and also sets
        // vciPollingDoIP to true; null leaves both properties untouched.
        if (pollingValue != null) {
            System.setProperty("vciPolling", pollingValue);
            System.setProperty("vciPollingDoIP", "true");
        }

        // Only strings made entirely of digits are accepted, so "3000" sets 3000 while "-1", "3s"
        // or "" are ignored. A value of "100" is later replaced by 5000 in initializeRunner, and a
        // digit string too large for an int makes parseInt throw NumberFormatException.
        if (discoveryTime != null && discoveryTime.matches("^[0-9]+$")) {
            Initialization.doIPModel.setDiscoveryTime(Integer.parseInt(discoveryTime));
            LOGGER.info(MessageFormat.format("Setting fixed vehicle discovery time of {0} for DoIP", discoveryTime));
        }

        this.initializeRunner(
            workingDir, odxDataPath, otxDataPath, otxFilesPath, androidOptimizedDir,
            hmiAdapterSupplier, componentAdapterSupplier, diagComAdapterFactory
        );
    }

    /**
     * Security access for the short-term adjustment service is requested on the channel before the
     * adjustment sequence receives the caller's input parameters; if access throws, no adjustment
     * is sent.
     */
    public Map<String, Object> adjustIoControlShortTerm(final IUserState state, Map<String, Object> inputParameters,
        String linkName, String vciName, String resourceName) {
        OtxComChannel comChannel = getOpenChannel(state, linkName, vciName, resourceName);
        DiagnosticQueries.securityAccessForService(state.getRunnerState().getRunner(), comChannel,
            "DS_InputOutpuContrByIdentShortTermAdjus", this.roleProvider.getEncryptedRole(state));
        return this.onlineSequences.doIoControlShortTermAdjustment(state.getRunnerState().getRunner(),
            comChannel, inputParameters, this.roleProvider.getEncryptedRole(state));
    }

    /**
     * Opens a logical link and returns its open com channel.
     * @param state the user state for which this logical link needs to be create
     * @param logicalLinkName the name of logicalLink
     * @param vciName the name of the VCI
     * @param resourceName the name of the resource to which this VCI is connected
     * @param ecuName the name of the ECU to which the request needs to be sent
     */
    public OtxComChannel openLogicalLink(
        final IUserState state, String logicalLinkName, String vciName, String resourceName, String ecuName) {
        // Opens with isDefaultComChannel false and then reads the channel back from the
        // repository, so if no channel was stored the caller gets LOGICAL_LINK_NOT_OPENED instead
        // of null.
        LinkManagement.openLogicalLink(
            state, this.comChannelRepository, logicalLinkName, vciName, resourceName, ecuName, false
        );
        return getOpenChannel(state, logicalLinkName, vciName, resourceName);
    }

    /**
     * Closes every link LinkManagement tracks for this user in the repository.
     */
    public void closeAllLogicalLinks(final IUserState state) {
        LinkManagement.closeAll(state, this.comChannelRepository);
    }

    /**
     * Starts one read per name in list order, each under its own random UUID, and returns models
     * flagged false for one-shot reads; the stream is sequential, so an exception on one name
     * stops the remaining names.
     */
    private List<ReadVddResponseModel> readVddsOnce(IUserState state, String logicalLinkName, String vciName, String resourceName,
        List<String> vddNames) {
        return vddNames.stream().map(
            vddName -> {
                String executionId = UUID.randomUUID().toString();
                this.readVdd(state, logicalLinkName, vciName, resourceName, vddName, executionId);
                return new ReadVddResponseModel(executionId, logicalLinkName, vddName, false);
            }
        ).collect(Collectors.toList());
    }

    /**
     * Repeats the open-link check of getOpenChannel inline with the same error code. The IO state
     * is mapped to a service name only for security access, while the sequences receive the raw
     * ioState and adjustVal.
     */
    public Map<String, Object> controlIoState(
        final IUserState state, String link, String vciName, String resourceName, String ioState, String adjustVal) {
        OtxComChannel comChannel = this.comChannelRepository.getComChannel(state, link, vciName, resourceName);
        if (comChannel == null) {
            throw new RuntimeServiceException(
                MessageFormat.format("The comChannel object must be opened before being used: {0}", link),
                ErrorCode.LOGICAL_LINK_NOT_OPENED
            );
        }
        // resolveIoState is evaluated as an argument before security access runs, so an unknown or
        // empty IO state is rejected before any request reaches the ECU.
        DiagnosticQueries.securityAccessForService(
            state.getRunnerState().getRunner(),
            comChannel,
            resolveIoState(ioState),
            this.roleProvider.getEncryptedRole(state)
        );
        return this.onlineSequences.getIOControlVddDataByComChannelAndIOState(
            state.getRunnerState().getRunner(), comChannel, ioState, adjustVal, this.roleProvider.getEncryptedRole(state)
        );
    }

    /**
     * Applies the vehicle information file to the shared runner, not to one user; an
     * OtxRunnerInitializationException is logged with the path and rethrown as INVALID_VIS.
     */
    public void setVehicleInformation(final String visPath) {
        try {
            Initialization.getRunner().setVehicleInformation(visPath);
        } catch (final OtxRunnerInitializationException e1) {
            String message = String.format("Could not define the specified vehicle information, %s", visPath);
            LOGGER.error(message, e1);
            throw new RuntimeServiceException(message, e1, ErrorCode.INVALID_VIS);
        }
    }

    /**
     * Input parameters go to the system matrix sequence unchanged; no security access is requested
     * here.
     */
    public Map<String, Object> getSystemMatrix(
        final IUserState state, Map<String, Object> inputParameters, String link, String vciName, String resourceName) {
        OtxComChannel comChannel = getOpenChannel(state, link, vciName, resourceName);
        return this.onlineSequences.getSystemMatrix(
            state.getRunnerState().getRunner(),
            comChannel,
            inputParameters,
            this.roleProvider.getEncryptedRole(state)
        );
    }

    /**
     * Reports the shared Initialization state, which initializeRunner sets for every user at once.
     */
    public boolean isInitialized() {
        return Initialization.isInitialized();
    }

    /**
     * Same open-link requirement as the historic DTC read, with the result map returned unchanged.
     */
    public Map<String, Object> getActiveDtcs(final IUserState state, String link, String vciName, String resourceName) {
        OtxComChannel comChannel = getOpenChannel(state, link, vciName, resourceName);
        return this.onlineSequences.activeDtcs(
            state.getRunnerState().getRunner(), comChannel, this.roleProvider.getEncryptedRole(state)
        );
    }

    /**
     * Cancels the single scheduled execution identified by the token; without a scheduler the call
     * does nothing.
     */
    public void cancelUserExecutions(final IUserState state, String token) {
        SchedulerService localScheduler = this.scheduler;
        if (localScheduler != null) {
            localScheduler.cancel(state, token);
        }
    }

    /**
     * For each user it cancels scheduled and runner executions, closes links, removes connected
     * VCIs and disconnects remote websocket VCIs. After all users are cleaned it clears elevated
     * sessions, stops the session monitor and disposes the shared runner, since the per-user
     * remote disconnects still go through that runner.
     */
    public void dispose() {
        LOGGER.debug("Disposing Zenbetor Diagnostic service");
        for (IUserState state : this.userManager.getAllStates()) {
            LOGGER.debug("Cleaning for user");
            LOGGER.debug("Canceling all sync, async and cyclic executions");
            this.cancelAllExecutions(state);
            try {
                LOGGER.debug("Closing all the open links");
                this.comChannelRepository.closeAll(state);
            } catch (OtxRunnerNotInitializedException e) {
                LOGGER.debug("Could not close all the open links");
            }
            LOGGER.debug("Removing all the connected VCIs");
            this.vciRepository.removeAll(state);
            // Each remote VCI is disconnected in its own try, so an MCDRMException is logged for
            // that connection id and the loop continues with the next one.
            for (ConnectedVci connectedVci : state.getVciState().getRemoteVcis()) {
                try {
                    Initialization.getRunner().getVciManager().disconnectWebsocket(connectedVci.getConnectionId());
                } catch (final MCDRMException e) {
                    LOGGER.error(
                        MessageFormat.format(
                            "Could not unregister remote vci with connection id({0})", connectedVci.getConnectionId()),
                            e
                        );
                }
            }
            // The remote list is cleared even for VCIs whose disconnect failed, so later calls no
            // longer see them.
            state.getVciState().getRemoteVcis().clear();
        }

        LOGGER.debug("Clearing elevated sessions");
        ElevatedSessionManager.getInstance().clear();

        if (this.ecuSessionMonitor != null) {
            LOGGER.debug("Stopping ecu session monitoring");
            this.ecuSessionMonitor.stop();
        }

        LOGGER.debug("Disposing otx-runner");
        Initialization.getRunner().dispose();
        // Delivery info is reset and the VCI naming details are cleared after the runner is
        // disposed, so no stale values remain in these shared holders.
        Initialization.setDeliveryInfo(null);
        LOGGER.debug("Disposing vci details for vci naming");
        ZenbetorVciMatcher.clearVcisDetails();

        LOGGER.debug("Zenbetor Diagnostic service has been disposed");
    }

    /**
     * The open-link check runs before the name check, so a missing link reports
     * LOGICAL_LINK_NOT_OPENED even when the name is empty. Security access for reading this VDD
     * then precedes the synchronous read, and the sequence's map is returned.
     */
    public Map<String, Object> readVddSync(final IUserState state, String linkName, String vciName, String resourceName,
        final String vddName) {
        OtxComChannel comChannel = getOpenChannel(state, linkName, vciName, resourceName);
        if (vddName == null || vddName.isEmpty()) {
            // The message joins link, VCI and resource names with no separator between them.
            throw new RuntimeServiceException("Vdd value is null or empty: " + linkName + vciName + resourceName,
                ErrorCode.INVALID_INPUT);
        }
        DiagnosticQueries.securityAccessForVdd(
            state.getRunnerState().getRunner(), comChannel, vddName, "DS_ReadDataByIdent", this.roleProvider.getEncryptedRole(state));
        return this.onlineSequences.readVDDSync(
            state.getRunnerState().getRunner(), comChannel, vddName, this.roleProvider.getEncryptedRole(state)
        );
    }

    /**
     * No security access is requested here; the zip path, ECU name, log option and software name
     * reach the flash sequence unchanged, and its string result is returned.
     */
    public String flashWithFile(
        final IUserState state, String zipFilePath, String ecuName, String logOption,
        String link, String vciName, String resourceName, String softwareName) {
        OtxComChannel comChannel = getOpenChannel(state, link, vciName, resourceName);
        return this.onlineSequences.flashWithFile(
            state.getRunnerState().getRunner(),
            comChannel,
            zipFilePath,
            ecuName,
            logOption,
            softwareName,
            this.roleProvider.getEncryptedRole(state)
        );
    }

    /**
     * Upload counterpart of flashWithFile with the same open-link requirement and no security
     * access of its own.
     */
    public String flashUploadWithFile(
        final IUserState state, String fileUploadPath, String fileUploadName,
        String link, String vciName, String resourceName) {
        OtxComChannel comChannel = getOpenChannel(state, link, vciName, resourceName);
        return this.onlineSequences.flashUploadWithFile(
            state.getRunnerState().getRunner(),
            comChannel,
            fileUploadPath,
            fileUploadName,
            this.roleProvider.getEncryptedRole(state)
        );
    }

    /**
     * The request_parameter_value entry names the VDD used for write security access, while the
     * whole input map goes to the write sequence. A missing entry is rejected after the link check
     * but before any security access.
     */
    public Map<String, Object> writeVdd(final IUserState state, Map<String, Object> inputParameters,
        String linkName, String vciName, String resourceName) {
        OtxComChannel comChannel = getOpenChannel(state, linkName, vciName, resourceName);
        final String vddValue = this.extractRequestValue(inputParameters);
        DiagnosticQueries.securityAccessForVdd(
            state.getRunnerState().getRunner(),
            comChannel,
            vddValue,
            "DS_WriteDataByIdent",
            this.roleProvider.getEncryptedRole(state)
        );
        return this.onlineSequences.writeVDD(
            state.getRunnerState().getRunner(), inputParameters, comChannel, this.roleProvider.getEncryptedRole(state)
        );
    }

    /**
     * Only a missing or null entry is rejected; any other object, including an empty string, is
     * turned into text with toString. When the exception is thrown the value is always null, so
     * the message always ends in null.
     */
    private String extractRequestValue(Map<String, Object> inputParameters) {
        Object requestParamValue = inputParameters.get("request_parameter_value");
        if (requestParamValue == null) {
            throw new RuntimeServiceException("Vdd value is null or empty: " + requestParamValue, ErrorCode.INVALID_INPUT);
        }
        return requestParamValue.toString();
    }

    /**
     * A key present in the map returns its service name. Otherwise an empty or null state and an
     * unknown state produce different messages, both thrown without an error code; the empty check
     * only runs after the lookup has found no entry.
     */
    private String resolveIoState(String ioState) {
        String ioStateName = ioStateNames.get(ioState);
        if (ioStateName != null) {
            return ioStateName;
        }
        if (ioState == null || ioState.isEmpty()) {
            throw new RuntimeServiceException(MessageFormat.format(
                "Empty IO state found={0}, Please provide valid IO control state name", ioState
            ));
        }
        throw new RuntimeServiceException(MessageFormat.format(
            "Invalid IO state={0} found, Please provide valid IO control state name", ioState
        ));
    }

    /**
     * Security access for the write-by-address service comes before the write, and the file
     * content string is passed to the sequence unchanged.
     */
    public Map<String, Object> writeMemory(final IUserState state, String linkName, String vciName, String resourceName,
        final long startAddressIn, final String fileContentIn) {
        OtxComChannel comChannel = getOpenChannel(state, linkName, vciName, resourceName);
        DiagnosticQueries.securityAccessForService(
            state.getRunnerState().getRunner(), comChannel, "DS_WriteMemorByAddre", this.roleProvider.getEncryptedRole(state)
        );
        return this.onlineSequences.writeIntoMemory(
            state.getRunnerState().getRunner(), comChannel, startAddressIn, fileContentIn, this.roleProvider.getEncryptedRole(state)
        );
    }

    /**
     * Security access for the read-by-address service comes before the synchronous read, which
     * returns the sequence's result map directly.
     */
    public Map<String, Object> readMemorySync(final IUserState state, String linkName, String vciName, String resourceName,
        final long startAddressIn, final int sizeIn) {
        OtxComChannel comChannel = getOpenChannel(state, linkName, vciName, resourceName);
        DiagnosticQueries.securityAccessForService(
            state.getRunnerState().getRunner(), comChannel, "DS_ReadMemorByAddre", this.roleProvider.getEncryptedRole(state)
        );
        return this.onlineSequences.readFromMemorySync(
            state.getRunnerState().getRunner(), comChannel, startAddressIn, sizeIn, this.roleProvider.getEncryptedRole(state)
        );
    }

    /**
     * The execution id is created first and returned in both modes. For cycleTime <= 0, for
     * example 0 or -5, the VDD is read once under that id; for 1000 a VddReadTask carrying the id
     * is scheduled with that cycle. Elevation runs before either branch, so a cyclic request
     * refused for lacking a scheduler has already elevated the session.
     */
    public String startVddRead(IUserState state, String linkName, String vciName, String resourceName, String vddName, int cycleTime) {
        LOGGER.debug("Reading vdd({}) data from ({}) in cycles of {}", vddName, linkName, cycleTime);
        String executionId = UUID.randomUUID().toString();
        OtxComChannel comChannel = getOpenChannel(state, linkName, vciName, resourceName);
        ElevatedSessionManager.getInstance().elevateForVdd(
            state, comChannel, linkName, vciName, resourceName, vddName, "DS_ReadDataByIdent", this.roleProvider.getEncryptedRole(state)
        );
        if (cycleTime <= 0) {
            this.readVdd(state, linkName, vciName, resourceName, vddName, executionId);
        } else {
            SchedulerService localScheduler = this.scheduler;
            if (localScheduler != null) {
                final VddReadTask task = new VddReadTask(state, executionId, this, linkName, vciName, resourceName, vddName);
                localScheduler.schedule(state, createScheduledExecution(task, linkName, vciName, resourceName), cycleTime);
            } else {
                String message = "Current environment is not configured to execute cyclic requests" + cycleTime;
                throw new RuntimeServiceException(message, ErrorCode.INVALID_OPERATION);
            }
        }
        LOGGER.debug(
            "the request for reading vdd({}) data from ({}) in cycles of {} is scheduled for execution and the execution id is {}",
            vddName, linkName, cycleTime, executionId);
        return executionId;
    }

    /**
     * Same flow as startVddRead, but elevation is done for the read-by-address service rather than
     * a VDD, and the task carries start address and size instead of a VDD name.
     */
    public String startMemoryRead(IUserState state, String linkName, String vciName, String resourceName,
        long startAddress, int size, int cycleTime) {
        LOGGER.debug("Reading data from ({}) by address {} of size {} in cycles of {}", linkName, startAddress, size, cycleTime);
        String executionId = UUID.randomUUID().toString();
        OtxComChannel comChannel = getOpenChannel(state, linkName, vciName, resourceName);
        ElevatedSessionManager.getInstance().elevateForService(
            state, comChannel, linkName, vciName, resourceName, "DS_ReadMemorByAddre", this.roleProvider.getEncryptedRole(state)
        );
        if (cycleTime <= 0) {
            this.readMemory(state, linkName, vciName, resourceName, startAddress, size, executionId);
        } else {
            SchedulerService localScheduler = this.scheduler;
            if (localScheduler != null) {
                MemoryReadTask task = new MemoryReadTask(
                    state, executionId, this, linkName, vciName, resourceName, startAddress, size
                );
                localScheduler.schedule(state, createScheduledExecution(task, linkName, vciName, resourceName), cycleTime);
            } else {
                String message = "Current environment is not configured to execute cyclic requests " + cycleTime;
                throw new RuntimeServiceException(message, ErrorCode.INVALID_OPERATION);
            }
        }
        LOGGER.debug(
            "the request for reading data from ({}) by address {} of size {} in cycles of {} is scheduled for execution and " +
                "the execution id is {}",
            linkName, startAddress, size, cycleTime, executionId
        );
        return executionId;
    }

    /**
     * Returns a Task built by the sequences for the memory read instead of running it; the caller
     * supplies the execution id.
     */
    public Task readMemoryExecutable(
        final IUserState state, String link, String vciName, String resourceName, final long startAddressIn,
        final int sizeIn, final String executionId) {
        OtxComChannel comChannel = getOpenChannel(state, link, vciName, resourceName);
        return this.onlineSequences.readFromMemoryExecutable(
            state.getRunnerState().getRunner(),
            comChannel,
            startAddressIn,
            sizeIn,
            executionId,
            this.roleProvider.getEncryptedRole(state)
        );
    }

    /**
     * The VCI and resource names are passed to the sequence in addition to the channel they
     * selected, and the four flags are forwarded unchanged.
     */
    public Map<String, Object> acknowledgeDtc(
        final IUserState state,
        String link,
        String vciName,
        String resourceName,
        boolean isForced,
        boolean updateDtcCount,
        boolean affectDtcState,
        boolean triggerUaFlg
    ) {
        OtxComChannel comChannel = getOpenChannel(state, link, vciName, resourceName);
        return this.onlineSequences.acknowledgeDTC(
            state.getRunnerState().getRunner(),
            comChannel,
            vciName,
            resourceName,
            isForced,
            updateDtcCount,
            affectDtcState,
            triggerUaFlg,
            this.roleProvider.getEncryptedRole(state)
        );
    }

    /**
     * Same pattern as acknowledgeDtc: the channel, the VCI and resource names and all five flags
     * go to the reset sequence unchanged.
     */
    public Map<String, Object> resetDtcsHistory(
        final IUserState state,
        String link,
        String vciName,
        String resourceName,
        boolean isTest,
        boolean isFinal,
        boolean isSilent,
        boolean isForced,
        boolean resetAll
    ) {
        OtxComChannel comChannel = getOpenChannel(state, link, vciName, resourceName);
        return this.onlineSequences.resetDTCsHistory(
            state.getRunnerState().getRunner(),
            comChannel,
            vciName,
            resourceName,
            isTest,
            isFinal,
            isSilent,
            isForced,
            resetAll,
            this.roleProvider.getEncryptedRole(state)
        );
    }

    /**
     * Starts from the delivery info map for the user's runner and adds version fields to it in
     * place. The D-PDU-API entry is added only when the user has connected VCIs, and its value
     * comes from the first VCI in the shared runner's connected list, with no check against the
     * user's own VCIs.
     */
    public Map<String, Object> getDiagnosticInfo(final IUserState state) {
        final Map<String, Object> results = DiagnosticQueries.getDeliveryInfo(state.getRunnerState().getRunner());
        // getConnectedVcis is called twice here, and each call builds a new list from the user's
        // state.
        if (this.getConnectedVcis(state) != null && !this.getConnectedVcis(state).isEmpty()) {
            try {
                final VCIData vciData = Initialization.getRunner().getConnectedVCIs().iterator().next();
                results.put("D-PDU-API", vciData.getPDUApiSoftwareVersion());
            } catch (final TaskException e) {
                LOGGER.error("Could not retrieve the list of the connected VCIs");
            }
        }
        results.put("API Version", this.apiVersion);
        results.put("Java Version", System.getProperty("java.version"));
        results.put("JVM bit", System.getProperty("sun.arch.data.model"));
        results.put("JVM arch", System.getProperty("os.arch"));
        return results;
    }

    /**
     * VCIs unknown to the user are rejected with INVALID_INPUT before any link is opened. A
     * default channel is opened with the flag set to true, and otherwise the call goes through
     * openLogicalLink with the flag false; both paths read the channel back through
     * getOpenChannel.
     */
    public OtxComChannel openChannel(final IUserState state, String logicalLinkName, String vciName,
        String resourceName, String ecuName, boolean isDefaultComChannel) {
        if (!VciUtils.hasVciNamed(vciName, state)) {
            LOGGER.error(
                "Could not open the logical link with the given inputs. link name={}, vci={}, resource={}. Vci not available",
                logicalLinkName, vciName, resourceName);
            throw new RuntimeServiceException(
                MessageFormat.format(
                    "Could not open the logical link with the given inputs. link name={0}, vci={1}, resource={2}. Vci not available",
                    logicalLinkName, vciName, resourceName
                ),
                ErrorCode.INVALID_INPUT
            );
        }

        if (isDefaultComChannel) {
            LinkManagement.openLogicalLink(
                state, this.comChannelRepository, logicalLinkName, vciName, resourceName, ecuName, isDefaultComChannel
            );
            return getOpenChannel(state, logicalLinkName, vciName, resourceName);
        }

        return this.openLogicalLink(state, logicalLinkName, vciName, resourceName, ecuName);
    }

    /**
     * A null result from the runner returns the user's current VCIs unchanged. Otherwise each VCI
     * built from the runner data is registered in the user's state, except that one carrying
     * additional attributes is registered only if it is already connected for this user. The
     * returned list is the state's whole list, not only the VCIs seen in this call.
     */
    private List<VCI> loadVcisWithResources(
        final IUserState state, Map<VCIData, Collection<VCIInterfaceResource>> vciResources
    ) {
        if (vciResources == null) {
            return state.getVciState().getVcis();
        }
        for (Map.Entry<VCIData, Collection<VCIInterfaceResource>> entry : vciResources.entrySet()) {
            VCI vci = VciUtils.createVci(entry.getKey(), entry.getValue());
            if (vci.getAdditionalAttributes() != null) {
                if (VciUtils.isVciConnected(vci, state)) {
                    VciUtils.registerVci(vci, state);
                }
            } else {
                VciUtils.registerVci(vci, state);
            }
        }
        LOGGER.debug("VCI load finished successfully");
        return state.getVciState().getVcis();
    }

    /**
     * The VCI must already be known to the user. The shared runner connects first, and the VCI is
     * added to the user's repository only after connect returns; a TaskException skips the add and
     * is rethrown as INVALID_VCI.
     */
    public void connectVci(final IUserState state, String vciNameIn, String resourceName) {
        LOGGER.info("Connecting to vci({}) with resource({})", vciNameIn, resourceName);
        if (!VciUtils.hasVciNamed(vciNameIn, state)) {
            String message = MessageFormat.format("Could not connect to VCI {0} on resource {1}", vciNameIn, resourceName);
            LOGGER.error(message);
            throw new RuntimeServiceException(message, ErrorCode.INVALID_VCI);
        }

        try {
            Initialization.getRunner().connect(vciNameIn, resourceName);
            this.vciRepository.add(state, vciNameIn, resourceName);
        } catch (final TaskException e) {
            LOGGER.error(MessageFormat.format("Could not register to the vci: {0} with {1}", vciNameIn, resourceName), e);
            throw new RuntimeServiceException(e, ErrorCode.INVALID_VCI);
        }
        LOGGER.info("Successfully connected to vci({}) with resource({})", vciNameIn, resourceName);
    }

    /**
     * Unknown VCIs are rejected before the runner is asked to disconnect.
     */
    public void disconnectVci(final IUserState state, String vciNameIn) {
        LOGGER.info("Disconnecting from vci({})", vciNameIn);
        if (!VciUtils.hasVciNamed(vciNameIn, state)) {
            String message = MessageFormat.format("Vci {0} is not available", vciNameIn);
            LOGGER.error(message);
            throw new RuntimeServiceException(message, ErrorCode.INVALID_VCI);
        }

        try {
            Initialization.getRunner().disconnect(vciNameIn);
        } catch (final TaskException e) {
            LOGGER.error(MessageFormat.format("Could not unregister from vci: {0} ", vciNameIn), e);
            throw new RuntimeServiceException(e, ErrorCode.INVALID_VCI);
        } finally {
            // Runs whether or not the runner disconnect succeeded, so links on the VCI are closed
            // and the user's state forgets it even when the TaskException is rethrown.
            this.vciStateListener.closeLinksWithVCI(state, vciNameIn);
            this.vciRepository.remove(state, vciNameIn);
        }
        LOGGER.info("Successfully disconnected from vci({})", vciNameIn);
    }

    /**
     * Null and blank names are dropped first; for example ["A", " ", null, "B"] reads A and B, and
     * an all-blank array returns an empty list without touching the link. Elevation then runs once
     * for the whole batch before the names are read once or scheduled, and a cyclic batch without
     * a scheduler is refused only after elevation.
     */
    public List<ReadVddResponseModel> readVddsBatch(
        IUserState state, String linkName, String vciName, String resourceName, String[] vddsToBeRead, int cycleTime) {
        LOGGER.debug("Reading vdds({}) data from ({}) in cycles of {}", vddsToBeRead, linkName, cycleTime);
        List<String> vddNames = Arrays.asList(vddsToBeRead).stream().filter(s -> isNotBlank(s)).collect(Collectors.toList());
        if (vddNames.isEmpty()) {
            LOGGER.warn("No VDD found for batch read");
            return Collections.emptyList();
        }
        elevateSessionIfNeeded(state, linkName, vciName, resourceName, vddNames);
        List<ReadVddResponseModel> responseData;
        if (cycleTime <= 0) {
            responseData = readVddsOnce(state, linkName, vciName, resourceName, vddNames);
        } else {
            SchedulerService localScheduler = this.scheduler;
            if (localScheduler != null) {
                responseData = scheduleVddsBatch(state, linkName, vciName, resourceName, vddNames, cycleTime);
            } else {
                String message = "Batch read is not configured to execute cyclic requests" + cycleTime;
                throw new RuntimeServiceException(message, ErrorCode.INVALID_OPERATION);
            }
        }
        LOGGER.debug(
            "the request for reading vdds({}) data from ({}) in cycles of {} is scheduled for execution and the execution data is {}",
            vddNames, linkName, cycleTime, responseData);
        return responseData;
    }

    /**
     * Asks the resolver which VDD of the batch needs a higher session for this link and the
     * channel's ECU variant, then elevates for that one VDD. A RuntimeServiceException from the
     * resolver or a blank name skips elevation with a warning, but an unopened link still throws
     * because the channel lookup sits outside the try.
     */
    private void elevateSessionIfNeeded(
        IUserState state, String linkName, String vciName, String resourceName, List<String> vddNames) {
        OtxComChannel comChannel = getOpenChannel(state, linkName, vciName, resourceName);

        String vddName;
        try {
            vddName = this.higherSessionResolver.findHigherSessionVdd(
                linkName, comChannel.getComChannelEcuVariantName().getValue(), vddNames
            ).getVddName();
        } catch (RuntimeServiceException e) {
            LOGGER.warn(
                "Could not find higher session VDD, ignoring session elevation. {}",
                e.getMessage()
            );
            return;
        }

        if (!isNotBlank(vddName)) {
            LOGGER.warn("Could not find higher session VDD, ignoring session elevation.");
            return;
        }

        LOGGER.info("Found higher session VDD {}, performing session elevation", vddName);

        ElevatedSessionManager.getInstance().elevateForVdd(
            state, comChannel, linkName, vciName, resourceName, vddName, "DS_ReadDataByIdent", this.roleProvider.getEncryptedRole(state)
        );
    }

    /**
     * Schedules one VddReadTask per name, each with its own id and the same cycle time, and flags
     * each model true. It calls this.scheduler directly, relying on readVddsBatch having checked
     * it for null.
     */
    private List<ReadVddResponseModel> scheduleVddsBatch(
        IUserState state, String linkName, String vciName, String resourceName, List<String> vddNames, int cycleTime) {
        return vddNames.stream().map(
            vddName -> {
                String executionId = UUID.randomUUID().toString();
                String responseId = executionId;
                VddReadTask task = new VddReadTask(state, executionId, this, linkName, vciName, resourceName, vddName);
                this.scheduler.schedule(state, createScheduledExecution(task, linkName, vciName, resourceName), cycleTime);
                return new ReadVddResponseModel(responseId, linkName, vddName, true);
            }
        ).collect(Collectors.toList());
    }

    /**
     * Stores the task's runnable and id together with link, VCI and resource names in a
     * ScheduledExecutionModel; the Task object itself is not kept.
     */
    private static LinkedTask createScheduledExecution(
        Task task, String linkName, String vciName, String resourceName) {
        return new ScheduledExecutionModel(task.getRunnable(), task.getId(), linkName, vciName, resourceName);
    }
}
