/*
 * Builds GetActivePowerSettings instances from five injected providers, one per constructor
 * argument. The providers are kept at construction, directly or through the static create, and are
 * only called when get runs. Each get takes one value from every provider in field order and
 * passes them positionally to newInstance, which creates a new object; sharing of dependencies
 * depends only on the providers.
 */
package com.example;

public final class StateFactory implements Factory<GetActivePowerSettings> {
    /**
     * Field order matches the GetActivePowerSettings parameter order; the type argument identifies
     * the dependency each provider supplies.
     */
    public final Provider3<PowerGridSettingsProvider> repositoryProvider;

    public final Provider3<CommonCommunicationRepository> clientProvider;

    public final Provider3<DeviceRepository> storeProvider;

    public final Provider3<ThreadExecutor> serviceProvider;

    public final Provider3<PostExecutionThread> gatewayProvider;

    /**
     * Stores the providers without resolving them; a null provider is not rejected here and only
     * fails when get calls it.
     */
    public StateFactory(Provider3<PowerGridSettingsProvider> repositoryProvider,
                        Provider3<CommonCommunicationRepository> clientProvider,
                        Provider3<DeviceRepository> storeProvider,
                        Provider3<ThreadExecutor> serviceProvider,
                        Provider3<PostExecutionThread> gatewayProvider) {

    
        this.repositoryProvider = repositoryProvider;
        this.clientProvider = clientProvider;
        this.storeProvider = storeProvider;
        this.serviceProvider = serviceProvider;
        this.gatewayProvider = gatewayProvider;
    
    }
    
    /**
     * Same result as the constructor with these five providers in the same order.
     */
    public static StateFactory create(Provider3<PowerGridSettingsProvider> repositoryProvider,
                                             Provider3<CommonCommunicationRepository> clientProvider,
                                             Provider3<DeviceRepository> storeProvider,
                                             Provider3<ThreadExecutor> serviceProvider,
                                             Provider3<PostExecutionThread> gatewayProvider) {

        return new StateFactory(repositoryProvider,
                                clientProvider,
                                storeProvider,
                                serviceProvider,
                                gatewayProvider);
    }

    /**
     * Creates a new GetActivePowerSettings on every call from dependencies already at hand,
     * forwarding them in constructor order.
     */
    public static GetActivePowerSettings newInstance(PowerGridSettingsProvider repository,
                                                     CommonCommunicationRepository client,
                                                     DeviceRepository store,
                                                     ThreadExecutor service,
                                                     PostExecutionThread gateway) {
        return new GetActivePowerSettings(repository,
                                          client,
                                          store,
                                          service,
                                          gateway);
    }

    /**
     * Calls every provider once, left to right, so an exception from one stops creation before
     * later providers are consulted.
     */
    @Override
    public GetActivePowerSettings get() {
        return newInstance(repositoryProvider.get(),
                           clientProvider.get(),
                           storeProvider.get(),
                           serviceProvider.get(),
                           gatewayProvider.get());
    }
}
