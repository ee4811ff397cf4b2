/*
 * Routes each operation on an external service provider value to the runtime provider object that
 * the singleton ServiceProviderManager returns for the current session. Every public method first
 * calls getServiceProvider with the provider value, the session adapter and an optional factory
 * adapter. It then forwards a single call to the resolved IServiceProvider. Methods that act on a
 * service take the provider from the service's getSrvcProIns instead of a separate argument.
 * createProvider also registers a session-closed listener and, for context-aware providers, hands
 * over the environment adapter before construction. The class keeps no state of its own.
 */
package com.quaterio.otx.common.value.values.externalServiceProvider;

import com.quaterio.otx.common.adapter.EnvironmentAdapter;
import com.quaterio.otx.common.adapter.SessionAdapter;
import com.quaterio.otx.common.adapter.esp.ExternalServiceProviderFactoryAdapter;
import com.quaterio.otx.common.util.event.EventProvider;
import com.quaterio.otx.common.util.event.EventType;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.externalServiceProvider.argument.OtxConstructor;
import com.quaterio.otx.common.value.values.externalServiceProvider.argument.OtxServiceArgument;
import com.quaterio.otx.esb.servicemanager.ServiceProviderManager;
import com.quaterio.otx.esp.service.IServiceProvider;
import com.quaterio.otx.esp.service.IServiceProviderContext;
import com.quaterio.otx.esp.service.SessionClosedEvntListener;

public class ESPUtility {

    // Only providers that support a context receive the variable.
    private static <T> void addProviderContextVariable(IServiceProvider<T> provider, Object obj, String name) {

        // The check is an instanceof test, so a provider that does not implement
        // IServiceProviderContext gets nothing and no error is raised.
        if (isContextSupportedProvider(provider))
            ((IServiceProviderContext) provider).addContextVariable(name, obj);

    }

    public static <T> void createProvider(OtxServiceProvider<T> serviceProvider, OtxConstructor constructor,
            EnvironmentAdapter environmentAdapter, SessionAdapter sessionAdapter, EventProvider eventprovider,
            ExternalServiceProviderFactoryAdapter externalServiceProviderFactoryAdapter) {

        IServiceProvider<T> provider = getServiceProvider(sessionAdapter, externalServiceProviderFactoryAdapter,
                serviceProvider);

        // A new listener is built on every call, using the session name read from the adapter; it
        // takes effect only once it is added for SessionClosed events below.
        SessionClosedEvntListener sessionClosedEvntListener = new SessionClosedEvntListener(
                sessionAdapter.getSessionName());

        // The environment adapter is stored under its fully qualified class name as key. This
        // happens before provider.createProvider, so the variable is already present while
        // creation runs.
        addProviderContextVariable(provider, environmentAdapter, EnvironmentAdapter.class.getName());

        eventprovider.addListener(EventType.SessionClosed, sessionClosedEvntListener);

        // Construction comes last, after the context variable and the listener are in place.
        provider.createProvider(serviceProvider, constructor);

    }

    public static <T> void disposeProvider(OtxServiceProvider<T> serviceProvider, SessionAdapter sessionAdapter,
            ExternalServiceProviderFactoryAdapter externalServiceProviderFactoryAdapter) {

        IServiceProvider<T> provider = getServiceProvider(sessionAdapter, externalServiceProviderFactoryAdapter,
                serviceProvider);

        // Disposal acts on whatever provider the manager returns for this provider value and
        // session. This method does not remove the listener registered in createProvider.
        provider.disposeProvider();

    }

    public static <T> void executeService(OtxBoolean isAsync, OtxServiceArgument serviceguments,
            OtxService<T> serviceSignature, SessionAdapter sessionAdapter,
            ExternalServiceProviderFactoryAdapter externalServiceProviderFactoryAdapter) {

        // The provider is taken from serviceSignature.getSrvcProIns() rather than passed in
        // separately.
        IServiceProvider<T> provider = getServiceProvider(sessionAdapter, externalServiceProviderFactoryAdapter,
                serviceSignature.getSrvcProIns());

        // isAsync and the argument values are forwarded unchanged; this helper does not inspect
        // them.
        provider.executeService(isAsync, serviceguments, serviceSignature);

    }

    public static <T> OtxValue getProperty(OtxServiceProvider<T> serviceProvider, OtxString propertyName,
            SessionAdapter sessionAdapter, ExternalServiceProviderFactoryAdapter externalServiceProviderFactoryAdapter) {

        IServiceProvider<T> provider = getServiceProvider(sessionAdapter, externalServiceProviderFactoryAdapter,
                serviceProvider);

        OtxValue property = provider.getProperty(propertyName);

        return property;
    }

    private static <T> IServiceProvider<T> getServiceProvider(SessionAdapter sessionAdapter,
            ExternalServiceProviderFactoryAdapter externalServiceProviderFactoryAdapter,
            OtxServiceProvider<T> serviceProvider) {
        // The manager is a process-wide singleton, so every call from every session goes through
        // the same lookup.
        ServiceProviderManager serviceProviderManager = ServiceProviderManager.getInstance();

        // The session name is the third key given to the manager, together with the provider value
        // and the optional factory supplier. The lambda only defers the factory call; whether or
        // when it runs is decided by the manager.
        OtxString sessionName = sessionAdapter.getSessionName();

        // A factory is only handed over when a factory adapter is available.
        IServiceProvider<T> provider = serviceProviderManager.getProvider(serviceProvider,
                (externalServiceProviderFactoryAdapter != null)
                        ? () -> externalServiceProviderFactoryAdapter.<T>createProvider(serviceProvider)
                        : null,
                sessionName);
        return provider;
    }

    private static <T> boolean isContextSupportedProvider(IServiceProvider<T> provider) {

        // This test alone decides whether addProviderContextVariable may cast the provider to
        // IServiceProviderContext.
        return provider instanceof IServiceProviderContext;
    }

    public static <T> OtxBoolean isDisposed(OtxServiceProvider<T> serviceProvider, SessionAdapter sessionAdapter,
            ExternalServiceProviderFactoryAdapter externalServiceProviderFactoryAdapter) {

        IServiceProvider<T> provider = getServiceProvider(sessionAdapter, externalServiceProviderFactoryAdapter,
                serviceProvider);

        OtxBoolean isDisposed = provider.isDisposed();

        return isDisposed;
    }

    public static <T> OtxBoolean isServiceRunning(OtxServiceProvider<T> serviceProvider,
            OtxService<T> serviceSignature, SessionAdapter sessionAdapter,
            ExternalServiceProviderFactoryAdapter externalServiceProviderFactoryAdapter) {

        IServiceProvider<T> provider = getServiceProvider(sessionAdapter, externalServiceProviderFactoryAdapter,
                serviceProvider);

        OtxBoolean isServiceRunning = provider.isServiceRunning(serviceSignature);

        return isServiceRunning;
    }

    public static <T> void setProperty(OtxProperty property, OtxString propertyName,
            OtxServiceProvider<T> serviceProvider, SessionAdapter sessionAdapter,
            ExternalServiceProviderFactoryAdapter externalServiceProviderFactoryAdapter) {

        IServiceProvider<T> provider = getServiceProvider(sessionAdapter, externalServiceProviderFactoryAdapter,
                serviceProvider);
        // The helper receives (property, name), but the provider is called with (name, property).
        provider.setProperty(propertyName, property);
    }

    public static <T> void terminateService(OtxBoolean isAsync, OtxService<T> serviceSignature,
            SessionAdapter sessionAdapter,
            ExternalServiceProviderFactoryAdapter externalServiceProviderFactoryAdapter) {

        IServiceProvider<T> provider = getServiceProvider(sessionAdapter, externalServiceProviderFactoryAdapter,
                serviceSignature.getSrvcProIns());

        // The provider is resolved from the service's own provider instance, as in executeService.
        provider.terminateService(serviceSignature);

    }

}
