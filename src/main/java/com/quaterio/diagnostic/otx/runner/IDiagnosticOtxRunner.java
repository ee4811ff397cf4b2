/*
 * Declares the runner contract. It is set up from a BuildDataModel and then offers OTX executors
 * by key, VCI discovery with connect and disconnect, communication channels, procedure descriptors
 * and state listeners; dispose releases it. Adapters come in through setters: suppliers for
 * component and HMI adapters and a DiagComAdapterFactory for diagnostic communication. connect,
 * disconnect, the VCI queries, getComChannel, setDoIPSetting, getConfigurator and the listener
 * methods declare TaskException.
 */
package com.quaterio.diagnostic.otx.runner;

import com.quaterio.diagnostic.otx.runner.exceptions.TaskException;
import com.quaterio.diagnostic.otx.runner.model.BuildDataModel;
import com.quaterio.diagnostic.otx.runner.model.ZipPassProvider;
import com.quaterio.diagnostic.otx.runner.repositories.ExecutionResultRepository;
import com.quaterio.diagnostic.otx.runner.repositories.SequenceExecutorRepository;
import com.quaterio.diagnostic.otx.runner.listener.RunnerStateListener;
import com.quaterio.diagnostic.otx.runner.scheduler.TaskRegistry;
import com.quaterio.diagnostic.otx.runner.services.IProcedureExecutionHandler;
import com.quaterio.otx.common.adapter.hmi.ComponentAdapter;
import com.quaterio.otx.common.adapter.hmi.HMIAdapter;
import com.quaterio.otx.common.value.values.OtxEventProvider;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.diagCom.OtxComChannel;
import com.quaterio.otx.executor.api.OtxExecutor;
import com.quaterio.otx.executor.api.adapter.OtxExecutorAdapterBuilder;
import com.quaterio.otx.executor.api.configuration.OtxExecutorConfigurator;
import com.quaterio.otx.executor.api.data.OtxSequenceDescriptor;
import com.quaterio.rtmanager.core.rtmanager.RtManagerContext;
import com.quaterio.rtmanager.otx.diagCom.adapter.RtDiagComAdapter;
import com.quaterio.rtmanager.otx.flash.adapter.RuntimeFlashAdapter;
import com.quaterio.rtmanager.shared.core.VciManager;
import com.quaterio.rtmanager.shared.core.data.NameObject;
import com.quaterio.rtmanager.shared.core.data.VCIData;
import com.quaterio.rtmanager.shared.core.data.VCIInterfaceResource;

import java.util.Collection;
import java.util.Map;
import java.util.function.Supplier;

public interface IDiagnosticOtxRunner
{
	/**
	 * Takes the settings assembled by BuildDataModelBuilder.
	 */
	void init(BuildDataModel buildDataModel);

	boolean isInitialized();

	/**
	 * Paired with getComponentAdapterSupplier; both work with a Supplier rather than an adapter
	 * instance.
	 */
	void setComponentAdapterSupplier(Supplier<ComponentAdapter> componentAdapterSupplier);

	Supplier<ComponentAdapter> getComponentAdapterSupplier();

	void setHMIAdapterSupplier(Supplier<HMIAdapter> componentAdapterSupplier);

	Supplier<HMIAdapter> getHMIAdapterSupplier();

	void reloadHMIAdapter();

	Collection<OtxExecutor> getAvailableOtxExecutors();

	Collection<String> getAvailableOtxExecutorsKeys();

	/**
	 * Takes an executor key, as listed by getAvailableOtxExecutorsKeys, together with a file id.
	 */
	OtxExecutor getOtxExecutor(String executorKey, String fileId);

	 void setDiagComProvider(DiagComAdapterFactory diagComProvider);

	 /**
	  * connect needs a VCI name and a logical link, while disconnect needs only the VCI name.
	  */
	 void connect(String vciName, String logicalLink) throws TaskException;

	 void disconnect(String vciName) throws TaskException;

	 Collection<VCIData> getAvailableVCIs() throws TaskException;

	 /**
	  * Maps each VCI to the interface resources it reports.
	  */
	 Map<VCIData, Collection<VCIInterfaceResource>> getAvailableVCIsWithResources() throws TaskException;

	 Collection<NameObject> getAvailableLogicalLinks();

	 Collection<VCIData> getConnectedVCIs() throws TaskException;

	 RtDiagComAdapter getRuntimeManagerDiagComAdapter();

	 RuntimeFlashAdapter getRuntimeManagerFlashAdapter();

	 void setZipPassProvider(ZipPassProvider zipPassProvider);

	 void setVehicleInformation(String vis) ;

	 ZipPassProvider getZipPassProvider();

	 VciManager getVciManager();

	 RtManagerContext getRuntimeManagerLocal();

	 BuildDataModel getBuildDataModel();

	 /**
	  * The second overload adds an OtxBoolean networkHandle argument; both take every name as an
	  * OtxString.
	  */
	 OtxComChannel getComChannel(OtxString channelName, OtxString protocolType, OtxString vciName, OtxString logicalLink, OtxEventProvider eventProvider) throws TaskException;

	 OtxComChannel getComChannel(OtxString channelName, OtxString protocolType, OtxString vciName, OtxString logicalLink, OtxBoolean networkHandle, OtxEventProvider eventProvider) throws TaskException;

	 /* DoIP OTX extensions */

	 /**
	  * Sets DoIP setting to DoIP adapter
	  */
	 void setDoIPSetting(String doIpSetting) throws TaskException; 

    void dispose();

    Collection<OtxSequenceDescriptor> getAvailableProcedures();

    Collection<OtxSequenceDescriptor> getAllProcedures();

    /**
     * Overloads of the no-argument procedure queries that also take a file id and a name.
     */
    Collection<OtxSequenceDescriptor> getAvailableProcedures(String fileId, String name);

	Collection<OtxSequenceDescriptor> getAllProcedures(String fileId, String name);

	/**
	 * Asks whether a named parameter of a sequence in a given file is an output parameter.
	 */
	boolean isOutputParameter(String fileId, String sequenceName, String parameterName);

	OtxExecutorConfigurator getConfigurator(String key) throws TaskException;

	OtxExecutorAdapterBuilder getOtxExecutorAdapterBuilder();

	/**
	 * Listeners are registered and removed by instance.
	 */
	void registerStateListener(RunnerStateListener runnerStateListener) throws TaskException;

	void removeStateListener(RunnerStateListener runnerStateListener) throws TaskException;

	/**
	 * Builds a handler from a task registry and the executor and result repositories, such as
	 * those held in OtxRunnerConstants.
	 */
	IProcedureExecutionHandler createProcedureExecutionHandler(TaskRegistry taskRegistry, SequenceExecutorRepository otxExecutorRepository, ExecutionResultRepository executionResultRepository);



}
