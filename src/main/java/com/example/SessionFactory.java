/*
 * Builds VitocalVentingViewModel instances from eight injected providers, one for each constructor
 * argument of the view model. The providers are stored at construction, either directly or through
 * the static create, and nothing is resolved until get is called. Each get pulls one value from
 * every provider in field order and hands them positionally to newInstance, which constructs a
 * fresh view model. Whether dependencies are shared between view models depends on what each
 * provider returns; the factory itself caches nothing.
 */
package com.example;

public final class SessionFactory implements Factory<VitocalVentingViewModel> {
    /**
     * Fields follow the view model's parameter order, and the Provider3 type argument, not the
     * field name, shows which dependency each supplies.
     */
    public final Provider3<DeviceType> tickerProvider;

    public final Provider3<VentingDataUseCase> marketProvider;

    public final Provider3<ShouldUseBarUnitUseCase> orderProvider;

    public final Provider3<HmuDataUseCase2> accountProvider;

    public final Provider3<VentingStatusUseCase> portfolioProvider;

    public final Provider3<HmuDataUseCase3> ledgerProvider;

    public final Provider3<HmuCommunicationUseCase> alertProvider;

    public final Provider3<CommissioningSessionStatusUseCase> settingsProvider;

    /**
     * Only stores the providers without calling them, so no dependency is created yet; a null
     * provider is not checked here and fails only later, when get calls it.
     */
    public SessionFactory(Provider3<DeviceType> tickerProvider,
                          Provider3<VentingDataUseCase> marketProvider,
                          Provider3<ShouldUseBarUnitUseCase> orderProvider,
                          Provider3<HmuDataUseCase2> accountProvider,
                          Provider3<VentingStatusUseCase> portfolioProvider,
                          Provider3<HmuDataUseCase3> ledgerProvider,
                          Provider3<HmuCommunicationUseCase> alertProvider,
                          Provider3<CommissioningSessionStatusUseCase> settingsProvider) {

    
        this.tickerProvider = tickerProvider;
        this.marketProvider = marketProvider;
        this.orderProvider = orderProvider;
        this.accountProvider = accountProvider;
        this.portfolioProvider = portfolioProvider;
        this.ledgerProvider = ledgerProvider;
        this.alertProvider = alertProvider;
        this.settingsProvider = settingsProvider;
    
    }
    
    /**
     * Same result as calling the constructor with these eight providers in the same order.
     */
    public static SessionFactory create(Provider3<DeviceType> tickerProvider,
                                            Provider3<VentingDataUseCase> marketProvider,
                                            Provider3<ShouldUseBarUnitUseCase> orderProvider,
                                            Provider3<HmuDataUseCase2> accountProvider,
                                            Provider3<VentingStatusUseCase> portfolioProvider,
                                            Provider3<HmuDataUseCase3> ledgerProvider,
                                            Provider3<HmuCommunicationUseCase> alertProvider,
                                            Provider3<CommissioningSessionStatusUseCase> settingsProvider) {

        return new SessionFactory(tickerProvider,
                                  marketProvider,
                                  orderProvider,
                                  accountProvider,
                                  portfolioProvider,
                                  ledgerProvider,
                                  alertProvider,
                                  settingsProvider);
    }

    /**
     * Lets a caller build the view model directly when the dependencies are already at hand; it
     * creates a new instance on every call and forwards the arguments in the view model
     * constructor's order.
     */
    public static VitocalVentingViewModel newInstance(DeviceType ticker,
                                                      VentingDataUseCase market,
                                                      ShouldUseBarUnitUseCase order,
                                                      HmuDataUseCase2 account,
                                                      VentingStatusUseCase portfolio,
                                                      HmuDataUseCase3 ledger,
                                                      HmuCommunicationUseCase alert,
                                                      CommissioningSessionStatusUseCase settings) {
        return new VitocalVentingViewModel(ticker,
                                           market,
                                           order,
                                           account,
                                           portfolio,
                                           ledger,
                                           alert,
                                           settings);
    }

    /**
     * Calls each provider once, left to right, so a provider that throws stops creation before the
     * later ones are asked; two calls to get yield two distinct view models.
     */
    @Override
    public VitocalVentingViewModel get() {
        return newInstance(tickerProvider.get(),
                           marketProvider.get(),
                           orderProvider.get(),
                           accountProvider.get(),
                           portfolioProvider.get(),
                           ledgerProvider.get(),
                           alertProvider.get(),
                           settingsProvider.get());
    }
}
