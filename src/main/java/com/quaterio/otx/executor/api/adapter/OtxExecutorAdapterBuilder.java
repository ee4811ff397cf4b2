package com.quaterio.otx.executor.api.adapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.adapter.EnvironmentAdapter;
import com.quaterio.otx.common.adapter.busmonitor.OtxBusMonitorAdapter;
import com.quaterio.otx.common.adapter.cominterface.ComInterfaceAdapter;
import com.quaterio.otx.common.adapter.diagCom.DiagComAdapter;
import com.quaterio.otx.common.adapter.esp.ExternalServiceProviderFactoryAdapter;
import com.quaterio.otx.common.adapter.event.DefaultEventHandlingAdapter;
import com.quaterio.otx.common.adapter.event.OtxEventHandlingExtensionAdapter;
import com.quaterio.otx.common.adapter.flash.IFlashAdapter;
import com.quaterio.otx.common.adapter.hmi.ComponentAdapter;
import com.quaterio.otx.common.adapter.hmi.HMIAdapter;
import com.quaterio.otx.common.adapter.hmi.SpecificationFeedBackAdapterHMI;
import com.quaterio.otx.common.adapter.hmi.XWTAdapter;
import com.quaterio.otx.common.adapter.i18n.I18nAdapter;
import com.quaterio.otx.common.adapter.job.JobAdapter;
import com.quaterio.otx.common.adapter.logging.OtxLoggingAdapter;
import com.quaterio.otx.common.adapter.specification.SpecificationFeedBackAdapter;
import com.quaterio.otx.common.adapter.xmlreport.XmlReportAdapter;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.IFD_Adapter;
import com.quaterio.otx.common.value.values.busmonitor.event.BusAdapter;
import com.quaterio.otx.common.value.values.cominterface.OtxComInterface;
import com.quaterio.otx.common.value.values.cominterface.enumerationTypes.ComInterfaceConnectionStatusEnum;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Collects one adapter implementation per adapter type, keyed by the interface class. A later
 * registration for the same type replaces the earlier one. Instances come only from
 * executorDefault().
 */
public class OtxExecutorAdapterBuilder {

    private static final Logger LOGGER = LoggerFactory.getLogger(OtxExecutorAdapterBuilder.class);
    /**
     * Keys must be the exact interface class that getAdapter is later called with. An adapter
     * stored under a subtype key is not found through its interface.
     */
    Map<Class<?>, Object> adapterMap = new HashMap<>();

    private OtxExecutorAdapterBuilder() {
        // Avoid creating this builder other then by the static methods of this class
    }

    /**
     * Registers a fallback that logs, returns fixed values or throws for each listed type the
     * caller did not register, so getAdapter returns non-null for these types. The check is
     * containsKey, so an explicit null registration counts as present and stays null. I18nAdapter
     * and ExternalServiceProviderFactoryAdapter get no fallback here.
     */
    private void checkMissingAdaptersAndAddDummyOnes() {
        if (!adapterMap.containsKey(DiagComAdapter.class)) {
            LOGGER.warn("DiagComExtensions are not supported in this session");
            this.withDiagComAdapter(new UnsupportedDiagComAdapter());
        }

        // Kept in a local so that, when both the HMI and the component adapter are missing, one
        // LoggerHMIAdapter instance serves both roles.
        LoggerHMIAdapter hmiAdapter = null;
        if (!adapterMap.containsKey(HMIAdapter.class)) {
            LOGGER.warn("HMI is not supported in this session, however calling HMI functions will just log the called functions");
            hmiAdapter = new LoggerHMIAdapter();
            this.withHMIAdapter(hmiAdapter);
        }

        if (!adapterMap.containsKey(ComponentAdapter.class)) {
            LOGGER.warn("HMI component creation (Screen) is not supported in this session");
            this.withComponentAdapter(hmiAdapter != null ? hmiAdapter : new LoggerHMIAdapter());
        }

        // Must run after the HMI fallback. The feedback adapter wraps whatever HMIAdapter is in
        // the map at this point, either the caller's or the logging one.
        if (!adapterMap.containsKey(SpecificationFeedBackAdapter.class)) {
            this.withAdapter(SpecificationFeedBackAdapter.class, new SpecificationFeedBackAdapterHMI((HMIAdapter) adapterMap.get(HMIAdapter.class)));
        }

        if (!adapterMap.containsKey(XWTAdapter.class)) {
            LOGGER.warn("XWTAdapter service(openscreen) is not supported in this session");
            this.withXWTAdapter(new UnsupportedXWTAdapter());
        }

        if (!adapterMap.containsKey(BusAdapter.class)) {
            LOGGER.warn("BusExtensions are not supported in this session");
            this.withBusAdapter(new UnsupportedBusMonitorAdapter());
        }

        if (!adapterMap.containsKey(OtxBusMonitorAdapter.class)) {
            LOGGER.warn("BusMonitor services are not supported in this session");
            this.withDefaultOtxBusMonitorAdapter();
        }

        if (!adapterMap.containsKey(OtxLoggingAdapter.class)) {
            LOGGER.warn("OTX Logging is not available in this sesssion");
            this.withLoggingAdapter(new Slf4jLoggingAdapter());
        }

        if (!adapterMap.containsKey(ComInterfaceAdapter.class)) {
            LOGGER.warn("Com services are not supported in this session");
            // Every COM call throws an OTX exception rather than returning an empty result.
            this.withAdapter(ComInterfaceAdapter.class, new ComInterfaceAdapter() {
                    @Override
                    public OtxComInterface getComInterface(OtxString name) {
                        throw new OtxException(CoreTypes.Exception, "COM Extensions are not supported");
                    }

                    @Override
                    public OtxList<OtxString> getComInterfaceNameList(ComInterfaceConnectionStatusEnum connectionStatus) {
                        throw new OtxException(CoreTypes.Exception, "COM Extensions are not supported");
                    }

                    @Override
                    public OtxString getDefaultComInterfaceName() {
                        throw new OtxException(CoreTypes.Exception, "COM Extensions are not supported");
                    }
                });
        }

        if (!adapterMap.containsKey(IFlashAdapter.class)) {
            LOGGER.warn("FlashExtensions are not supported in this session");
            this.withIFlashAdapter(new UnsupportedFlashAdapter());
        }

        if (!adapterMap.containsKey(OtxEventHandlingExtensionAdapter.class)) {
            LOGGER.warn("EventExtensions are not supported in this session");
            this.withOtxEventHandlingExtensionAdapter(new UnsupportedOtxEventHandlingExtensionAdapter());
        }

        if (!adapterMap.containsKey(JobAdapter.class)) {
            LOGGER.warn("JobExtensions are not supported in this session");
            this.withJobAdapter(new UnsupportedJobAdapter());
        }

        if (!adapterMap.containsKey(XmlReportAdapter.class)) {
            LOGGER.warn("XmlReportExtensions are not supported in this session");
            this.withXmlReportAdapter(new UnsupportedXmlReportAdapter());
        }
        
        if(!adapterMap.containsKey(EnvironmentAdapter.class)) {
        	LOGGER.warn("Environment service(getworkingDirectory)is not supported in this session");
        	this.withEnvironmentAdapter(new EnvironmentAdapter() {

				@Override
				public File getWorkingDirectory() {
					return null;
				}
        		
        	});
        }
    }

    /**
     * Create a default implementation for the AdapterBuilder
     * It uses the current directory as working directory and has a default EventHandlingAdapter set
     *
     * @return An OtxExecutorAdapterBuilder
     */
    public static OtxExecutorAdapterBuilder executorDefault() {
        // Both registrations can be replaced by later withWorkingDirectory, withEnvironmentAdapter
        // or withOtxEventHandlingExtensionAdapter calls, because the map keeps only the last one
        // per type.
        return new OtxExecutorAdapterBuilder()
            .withWorkingDirectory(new File("."))
            .withAdapter(OtxEventHandlingExtensionAdapter.class, new DefaultEventHandlingAdapter());
    }

    /**
     * Build an IFD_Adapter from all specified adapters in this AdapterBuilder
     *
     * @return An IFD_Adapter representing the provided adapters
     */
    public IFD_Adapter build() {
        // Fallbacks go into this builder's own map, so they stay registered for later build()
        // calls. The returned IFD_Adapter reads the same map, so adapters registered after build()
        // are also visible through it.
        checkMissingAdaptersAndAddDummyOnes();
        return new IFD_Adapter() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T getAdapter(Class<T> class1) {
                // Exact-key lookup, so a type never registered and without a fallback yields null.
                // The cast is unchecked; the typed with* methods keep each key matched to its
                // implementation type.
                return (T) adapterMap.get(class1);
            }
        };
    }

    /**
     * Specify an implementation for an IFD adapter type identified by it's class
     *
     * @param clazz The type of the adapter
     * @param implementation The actual implementation
     * @return The builder
     * @param <T> The type of the adapter
     */
    public <T> OtxExecutorAdapterBuilder withAdapter(final Class<T> clazz, final T implementation) {
        // Replaces any earlier implementation for clazz. A null implementation is stored and
        // counts as present for the fallback check.
        adapterMap.put(clazz, implementation);
        return this;
    }

    /**
     * Specify the BusAdapter to be used
     *
     * @param busAdapter The BusAdapter which should be used
     * @return The builder
     */
    public OtxExecutorAdapterBuilder withBusAdapter(final BusAdapter busAdapter) {
        return this.withAdapter(BusAdapter.class, busAdapter);
    }

    /**
     * Specify the componentAdapter for Building UI specific to the adapter impl
     *
     * @param componentAdapter The ComponentAdapter which should be used
     * @return The builder
     */
    public OtxExecutorAdapterBuilder withComponentAdapter(final ComponentAdapter componentAdapter) {
        return this.withAdapter(ComponentAdapter.class, componentAdapter);
    }

    /**
     * Use the default OtxBusMonitorAdapter, which does not support bus monitors
     *
     * @return The builder
     */
    public OtxExecutorAdapterBuilder withDefaultOtxBusMonitorAdapter() {
        return this.withAdapter(OtxBusMonitorAdapter.class, new DefaultOtxBusMonitorAdapter());
    }

    /**
     * Use a SpecificationFeedBackAdapter with an hmi implementation which requires a provided HMIAdapter
     *
     * @param hmiAdapter an existing HMIAdapter
     * @return The builder
     */
    public OtxExecutorAdapterBuilder withDefaultSpecificationFeedbackAdapter(final HMIAdapter hmiAdapter) {
        // An adapter set here is kept by build() instead of the fallback that wraps the map's HMI
        // adapter.
        return this.withAdapter(SpecificationFeedBackAdapter.class, new SpecificationFeedBackAdapterHMI(hmiAdapter));
    }

    /**
     * Specify the DiagComAdapter to be used
     *
     * @param diagComAdapter The DiagComAdapter which should be used
     * @return The builder
     */
    public OtxExecutorAdapterBuilder withDiagComAdapter(final DiagComAdapter diagComAdapter) {
        return this.withAdapter(DiagComAdapter.class, diagComAdapter);
    }

    /**
     * Specify the EnvironmentAdapter to be used
     *
     * @param environmentAdapter The EnvironmentAdapter which should be used
     * @return The builder
     */
    public OtxExecutorAdapterBuilder withEnvironmentAdapter(final EnvironmentAdapter environmentAdapter) {
        adapterMap.put(EnvironmentAdapter.class, environmentAdapter);
        return this;
    }

   

    /**
     * Specify the ExternalServiceProviderFactoryAdapter to be used
     *
     * @param externalServiceProviderFactoryAdapter The ExternalServiceProviderFactoryAdapter which should be used
     * @return The builder
     */
    public OtxExecutorAdapterBuilder withExternalServiceProviderFactory(ExternalServiceProviderFactoryAdapter externalServiceProviderFactoryAdapter) {
        adapterMap.put(ExternalServiceProviderFactoryAdapter.class, externalServiceProviderFactoryAdapter);
        return this;
    }

    /**
     * Specify the HMIAdapter to be used
     *
     * @param hmiAdapter The HMIAdapter which should be used
     * @return The builder
     */
    public OtxExecutorAdapterBuilder withHMIAdapter(final HMIAdapter hmiAdapter) {
        return this.withAdapter(HMIAdapter.class, hmiAdapter);
    }

    /**
     * Specify the I18nAdapter to be used
     *
     * @param i18nAdapter The I18nAdapter which should be used
     * @return The builder
     */
    public OtxExecutorAdapterBuilder withI18nAdapter(final I18nAdapter i18nAdapter) {
        adapterMap.put(I18nAdapter.class, i18nAdapter);
        return this;
    }

    /**
     * Specify the IFlashAdapter to be used
     *
     * @param iFlashAdapter The IFlashAdapter which should be used
     * @return The builder
     */
    public OtxExecutorAdapterBuilder withIFlashAdapter(final IFlashAdapter iFlashAdapter) {
        adapterMap.put(IFlashAdapter.class, iFlashAdapter);
        return this;
    }

    /**
     * Specify the JobAdapter to be used
     *
     * @param jobAdapter The JobAdapter which should be used
     * @return The builder
     */
    public OtxExecutorAdapterBuilder withJobAdapter(final JobAdapter jobAdapter) {
        adapterMap.put(JobAdapter.class, jobAdapter);
        return this;
    }

    /**
     * Specify the LoggingAdapter to be used
     *
     * @param loggingAdapter The LoggingAdapter which should be used
     * @return The builder
     */
    public OtxExecutorAdapterBuilder withLoggingAdapter(final OtxLoggingAdapter loggingAdapter) {
        adapterMap.put(OtxLoggingAdapter.class, loggingAdapter);
        return this;
    }

    /**
     * Specify the OtxEventHandlingExtensionAdapter to be used
     *
     * @param otxEventHandlingExtensionAdapter The OtxEventHandlingExtensionAdapter which should be used
     * @return The builder
     */
    public OtxExecutorAdapterBuilder withOtxEventHandlingExtensionAdapter(final OtxEventHandlingExtensionAdapter otxEventHandlingExtensionAdapter) {
        adapterMap.put(OtxEventHandlingExtensionAdapter.class, otxEventHandlingExtensionAdapter);
        return this;
    }

    /**
     * Specify the directory to be used as working directory. This will overwrite the EnvironmentAdapter
     *
     * @param workingDirectory the directory to use
     * @return The builder
     */
    public OtxExecutorAdapterBuilder withWorkingDirectory(final File workingDirectory) {
        // Replaces any EnvironmentAdapter registered earlier, including one from
        // withEnvironmentAdapter; whichever of the two is called last wins.
        adapterMap.put(EnvironmentAdapter.class, new EnvironmentAdapter() {

            @Override
            public File getWorkingDirectory() {
                return workingDirectory;
            }
        });
        return this;
    }

    /**
     * Specify the XWTAdapter to be used
     *
     * @param xwtAdapter The XWTAdapter which should be used
     * @return The builder
     */
    public OtxExecutorAdapterBuilder withXWTAdapter(final XWTAdapter xwtAdapter) {
        adapterMap.put(XWTAdapter.class, xwtAdapter);
        return this;
    }

    /**
     * Specify the XmlReportAdapter to be used
     *
     * @param xmlReportAdapter The XmlReportAdapter which should be used
     * @return The builder
     */
    public OtxExecutorAdapterBuilder withXmlReportAdapter(final XmlReportAdapter xmlReportAdapter) {
        adapterMap.put(XmlReportAdapter.class, xmlReportAdapter);
        return this;
    }
}
