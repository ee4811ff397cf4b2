/*
 * Builds DeviceReportUseCase2 objects for the Factory interface, holding one Provider3 for each of
 * the six constructor arguments. create only wraps the providers in a new factory. get pulls one
 * value from each provider and hands them to newInstance, which calls the DeviceReportUseCase2
 * constructor directly. newInstance can also be used on its own when all six dependencies are
 * already at hand.
 */
package com.example;

public final class ConfigPresenterFactory implements Factory<DeviceReportUseCase2> {
    public final Provider3<HmuCommunicationRepository> routerProvider;
    public final Provider3<CommissioningSessionRepository> interactorProvider;
    public final Provider3<FillingVentingUseCase> apiProvider;
    public final Provider3<GenerateHmuReportItem> storeProvider;
    public final Provider3<ThreadExecutor> loggerProvider;
    public final Provider3<PostExecutionThread> settingsProvider;

    public ConfigPresenterFactory(Provider3<HmuCommunicationRepository> router, Provider3<CommissioningSessionRepository> interactor, Provider3<FillingVentingUseCase> api, Provider3<GenerateHmuReportItem> store, Provider3<ThreadExecutor> logger, Provider3<PostExecutionThread> settings) {
        this.routerProvider = router;
        this.interactorProvider = interactor;
        this.apiProvider = api;
        this.storeProvider = store;
        this.loggerProvider = logger;
        this.settingsProvider = settings;
    }

    public static ConfigPresenterFactory create(Provider3<HmuCommunicationRepository> router, Provider3<CommissioningSessionRepository> interactor, Provider3<FillingVentingUseCase> api, Provider3<GenerateHmuReportItem> store, Provider3<ThreadExecutor> logger, Provider3<PostExecutionThread> settings) {
        return new ConfigPresenterFactory(router, interactor, api, store, logger, settings);
    }

    public static DeviceReportUseCase2 newInstance(HmuCommunicationRepository router, CommissioningSessionRepository interactor, FillingVentingUseCase api, GenerateHmuReportItem store, ThreadExecutor logger, PostExecutionThread settings) {
        return new DeviceReportUseCase2(router, interactor, api, store, logger, settings);
    }

    @Override
    public DeviceReportUseCase2 get() {
        // Each call asks every provider for a fresh value and constructs a new
        // DeviceReportUseCase2, so one factory yields many instances; the argument order here must
        // match newInstance's parameter order or the wrong dependency lands in each slot.
        return newInstance(routerProvider.get(), interactorProvider.get(), apiProvider.get(), storeProvider.get(), loggerProvider.get(), settingsProvider.get());
    }
}
