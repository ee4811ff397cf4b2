/*
 * Builds and runs a diagnostic OTX runner: a local runtime manager, its VCI manager, a set of
 * runtime-backed adapters and the OTX executors that use them. init stores the build data model,
 * creates and initializes the runtime manager in the working directory, points it at an ODX folder
 * holding exactly one .i2s file and prepares the VCI interfaces. It then resolves the HMI and
 * component adapter suppliers, assembles the adapter builder, and configures executors from
 * configurators found through ServiceLoader. Most public methods require the initialized flag,
 * which is set only at the very end of init and cleared by dispose. dispose releases the runtime,
 * clears the maps, catalog and adapters, tells state listeners STOPPED and then drops them.
 */
package com.quaterio.diagnostic.otx.runner.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.diagnostic.otx.runner.IDiagnosticOtxRunner;
import com.quaterio.diagnostic.otx.runner.OtxRunnerConstants;
import com.quaterio.diagnostic.otx.runner.SeedKeyProvider;
import com.quaterio.diagnostic.otx.runner.DiagComAdapterFactory;
import com.quaterio.diagnostic.otx.runner.adapter.RunnerLoggingAdapter;
import com.quaterio.diagnostic.otx.runner.converter.value.ConverterRegistry;
import com.quaterio.diagnostic.otx.runner.exceptions.OtxRunnerInitializationException;
import com.quaterio.diagnostic.otx.runner.exceptions.OtxRunnerNotInitializedException;
import com.quaterio.diagnostic.otx.runner.exceptions.TaskException;
import com.quaterio.diagnostic.otx.runner.impl.configurator.AbstractOtxExecConfiguratorBuilder;
import com.quaterio.diagnostic.otx.runner.listener.RunnerStateListener;
import com.quaterio.diagnostic.otx.runner.model.BuildDataModel;
import com.quaterio.diagnostic.otx.runner.model.ZipPassProvider;
import com.quaterio.diagnostic.otx.runner.repositories.ExecutionResultRepository;
import com.quaterio.diagnostic.otx.runner.repositories.OtxSequenceCatalog;
import com.quaterio.diagnostic.otx.runner.repositories.SequenceExecutorRepository;
import com.quaterio.diagnostic.otx.runner.scheduler.TaskRegistry;
import com.quaterio.diagnostic.otx.runner.services.IProcedureExecutionHandler;
import com.quaterio.otx.common.adapter.busmonitor.OtxBusMonitorAdapter;
import com.quaterio.otx.common.adapter.cominterface.ComInterfaceAdapter;
import com.quaterio.otx.common.adapter.flash.IFlashAdapter;
import com.quaterio.otx.common.adapter.hmi.ComponentAdapter;
import com.quaterio.otx.common.adapter.hmi.HMIAdapter;
import com.quaterio.otx.common.adapter.hmi.XWTAdapter;
import com.quaterio.otx.common.adapter.logging.OtxLoggingAdapter;
import com.quaterio.otx.common.adapter.xmlreport.XmlReportAdapter;
import com.quaterio.otx.common.value.values.OtxEventProvider;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.common.value.values.diagCom.OtxComChannel;
import com.quaterio.otx.common.value.values.diagCom.exception.OtxLossOfComException;
import com.quaterio.otx.executor.api.OtxExecutor;
import com.quaterio.otx.executor.api.adapter.OtxExecutorAdapterBuilder;
import com.quaterio.otx.executor.api.adapter.util.custom.xmlreport.XmlReportAdapterImpl;
import com.quaterio.otx.executor.api.configuration.OtxExecutorConfigurator;
import com.quaterio.otx.executor.api.data.OtxSequenceDescriptor;
import com.quaterio.otx.executor.manager.LocalOtxExecutorManager;
import com.quaterio.rtmanager.core.rtmanager.RtManagerContext;
import com.quaterio.rtmanager.core.rtmanager.endpoint.RTManagerLocal;
import com.quaterio.rtmanager.core.busmonitor.endpoint.BusMonitorLocal;
import com.quaterio.rtmanager.otx.busMon_otx2.adapter.RtBusMonitorAdapter;
import com.quaterio.rtmanager.otx.busMonitor.BusMonitorListenerAdapter;
import com.quaterio.rtmanager.otx.cominterface.adapter.VciComInterfaceAdapter;
import com.quaterio.rtmanager.otx.diagCom.adapter.RtDiagComAdapter;
import com.quaterio.rtmanager.otx.flash.adapter.RuntimeFlashAdapter;
import com.quaterio.rtmanager.shared.core.RuntimeManager;
import com.quaterio.rtmanager.shared.core.VciManager;
import com.quaterio.rtmanager.shared.core.data.NameObject;
import com.quaterio.rtmanager.shared.core.data.VCIData;
import com.quaterio.rtmanager.shared.core.data.VCIInterfaceResource;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;
import com.quaterio.rtmanager.shared.core.state.RTState;
import com.quaterio.rtmanager.shared.core.state.VciStateListener;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.function.Supplier;

public class DiagnosticOtxRunner implements IDiagnosticOtxRunner {

	/**
	 * Creates a new relative File for "." on each call; it is passed to the flash adapter as a
	 * method reference, not as a fixed File.
	 */
	public static File currentDirectory() {
		return new File(".");
	}

	/**
	 * Set true only as the last step of a successful init and reset to false by dispose;
	 * checkInitialized reads it to guard most public methods.
	 */
	private boolean initialized;

	/**
	 * True exactly when the build data model supplied an authentication provider. In that case
	 * setMode runs right after the runtime is created and again on qualifying runtime state
	 * changes.
	 */
	private boolean overrideAuthentication;
	/**
	 * Maps executor id to the configurator applied to it; dispose calls dispose on every entry
	 * that is an AbstractOtxExecConfiguratorBuilder. Executors configured by the fallback pass can
	 * map to null here.
	 */
	private HashMap<String, OtxExecutorConfigurator> executorConfigrators = new HashMap<String, OtxExecutorConfigurator>();

	/**
	 * Maps executor id to executor; filled in loadOTXExecutors and read by getOtxExecutor using
	 * the id the sequence catalog returns.
	 */
	private HashMap<String, OtxExecutor> availableExecutors = new HashMap<String, OtxExecutor>();

	/**
	 * Catalog taken from OtxRunnerConstants; init fills it through initializeWithFilter and
	 * dispose clears it.
	 */
	private OtxSequenceCatalog sequenceRepository = OtxRunnerConstants.SEQUENCE_REPOSITORY;

	/**
	 * Null before init and after dispose; setVehicleInformation checks this field rather than the
	 * initialized flag.
	 */
	private RtManagerContext runtimeManagerLocal;
	private VciManager vciManager;
	private RtDiagComAdapter runtimeManagerDiagComAdapter;
	private OtxExecutorAdapterBuilder otxExecutorAdapterBuilder;

	private RuntimeFlashAdapter runtimeManagerFlashAdapter;

	private VciComInterfaceAdapter comInterfaceAdapter;

	private BuildDataModel buildDataModel;
	private Set<RunnerStateListener> listeners = new HashSet<>();
	/**
	 * Optional factory read only in initOtxExecutorAdapterBuilder; when present it creates the
	 * diag-com adapter in place of a default RtDiagComAdapter.
	 */
	private DiagComAdapterFactory diagComProvider;
	/**
	 * Set by the caller or filled by loadHMIService from the first ServiceLoader provider; dispose
	 * resets it to null.
	 */
	private Supplier<HMIAdapter> hmiAdapterSupplier;
	private Supplier<ComponentAdapter> componentAdapterSupplier;

	/**
	 * Handed to every builder-type configurator in loadOTXExecutors, so it must be set before init
	 * to reach the executors.
	 */
	private ZipPassProvider zipPassProvider;
	private RtBusMonitorAdapter busMonitorAdaptor;
	
	private SeedKeyProvider authenticationProvider;

	/**
	 * User id passed to the diag-com, flash, bus monitor and com-interface adapters.
	 */
	private static final String USER_ID = "executor";
	private static final Logger LOGGER = LoggerFactory.getLogger(DiagnosticOtxRunner.class);

	/**
	 * DoIP option string stored by setDoIPSetting; when it is non-blank, getAvailableVCIs passes
	 * it to the VCI manager.
	 */
	private String option;

	/**
	 * Default constructor for {@link DiagnosticOtxRunner}
	 */
	public DiagnosticOtxRunner() {
		sendStateEvent(RunnerStateListener.RunnerState.CREATED);
	}

        /**
         * Runtime listener registered during init. For any state whose level is at least that of
         * Created, it repeats the extended-mode handshake, but only when an authentication
         * provider was given.
         */
        private void onRuntimeStateChanged(RTState newVal) {
            if (newVal.getLevel() >= RTState.Created.getLevel()){
                if (overrideAuthentication){
                    setMode();
                }
            }
        }
	/**
	 * Throws the unchecked not-initialized exception before init completes and after dispose.
	 */
	private void checkInitialized() {
		if (!initialized) {
			throw new OtxRunnerNotInitializedException();
		}
	}

	/**
	 * Rejects null with a checked TaskException whose message names the argument.
	 */
	private static void checkNull(String name, Object o) throws TaskException {
		if (o == null) {
			throw new TaskException(String.format("Null (%s) is provided", name));
		}
	}

	/**
	 * Null and whitespace-only strings fail with different messages; for example "  " passed as
	 * vci gives "Empty (vci) is provided".
	 */
	private static void checkNullorEmptyString(String name, String s) throws TaskException {
		if (s == null) {
			throw new TaskException(String.format("Null (%s) is provided", name));
		}
		if (s.trim().isEmpty()) {
			throw new TaskException(String.format("Empty (%s) is provided", name));
		}
	}

	/**
	 * Fallback pass run after the ServiceLoader loop. Every executor id not yet registered is
	 * fetched from the executor manager, configured with the fallback configurator when one
	 * exists, and stored. The stored configurator may be null, and getConfigurator then throws a
	 * TaskException for that id.
	 */
	private void configureRemainingOtxExecutors(Collection<String> availableOtxExecutors,
			OtxExecutorConfigurator otxExecutorConfigurator) {
		
		for(String execName : availableOtxExecutors){
			if(!availableExecutors.containsKey(execName)){
				OtxExecutor exec = LocalOtxExecutorManager.INSTANCE.getOtxExecutor(execName);
				if(otxExecutorConfigurator != null){
					exec.configure(otxExecutorConfigurator);
				}
				availableExecutors.put(execName, exec);
				executorConfigrators.put(execName, otxExecutorConfigurator);
			}
		}

	}

	/**
	 * The ODX path is resolved and validated before any runtime object exists, so a bad folder
	 * fails with nothing to release. Each later failure calls dispose before rethrowing, so a
	 * failed init leaves no half-built runtime behind.
	 */
	private void createRuntimeManagerAndOtxExecutor() {

		String workingDir = buildDataModel.getWorkingDir();
		String odxPath = buildDataModel.getOdxDataPath();
		// A null or blank ODX path defaults to workingDir plus "/ODXDataBin"; for working dir
		// "/data" this gives "/data/ODXDataBin". The resolved value is written back to the model.
		if (odxPath == null || odxPath.trim().length() <= 0) {
			odxPath = workingDir + "/ODXDataBin";
		}
		buildDataModel.setOdxDataPath(odxPath);
		validateOdxDataPath(odxPath);

		try {
			runtimeManagerLocal = new RTManagerLocal().create(workingDir);
			LOGGER.info("RuntimeManagerLocal instance created in the given working directory:{}", workingDir);
		} catch (MCDRMException e1) {
			String format = MessageFormat
					.format("Could not create RuntimeManagerLocal instance in the given working directory:{0}",
							workingDir);
			throw new OtxRunnerInitializationException(format, e1);
		}
                
                // Runs the handshake once right after creation, before the state listener below is
                // attached.
                if(overrideAuthentication) {
                    setMode();
                }
                
                // From here on, runtime state changes can trigger setMode again.
                runtimeManagerLocal.addListener(this::onRuntimeStateChanged);
		
		try {
			runtimeManagerLocal.initSystem(workingDir);
			LOGGER.info("Initialized MCD in the given working directory: {}", workingDir);
		} catch (MCDRMException e1) {
			String format = MessageFormat.format("Could not initialize MCD in the given working directory: {0}",
					workingDir);
			dispose();
			throw new OtxRunnerInitializationException(format, e1);
		}

		try {
			runtimeManagerLocal.setProjectPath(odxPath, null);
			LOGGER.info("Runtime manager project directory is set to {}", odxPath);
		} catch (MCDRMException e1) {
			String format = MessageFormat.format("Could not set Runtime manager project directory to {0}", odxPath);
			dispose();
			throw new OtxRunnerInitializationException(format, e1);
		}

		// Read after the project path is set; a null manager counts as an initialization failure.
		vciManager = runtimeManagerLocal.getVciManager();
		if (vciManager == null) {
			LOGGER.debug("Could not acquire a VCIManager instance");
			dispose();
			throw new OtxRunnerInitializationException("Could not acquire a VCIManager instance");
		}
		try {
			LOGGER.warn("VCI Manager is preparing interfaces");
			vciManager.prepareInterface();
			LOGGER.warn("VCI Manager has prepared interfaces");
		} catch (MCDRMException e) {
			dispose();
			throw new OtxRunnerInitializationException("Could not prepre interface of VCI Manager", e);
		}

		// Optional caller-supplied VCI state listener, attached only after the interfaces are
		// prepared.
		final VciStateListener vciStateListener = buildDataModel.getVciStateListener();
		if (vciStateListener != null) {
			LOGGER.warn("Attaching vci state listener to vci manager");
			vciManager.addListener(vciStateListener);
			LOGGER.warn("Vci state listener is attached to vci manager");
		}
                
		// The suppliers must be resolved first, because initOtxExecutorAdapterBuilder reads them
		// when it registers adapters.
		this.loadHMIService();
		initOtxExecutorAdapterBuilder();
		try {
			// Executors are loaded last because their configurators take the data paths and the
			// zip pass provider; on failure the runtime created above is released.
			loadOTXExecutors();
		} catch (OtxRunnerInitializationException e) {
			dispose();
			throw e;
		}
	}

	/**
	 * A loss of communication during variant identification is only logged, so getComChannel still
	 * returns the channel.
	 */
	private static void identifyVariant(final OtxComChannel logicalLink) {
		try {
			logicalLink.identifyAndSelectVariant();
		} catch (final OtxLossOfComException e) {
			LOGGER.error("Could not select ecu vraiant", e);
		}
	}

	/**
	 * Creates every runtime-backed adapter and registers them on a default adapter builder. The
	 * HMI adapter is optional: a null supplier means none is registered. When present, the same
	 * instance goes to both the flash adapter and the builder.
	 */
	private void initOtxExecutorAdapterBuilder() {
		if (diagComProvider == null) {
			runtimeManagerDiagComAdapter = new RtDiagComAdapter(USER_ID, runtimeManagerLocal,
					runtimeManagerLocal.getObjectsManager(), runtimeManagerLocal.getVciManager());
		} else {
			runtimeManagerDiagComAdapter = diagComProvider.createDiagComAdapter(USER_ID, runtimeManagerLocal,
					runtimeManagerLocal.getObjectsManager(), runtimeManagerLocal.getVciManager());
		}
		
        HMIAdapter hmiAdapter = hmiAdapterSupplier != null ? hmiAdapterSupplier.get() : null;
		
		runtimeManagerFlashAdapter = new RuntimeFlashAdapter(runtimeManagerLocal, runtimeManagerLocal.getObjectsManager(),
				vciManager, USER_ID, DiagnosticOtxRunner::currentDirectory, hmiAdapter);

		busMonitorAdaptor = new RtBusMonitorAdapter(USER_ID, runtimeManagerLocal, runtimeManagerLocal.getObjectsManager(), vciManager);
		comInterfaceAdapter = new VciComInterfaceAdapter(USER_ID, vciManager, runtimeManagerDiagComAdapter);

		this.otxExecutorAdapterBuilder = OtxExecutorAdapterBuilder.executorDefault()
                    .withDiagComAdapter(runtimeManagerDiagComAdapter)
                    .withAdapter(IFlashAdapter.class, runtimeManagerFlashAdapter)
                    .withAdapter(OtxLoggingAdapter.class, new RunnerLoggingAdapter())
                    .withAdapter(XmlReportAdapter.class, new XmlReportAdapterImpl())
                    .withAdapter(OtxBusMonitorAdapter.class, busMonitorAdaptor)
                    .withBusAdapter(new BusMonitorListenerAdapter(new BusMonitorLocal().create()))
                    .withAdapter(ComInterfaceAdapter.class, comInterfaceAdapter);
		
		// An HMI adapter that is also an XWTAdapter is registered in both roles.
		if (hmiAdapter != null) {
			otxExecutorAdapterBuilder.withHMIAdapter(hmiAdapter);
			if (hmiAdapter instanceof XWTAdapter) {
				otxExecutorAdapterBuilder.withXWTAdapter((XWTAdapter) hmiAdapter);
			}
			LOGGER.info("Registering {} as HMI adapter service", hmiAdapter.getClass().getName());
		}
		
		// The component adapter is fetched once here; a supplier that returns null registers
		// nothing.
		if (componentAdapterSupplier != null) {
			ComponentAdapter componentAdapter = componentAdapterSupplier.get();
			if (componentAdapter != null) {
				otxExecutorAdapterBuilder.withComponentAdapter(componentAdapter);
				LOGGER.info("Registering {} as component adapter service", componentAdapter.getClass().getName());
			}
		}
	}
	
	/**
	 * Fills only the suppliers the caller left null, using the first provider ServiceLoader finds;
	 * the resulting supplier returns that one instance on every call. With no provider, the
	 * supplier stays null and no adapter of that kind is registered.
	 */
	private void loadHMIService() {
		// fall back to service providers when no supplier was set
		if (hmiAdapterSupplier == null) {
			ServiceLoader<HMIAdapter> loader = ServiceLoader.load(HMIAdapter.class);
			Iterator<HMIAdapter> it = loader.iterator();
			if (it.hasNext()) {
				HMIAdapter hmiAdapter = it.next();
				hmiAdapterSupplier = () -> hmiAdapter;
			}
		}
		
		if (componentAdapterSupplier == null)
		{
			ServiceLoader<ComponentAdapter> componentLoader = ServiceLoader.load(ComponentAdapter.class);
			Iterator<ComponentAdapter> it = componentLoader.iterator();
			if(it.hasNext()) {
				ComponentAdapter componentAdapter = it.next();
				componentAdapterSupplier = () -> componentAdapter;
			}
		}
	}

	/**
	 * Throws unless the executor manager lists at least one executor and ServiceLoader finds at
	 * least one configurator. Builder-type configurators receive the runner's paths and are bound
	 * to the executor their id names. The first configurator of any other type becomes the
	 * fallback for executors still unconfigured.
	 */
	private void loadOTXExecutors() {

		Collection<String> availableOtxExecutors = LocalOtxExecutorManager.INSTANCE.getAvailableOtxExecutors();
		if (availableOtxExecutors.isEmpty()) {
			throw new OtxRunnerInitializationException("Could not found otx executor");
		}

		ServiceLoader<OtxExecutorConfigurator> loader = ServiceLoader.load(OtxExecutorConfigurator.class);
		Iterator<OtxExecutorConfigurator> iterator = loader.iterator();

		if (!iterator.hasNext()) {
			throw new OtxRunnerInitializationException("Could not found otx executor configurator");
		}

		OtxExecutorConfigurator otxExecutorConfigurator = null;

		final String workingDir = buildDataModel.getWorkingDir();
		final String otxPath = buildDataModel.getOtxDataPath();
		final String otxFilesPath = buildDataModel.getOtxFilesPath();
		final String optimizedDir = buildDataModel.getAndroidOptimizedDir();

		final File otxDirectory;
		// The OTX directory defaults to workingDir plus "/OTXData" when the path is null or blank;
		// its absolute path is written back to the model.
		if (otxPath != null && otxPath.trim().length() > 0) {
			otxDirectory = new File(otxPath);
		} else {
			otxDirectory = new File(workingDir + "/OTXData");
		}

		LOGGER.info("Using otx data path ({}) to initilize OTX executors", otxDirectory);
		buildDataModel.setOtxDataPath(otxDirectory.getAbsolutePath());

		while (iterator.hasNext()) {
			final OtxExecutorConfigurator next = iterator.next();
			if (next instanceof AbstractOtxExecConfiguratorBuilder) {
				final AbstractOtxExecConfiguratorBuilder configBuilder = (AbstractOtxExecConfiguratorBuilder) next;
				final String configuratorId = configBuilder.getConfiguratorId();

				// A builder with a null id, or with an id the executor manager does not return an
				// executor for, is skipped without registration.
				if (configuratorId == null) {
					LOGGER.warn("Unable to find OTX Executor with configurator id null");
					continue;
				}
				final OtxExecutor otxExecutor = LocalOtxExecutorManager.INSTANCE.getOtxExecutor(configuratorId);
				if (otxExecutor != null) {
					configBuilder.withWorkingDir(workingDir)
							.withOTXProject(otxDirectory)
							.withOTXFiles(otxFilesPath)
							.withContextDataProperties("contextData.properties")
							.withOptimzedDirectory(optimizedDir)
							.withZipPassProvider(zipPassProvider);
					
					// build runs before the executor is configured with the same builder object,
					// and that object is also what the configurator map stores.
					configBuilder.build();
                    otxExecutor.configure(configBuilder);
					availableExecutors.put(configuratorId, otxExecutor);
					executorConfigrators.put(configuratorId, configBuilder);
					
					String msg = MessageFormat.format(
							"Registering [{0}] as a OTX Executor and configured with [{1}]",
							configuratorId,
							next.getClass().getSimpleName());
					LOGGER.warn(msg);
				}
			} else {
				// Only the first non-builder configurator is kept; any later ones are ignored.
				if (otxExecutorConfigurator == null) {
					otxExecutorConfigurator = next;
				}
			}
		}

		// Ids already registered by a builder above are left as they are.
		configureRemainingOtxExecutors(availableOtxExecutors, otxExecutorConfigurator);

	}

	/**
	 * Listeners are held in a HashSet, so the order of notification is unspecified.
	 */
	private void sendStateEvent(RunnerStateListener.RunnerState state) {
		for (RunnerStateListener listener : listeners) {
			listener.onStateChanged(state, this);
		}
	}
	
	/**
	 * Extended-mode handshake: resetExtendedMode yields a challenge, the provider turns it into a
	 * key, and setExtendedMode submits the key. Every exception, including the one for a missing
	 * provider, is logged and swallowed, so initialization goes on.
	 */
	private void setMode() {
		try {
			String challengeString = runtimeManagerLocal.resetExtendedMode();
			if (authenticationProvider == null){
				throw new TaskException("No authentiation provider could be found...");
			}
			String keyStr = authenticationProvider.seedToKey(challengeString);
			runtimeManagerLocal.setExtendedMode(keyStr);
		} catch (Exception e) {
			LOGGER.error("Failed to config RT! *** ", e);
		}
	}

	/**
	 * The folder must exist, be a directory and contain exactly one file ending in ".i2s" at its
	 * top level. Zero matches and two or more matches both fail initialization.
	 */
	private static void validateOdxDataPath(final String odxDataPath) {
		final File root = new File(odxDataPath);
		if (!root.exists() || !root.isDirectory()) {
			final String format = String.format("Given odx folder is either not existing or it is not a folder: %s",
					odxDataPath);
			LOGGER.debug(format);
			throw new OtxRunnerInitializationException(format);
		}

		// The suffix match is case-sensitive and does not look into subfolders.
		final File[] i2sFiles = root.listFiles((dir, name) -> name.endsWith(".i2s"));

		if (i2sFiles.length == 0) {
			final String format = String.format("Given odx folder does not contain any i2s files: %s", odxDataPath);
			LOGGER.debug(format);
			throw new OtxRunnerInitializationException(format);
		} else if (i2sFiles.length > 1) {
			final String format = String.format("Given odx folder contains more than one i2s files: %s", odxDataPath);
			LOGGER.debug(format);
			throw new OtxRunnerInitializationException(format);
		}
		LOGGER.info("Using odx data path ({}) to initialize MCD system", odxDataPath);
	}

	/**
	 * @see com.quaterio.diagnostic.otx.runner.IDiagnosticOtxRunner#connect(java.lang.String,
	 *      java.lang.String)
	 */
	@Override
	public void connect(String vci, String vciResource) throws TaskException {
		// The resource is checked against the VCI's resources by short name before it becomes the
		// default and the VCI is connected. An unknown resource raises a TaskException without
		// touching the VCI configuration.
		LOGGER.info("START - connecting to {} ", vci);
		checkInitialized();
		checkNullorEmptyString("vci", vci);
		checkNullorEmptyString("resource", vciResource);

		boolean acceptableResource = false;
		try {
			Iterator<VCIInterfaceResource> vciResources = vciManager.getVCIResources(vci).iterator();
			// The loop stops at the first resource whose short name matches.
			while (vciResources.hasNext() && !acceptableResource) {
				VCIInterfaceResource res = vciResources.next();
				if (vciResource.equals(res.getShortName())) {
					acceptableResource = true;
				}
			}
		} catch (MCDRMException e1) {
			throw new TaskException(MessageFormat.format("Could not get resources for VCI: {0}", vci), e1);
		}

		if (!acceptableResource) {
			throw new TaskException(MessageFormat
					.format("The given resource({0}) for the VCI({1}) is not acceptable", vciResource, vci));
		}

		try {
			vciManager.setDefaultVciConfig(vci, vciResource);
			// Connects under the same literal id that disconnect passes.
			vciManager.connectVCI("executer", vci);
			LOGGER.info("VCI Manager is connected to {}", vci);
		} catch (MCDRMException e1) {
			throw new TaskException("Could not connect to the specified vci", e1);
		}
		LOGGER.info("Changed default resource to {}", vciResource);
		LOGGER.warn("END - init.");
	}

	/**
	 * @param taskRegistry
	 * @param executorRepository
	 * @param resultRepository
	 * @return
	 * @see com.quaterio.diagnostic.otx.runner.IDiagnosticOtxRunner#createProcedureExecutionHandler(com.quaterio.diagnostic.otx.runner.scheduler.TaskRegistry,
	 *      com.quaterio.diagnostic.otx.runner.repositories.SequenceExecutorRepository,
	 *      com.quaterio.diagnostic.otx.runner.repositories.ExecutionResultRepository)
	 */
	@Override
	public IProcedureExecutionHandler createProcedureExecutionHandler(TaskRegistry taskRegistry,
			SequenceExecutorRepository executorRepository, ExecutionResultRepository resultRepository) {
		// Each call returns a new handler bound to this runner and the given repositories; nothing
		// is cached.
		LOGGER.warn("creating new instance of ProcedureExecutionHandler");
		return new ProcedureExecutionHandler(resultRepository, executorRepository, taskRegistry, this);
	}

	/**
	 * @see com.quaterio.diagnostic.otx.runner.IDiagnosticOtxRunner#disconnect(java.lang.String)
	 */
	@Override
	public void disconnect(String vci) throws TaskException {
		final Logger StatLOGGER = LOGGER;
		StatLOGGER.info("START - Disconnecting from {}", vci);
		checkInitialized();
		checkNullorEmptyString("vci", vci);
		try {
			// Uses the same literal id as connect.
			vciManager.disconnectVCI("executer", vci);
			StatLOGGER.info("VCI Manager is disconnected from {}", vci);
		} catch (MCDRMException e1) {
			throw new TaskException(
					"Could not disconnect from specified vci. If it is unplugged, "
							+ "it is removed automaticaly from the connected list",
					e1);
		}
	}

	/**
	 * Also runs on a partly built runner, since the init failure paths call it. An MCDRMException
	 * from a builder or from runtime disposal is logged, and the field resets below still run. The
	 * diag-com provider and the build data model are kept.
	 */
	@Override
	public void dispose() {
		
		try{
			for (OtxExecutorConfigurator builder : executorConfigrators.values()) {
				if (builder instanceof AbstractOtxExecConfiguratorBuilder) {
					((AbstractOtxExecConfiguratorBuilder) builder).dispose();
				}
			}
			if (runtimeManagerLocal != null) {
				runtimeManagerLocal.dispose();
			}
		} catch (MCDRMException e) {
			LOGGER.error("Could not dispose RuntimeManagerLocal.", e);
		}
		
		// Cleared even when disposal threw, so later calls see the runner as not initialized.
		runtimeManagerLocal = null;
		if (sequenceRepository != null) {
			sequenceRepository.clear();
		}

		executorConfigrators.clear();
		availableExecutors.clear();

		initialized = false;
		otxExecutorAdapterBuilder = null;

		vciManager = null;
		runtimeManagerDiagComAdapter = null;

		runtimeManagerFlashAdapter = null;

		comInterfaceAdapter = null;
		busMonitorAdaptor = null;
		componentAdapterSupplier = null;
		hmiAdapterSupplier = null;
		zipPassProvider = null;
		// Listeners registered at this point get STOPPED and are then dropped; after another init
		// they must register again to hear RUNNING.
		sendStateEvent(RunnerStateListener.RunnerState.STOPPED);
		listeners.clear();
	}

	/**
	 * @return
	 * @see com.quaterio.diagnostic.otx.runner.IDiagnosticOtxRunner#getAllProcedures()
	 */
	@Override
	public Collection<OtxSequenceDescriptor> getAllProcedures() {
		checkInitialized();
		return sequenceRepository.getAllSequences();
	}

	/**
	 * @return
	 * @see com.quaterio.diagnostic.otx.runner.IDiagnosticOtxRunner#getAvailableLogicalLinks()
	 */
	@Override
	public Collection<NameObject> getAvailableLogicalLinks() {
		checkInitialized();
		return runtimeManagerLocal.getObjectsManager().getLogicalLinks();
	}

	/**
	 * @return
	 * @see com.quaterio.diagnostic.otx.runner.IDiagnosticOtxRunner#getAvailableOtxExecutors()
	 */
	@Override
	public Collection<OtxExecutor> getAvailableOtxExecutors() {
		// No initialization check; returns a live view of the map values, which is empty before
		// init and after dispose.
		return availableExecutors.values();
	}

	/**
	 * @return
	 * @see com.quaterio.diagnostic.otx.runner.IDiagnosticOtxRunner#getAvailableOtxExecutorsKeys()
	 */
	@Override
	public Collection<String> getAvailableOtxExecutorsKeys() {
		// Live key view of the same map, also returned without an initialization check.
		return availableExecutors.keySet();
	}

	/**
	 * @return
	 * @see com.quaterio.diagnostic.otx.runner.IDiagnosticOtxRunner#getAvailableProcedures()
	 */
	@Override
	public Collection<OtxSequenceDescriptor> getAvailableProcedures() {
		checkInitialized();
		return sequenceRepository.getPublicSequences();
	}

	/**
	 * @return
	 * @throws TaskException
	 * @see com.quaterio.diagnostic.otx.runner.IDiagnosticOtxRunner#getAvailableVCIs()
	 */
	@Override
	public Collection<VCIData> getAvailableVCIs() throws TaskException {
		LOGGER.warn("Start - Loading available VCIs");
		checkInitialized();

		Collection<VCIData> availableVCIs = Collections.emptyList();
		try {
			// A blank option uses the plain query; otherwise the DoIP option from setDoIPSetting
			// is passed along.
			if (option == null || option.trim().isEmpty()) {
				availableVCIs = vciManager.getAvailableVCIs();
			} else {
				availableVCIs = vciManager.getAvailableVCIs(option);
			}
		} catch (MCDRMException e) {
			TaskException taskException = new TaskException(e.getMessage(), e);
			throw taskException;
		}
		LOGGER.warn("End - Loading available VCIs");
		return availableVCIs;
	}

	/**
	 * @return
	 * @see com.quaterio.diagnostic.otx.runner.IDiagnosticOtxRunner#getAvailableVCIsWithResources()
	 */
	@Override
	public Map<VCIData, Collection<VCIInterfaceResource>> getAvailableVCIsWithResources()
			throws TaskException {
		// A VCI whose resource query fails still appears, mapped to an empty list; a failure of
		// getAvailableVCIs itself propagates.
		HashMap<VCIData, Collection<VCIInterfaceResource>> availableVCIsWithResources = new HashMap<VCIData, Collection<VCIInterfaceResource>>();

		Collection<VCIData> availableVCIs = this.getAvailableVCIs();

		for (VCIData vciData : availableVCIs) {
			Collection<VCIInterfaceResource> vciResources = new ArrayList<VCIInterfaceResource>();
			try {
				vciResources = vciManager.getVCIResources(vciData.getName());
			} catch (MCDRMException e) {
				LOGGER.error("Could not get acceptable resources for vci: " + vciData.getName(), e);
			}
			availableVCIsWithResources.put(vciData, vciResources);
		}
		return availableVCIsWithResources;
	}

	/**
	 * @return the buildDataModel
	 */
	@Override
	public BuildDataModel getBuildDataModel() {
		return buildDataModel;
	}

	/**
	 * @param comChannelName
	 * @param evName
	 * @param vciName
	 * @param linkName
	 * @param provider
	 * @return
	 * @throws TaskException
	 * @see com.quaterio.diagnostic.otx.runner.IDiagnosticOtxRunner#getComChannel(com.quaterio.otx.common.value.values.core.OtxString,
	 *      com.quaterio.otx.common.value.values.core.OtxString,
	 *      com.quaterio.otx.common.value.values.core.OtxString,
	 *      com.quaterio.otx.common.value.values.core.OtxString,
	 *      com.quaterio.otx.common.value.values.OtxEventProvider)
	 */
	@Override
	public OtxComChannel getComChannel(OtxString comChannelName, OtxString evName, OtxString vciName,
			OtxString linkName, OtxEventProvider provider) throws TaskException {
		// Delegates to the full overload with variant selection turned off.
		return getComChannel(comChannelName, evName, vciName, linkName, OtxBoolean.FALSE, provider);
	}

	/**
	 * @return the componentAdapterSupplier
	 */
	@Override
	public Supplier<ComponentAdapter> getComponentAdapterSupplier() {
		return componentAdapterSupplier;
	}

	/**
	 * @param otxExecutorId
	 * @return
	 * @throws TaskException
	 * @see com.quaterio.diagnostic.otx.runner.IDiagnosticOtxRunner#getConfigurator(java.lang.String)
	 */
	@Override
	public OtxExecutorConfigurator getConfigurator(String otxExecutorId) throws TaskException {
		checkInitialized();
		checkNullorEmptyString("executorId", otxExecutorId);

		// Ids registered by the fallback pass without a configurator map to null and end up in the
		// exception below.
		OtxExecutorConfigurator otxExecutorConfigurator = executorConfigrators.get(otxExecutorId);
		if (otxExecutorConfigurator == null) {
			throw new TaskException(String.format("Could not found configurator with id (%s)", otxExecutorId));
		}
		return otxExecutorConfigurator;
	}

	/**
	 * @return
	 * @throws TaskException
	 * @see com.quaterio.diagnostic.otx.runner.IDiagnosticOtxRunner#getConnectedVCIs()
	 */
	@Override
	public Collection<VCIData> getConnectedVCIs() throws TaskException {
		LOGGER.warn("Start - Loading connected VCIs");
		checkInitialized();

		Collection<VCIData> connectedVCIs = Collections.emptyList();
		try {
			connectedVCIs = vciManager.getConnectedVCIs();
		} catch (MCDRMException e) {
			TaskException taskException = new TaskException(e.getMessage(), e);
			throw taskException;
		}
		LOGGER.warn("End - Loading connected VCIs");
		return connectedVCIs;
	}

	/**
	 * @return the diagComProvider
	 */
	public DiagComAdapterFactory getDiagComProvider() {
		return diagComProvider;
	}

	/**
	 * @return the hmiAdapterSupplier
	 */
	@Override
	public Supplier<HMIAdapter> getHMIAdapterSupplier() {
		return hmiAdapterSupplier;
	}

	/**
	 * @param sequenceName
	 * @param procedurePath
	 * @return
	 * @see com.quaterio.diagnostic.otx.runner.IDiagnosticOtxRunner#getOtxExecutor(java.lang.String,
	 *      java.lang.String)
	 */
	@Override
	public OtxExecutor getOtxExecutor(String sequenceName, String procedurePath) {
		// Returns null when the catalog names an executor id that is not registered.
		checkInitialized();
		final String executorID = sequenceRepository.getExecutorId(sequenceName, procedurePath);
		return availableExecutors.get(executorID);
	}

	/**
	 * @return
	 * @see com.quaterio.diagnostic.otx.runner.IDiagnosticOtxRunner#getOtxExecutorAdapterBuilder()
	 */
	@Override
	public OtxExecutorAdapterBuilder getOtxExecutorAdapterBuilder() {
		checkInitialized();
		return otxExecutorAdapterBuilder;
	}

	/**
	 * @return
	 * @see com.quaterio.diagnostic.otx.runner.IDiagnosticOtxRunner#getRuntimeManagerDiagComAdapter()
	 */
	@Override
	public RtDiagComAdapter getRuntimeManagerDiagComAdapter() {
		checkInitialized();
		return runtimeManagerDiagComAdapter;
	}

	/**
	 * @return
	 * @see com.quaterio.diagnostic.otx.runner.IDiagnosticOtxRunner#getRuntimeManagerFlashAdapter()
	 */
	@Override
	public RuntimeFlashAdapter getRuntimeManagerFlashAdapter() {
		checkInitialized();
		return runtimeManagerFlashAdapter;
	}

	/**
	 * @return
	 * @see com.quaterio.diagnostic.otx.runner.IDiagnosticOtxRunner#getRuntimeManagerLocal()
	 */
	@Override
	public RtManagerContext getRuntimeManagerLocal() {
		checkInitialized();
		return runtimeManagerLocal;
	}

	/**
	 * @return
	 * @see com.quaterio.diagnostic.otx.runner.IDiagnosticOtxRunner#getVciManager()
	 */
	@Override
	public VciManager getVciManager() {
		checkInitialized();
		return vciManager;
	}

	/**
	 * @return the zipPassProvider
	 */
	@Override
	public ZipPassProvider getZipPassProvider() {
		return zipPassProvider;
	}

	/**
	 * @param buildDataModel
	 * @see com.quaterio.diagnostic.otx.runner.IDiagnosticOtxRunner#init(com.quaterio.diagnostic.otx.runner.model.BuildDataModel)
	 */
	@Override
	public void init(BuildDataModel buildDataModel) {
		// Steps run in this order: store the model, read the provider, create the runtime and
		// executors, apply vehicle information if it is non-blank, fill the catalog, register
		// default converters, then set the flag and send RUNNING. An exception before the flag
		// leaves initialized false.
		if (buildDataModel == null) {
			throw new OtxRunnerInitializationException(
					"Could not initialize diagnostic otx runner with null (buildDataModel)");
		}
		this.buildDataModel = buildDataModel;
		final Logger StatLOGGER = LOGGER;
		StatLOGGER.info("Start -- Initializing otx runner with: {} ", this.buildDataModel);
		
		this.authenticationProvider = this.buildDataModel.getAuthenticationProvider();
		// The flag mirrors whether a provider exists.
		overrideAuthentication = (this.authenticationProvider != null)? Boolean.TRUE : Boolean.FALSE; 
		createRuntimeManagerAndOtxExecutor();
		
		// setVehicleInformation works here even though initialized is still false, because it
		// checks only the runtime manager.
		String vis = this.buildDataModel.getVis();
		if (vis != null && !vis.trim().isEmpty()) {
			setVehicleInformation(vis);
		}

		// The catalog is filled with this runner passed in, after the executors are registered.
		sequenceRepository.initializeWithFilter(this, this.buildDataModel.getBlackList());
		ConverterRegistry.registerDefaults();

		initialized = true;
		sendStateEvent(RunnerStateListener.RunnerState.RUNNING);
		StatLOGGER.info("End -- Initializing otx runner with: {}", this.buildDataModel);
	}

	/**
	 * @return
	 * @see com.quaterio.diagnostic.otx.runner.IDiagnosticOtxRunner#isInitialized()
	 */
	@Override
	public boolean isInitialized() {
		return initialized;
	}

	/**
	 * @param sequenceName
	 * @param procedurePath
	 * @param parameterName
	 * @return
	 * @see com.quaterio.diagnostic.otx.runner.IDiagnosticOtxRunner#isOutputParameter(java.lang.String,
	 *      java.lang.String, java.lang.String)
	 */
	@Override
	public boolean isOutputParameter(String sequenceName, String procedurePath, String parameterName) {
		checkInitialized();
		return sequenceRepository.hasWritableParameter(sequenceName, procedurePath, parameterName);
	}

	/**
	 * @param runnerStateListener
	 * @throws TaskException
	 * @see com.quaterio.diagnostic.otx.runner.IDiagnosticOtxRunner#registerStateListener(com.quaterio.diagnostic.otx.runner.listener.RunnerStateListener)
	 */
	@Override
	public void registerStateListener(RunnerStateListener runnerStateListener) throws TaskException {
		checkNull("runnerStateListener", runnerStateListener);
		// Duplicates are ignored because listeners is a set.
		listeners.add(runnerStateListener);
	}

	/**
	 * Passes the adapters of the current HMI and component adapter suppliers to the adapter builder.
	 */
	@Override
	public void reloadHMIAdapter() {

		Supplier<HMIAdapter> hmiSupplier = getHMIAdapterSupplier();
		Supplier<ComponentAdapter> componentAdapterSup = getComponentAdapterSupplier();
		// Does nothing unless the adapter builder exists and both suppliers are set. Each adapter
		// is registered again only when its supplier returns non-null.
		if (otxExecutorAdapterBuilder != null && hmiSupplier != null && componentAdapterSup != null) {
			HMIAdapter hmiAdapter = hmiSupplier.get();
			ComponentAdapter componentAdapter = componentAdapterSup.get();

			if (hmiAdapter != null)
				otxExecutorAdapterBuilder.withHMIAdapter(hmiAdapter);

			if (componentAdapter != null)
				otxExecutorAdapterBuilder.withComponentAdapter(componentAdapter);
		}
	}

	/**
	 * @param runnerStateListener
	 * @throws TaskException
	 * @see com.quaterio.diagnostic.otx.runner.IDiagnosticOtxRunner#removeStateListener(com.quaterio.diagnostic.otx.runner.listener.RunnerStateListener)
	 */
	@Override
	public void removeStateListener(RunnerStateListener runnerStateListener) throws TaskException {
		checkNull("runnerStateListener", runnerStateListener);
		listeners.remove(runnerStateListener);
	}

	/**
	 * @param componentAdapterSupplier
	 *            the componentAdapterSupplier to set
	 */
	@Override
	public void setComponentAdapterSupplier(Supplier<ComponentAdapter> componentAdapterSupplier) {
		// Null is rejected. The supplier is stored and called once right away, and if init has
		// already built the adapter builder, the adapter is registered at once. When set before
		// init, it takes the place of the ServiceLoader lookup.
		if (componentAdapterSupplier == null) {
			throw new OtxRunnerInitializationException("Could not store null component adapter supplier");
		}
		this.componentAdapterSupplier = componentAdapterSupplier;
		ComponentAdapter componentAdapter = componentAdapterSupplier.get();
		if(otxExecutorAdapterBuilder != null && componentAdapter != null)
		{
			otxExecutorAdapterBuilder.withComponentAdapter(componentAdapter);
		}
	}

	/**
	 * @param diagComProvider
	 *            the diagComProvider to set
	 */
	@Override
	public void setDiagComProvider(DiagComAdapterFactory diagComProvider) {
		// Read only in initOtxExecutorAdapterBuilder, so it must be set before init to have any
		// effect.
		this.diagComProvider = diagComProvider;
	}

	/**
	 * @param doipString
	 * @throws TaskException
	 * @see com.quaterio.diagnostic.otx.runner.IDiagnosticOtxRunner#setDoIPSetting(java.lang.String)
	 */
	@Override
	public void setDoIPSetting(String doipString) throws TaskException {
		checkInitialized();
		checkNullorEmptyString("doipOptionString", doipString);

		// The option is stored for later getAvailableVCIs calls and also handed to the VCI
		// manager; the query below runs once, and a failure there is only logged.
		this.option = doipString;
		vciManager.setOptionString(doipString);
		try {
			getAvailableVCIs();
		} catch (TaskException e) {
			LOGGER.error("Could not get available vcis", e);
		}
	}

	/**
	 * @param hmiAdapterSupplier
	 *            the hmiAdapterSupplier to set
	 */
	@Override
	public void setHMIAdapterSupplier(Supplier<HMIAdapter> hmiAdapterSupplier) {
		// Null is rejected. The supplier is called once right away, and its adapter is registered
		// only if the adapter builder already exists and the adapter is non-null.
		if (hmiAdapterSupplier == null) {
			throw new OtxRunnerInitializationException("Could not store null HMI adapter supplier");
		}
		this.hmiAdapterSupplier = hmiAdapterSupplier;
		
		HMIAdapter hmiAdapter = hmiAdapterSupplier.get();
		if(otxExecutorAdapterBuilder != null && hmiAdapter != null)
		{
			otxExecutorAdapterBuilder.withHMIAdapter(hmiAdapter);
		}		
	}

	/**
	 * @param vehicleInfoSpecifier
	 * @see com.quaterio.diagnostic.otx.runner.IDiagnosticOtxRunner#setVehicleInformation(java.lang.String)
	 */
	@Override
	public void setVehicleInformation(String vehicleInfoSpecifier) {
		final Logger StatLOGGER = LOGGER;
		StatLOGGER.info("Star -- setVehicleInformation to {}", vehicleInfoSpecifier);

		try {
			// A null or blank specifier is turned into the unchecked initialization exception.
			checkNullorEmptyString("vis", vehicleInfoSpecifier);
		} catch (TaskException e1) {
			throw new OtxRunnerInitializationException(e1.getMessage(), e1);
		}
		// Guards on the runtime manager instead of the initialized flag, so init can call this
		// before it sets the flag.
		RuntimeManager runtimeManager = runtimeManagerLocal;
		if (runtimeManager == null) {
			throw new OtxRunnerNotInitializedException();
		}
		try {
			runtimeManager.setVehicleInformation(vehicleInfoSpecifier);
			// The model is updated only after the runtime has accepted the value.
			buildDataModel.setVis(vehicleInfoSpecifier);

			StatLOGGER.info("Vehicle information is set to {}", vehicleInfoSpecifier);
		} catch (MCDRMException e) {

			final String format = String.format("Could not define the specified vehicle information, %s",
					vehicleInfoSpecifier);
			throw new OtxRunnerInitializationException(format, e);
		}

		StatLOGGER.info("End -- setVehicleInformation to {}", vehicleInfoSpecifier);
	}

	/**
	 * @param zipPassprovider
	 *            the zipPassProvider to set
	 */
	@Override
	public void setZipPassProvider(ZipPassProvider zipPassprovider) {
		// A null argument leaves the current provider in place.
		if (zipPassprovider != null) {
			this.zipPassProvider = zipPassprovider;
		}
	}

	/**
	 * @param comChannelName
	 * @param evName
	 * @param vciName
	 * @param linkName
	 * @param variantSelection
	 * @param provider
	 * @return
	 * @throws TaskException
	 * @see com.quaterio.diagnostic.otx.runner.IDiagnosticOtxRunner#getComChannel(com.quaterio.otx.common.value.values.core.OtxString,
	 *      com.quaterio.otx.common.value.values.core.OtxString,
	 *      com.quaterio.otx.common.value.values.core.OtxString,
	 *      com.quaterio.otx.common.value.values.core.OtxString,
	 *      com.quaterio.otx.common.value.values.core.OtxBoolean,
	 *      com.quaterio.otx.common.value.values.OtxEventProvider)
	 */
	@Override
	public OtxComChannel getComChannel(OtxString comChannelName, OtxString evName, OtxString vciName,
			OtxString linkName, OtxBoolean variantSelection, OtxEventProvider provider) throws TaskException {
		final Logger StatLOGGER = LOGGER;
		StatLOGGER.warn("START - createLogicalLink");
		checkInitialized();

		// evName and provider are not checked and are forwarded as given.
		checkNull("comChannelName", comChannelName);
		checkNull("vci", vciName);
		checkNull("res", linkName);
		checkNull("variantSelection", variantSelection);

		try {
			StatLOGGER.debug("getLogicalLink(PLUGIN_ID:[{}], linkName:[{}], evName:[{}] vciName:[{}] linkName:[{}]",
					"OtxExecuter", comChannelName, evName, vciName, linkName);
			// The adapter always receives OtxBoolean.FALSE for its boolean argument; the
			// variantSelection parameter only decides whether identifyVariant runs below.
			final OtxComChannel comChannel = runtimeManagerDiagComAdapter.getComChannel(comChannelName,
					evName, vciName, OtxBoolean.FALSE, linkName, provider);

			if (OtxBoolean.TRUE.equals(variantSelection)) {
				identifyVariant(comChannel);

			}
			StatLOGGER.warn("END - createLogicalLink");
			return comChannel;
		} catch (OtxException e) {
			// An OtxException from the adapter is wrapped in a TaskException; a loss of
			// communication during variant selection is not, since identifyVariant catches it.
			final TaskException taskException = new TaskException(e);
			throw taskException;
		}
	}

	@Override
	public Collection<OtxSequenceDescriptor> getAllProcedures(String sequenceName, String procedurePath) {
		checkInitialized();
		// Includes every sequence matching the name and path, public or not.
		return sequenceRepository.findSequences(sequenceName, procedurePath);
	}

	@Override
	public Collection<OtxSequenceDescriptor> getAvailableProcedures(String sequenceName, String procedurePath) {
		checkInitialized();
		// Only public sequences matching the name and path are returned.
		return sequenceRepository.findPublicSequences(sequenceName, procedurePath);
	}

}
