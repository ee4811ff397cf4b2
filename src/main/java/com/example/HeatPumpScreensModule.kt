/*
 * Dagger wiring for the heat pump commissioning screens. ContributesAndroidInjector methods
 * generate an injector per fragment, two nested modules give the list fragments their adapter and
 * item decoration, and the companion's providers build each screen's presenter or view model from
 * the activity's device type and use cases. Repositories arrive by @Named qualifier: runDevice for
 * the heat pump's HMU and common repositories, runPowerGrid for the storage's PowerGridRepository,
 * so a qualifier decides which device a screen talks to.
 */
package com.example

import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import javax.inject.Named

/** The heat pump (Vitocal) and cascade screens that [CommissioningActivity] injects. */
@Module
internal abstract class HeatPumpScreensModule {

    @ContributesAndroidInjector
    abstract fun askHeatPumpFragment(): AskHeatPumpFragment

    /**
     * No extra modules here, so this fragment sees only bindings already in the parent graph, such
     * as the companion's providers.
     */
    @ContributesAndroidInjector
    abstract fun vitocalFillingFragment(): VitocalFillingFragment

    /**
     * The venting view model gets seven use cases, mixing the heat pump's values, the bar unit
     * setting read from GlobalSettingsRepository and the session's status.
     */
    @ContributesAndroidInjector
    abstract fun vitocalVentingFragment(): VitocalVentingFragment

    /**
     * The HeatpumpConfigurationPresenter provider builds all four of its use cases over the
     * runPowerGrid storage repository, not the heat pump.
     */
    @ContributesAndroidInjector
    abstract fun heatpumpConfigurationFragment(): HeatpumpConfigurationFragment

    /**
     * The noise reduction presenter reads with CommissioningSettingsUseCase and writes with
     * SaveNoiseReductionSettingsUseCase, both over the runDevice heat pump.
     */
    @ContributesAndroidInjector
    abstract fun noiseReductionFragment(): NoiseReductionFragment

    /**
     * The electric heater view model takes the activity itself as well as its device type, and
     * reads through ElectricHeaterConfigUseCase, which combines the common repository with
     * GetElectricalHeaterConfiguration over the heat pump.
     */
    @ContributesAndroidInjector
    abstract fun electricHeaterFragment(): ElectricHeaterFragment

    /**
     * The energy meter view model works on the runPowerGrid storage repository, with all four of
     * its use cases built over that one repository.
     */
    @ContributesAndroidInjector
    abstract fun energyMeterFragment(): EnergyMeterFragment

    /**
     * VitocalEnergyMeterListModule is installed only in this fragment's subcomponent, which is
     * what lets its providers take VitocalEnergyMeterFragment as a parameter.
     */
    @ContributesAndroidInjector(modules = [VitocalEnergyMeterListModule::class])
    abstract fun vitocalEnergyMeterFragment(): VitocalEnergyMeterFragment

    /**
     * HemsWiringSchemeListModule is likewise installed only in this fragment's subcomponent, so
     * HemsWiringSchemeFragment can be passed to its adapter provider.
     */
    @ContributesAndroidInjector(modules = [HemsWiringSchemeListModule::class])
    abstract fun hemsWiringSchemeFragment(): HemsWiringSchemeFragment

    /** The scheme list of [HemsWiringSchemeFragment]: its rows' picks go to the fragment. */
    @Module
    class HemsWiringSchemeListModule {
        @Provides
        fun provideHemsWiringSchemeAdapter(fragment: HemsWiringSchemeFragment) = HemsWiringSchemeAdapter(fragment)

        /**
         * Both nested modules bind MarginItemDecoration2 from the activity; each sits in its own
         * fragment subcomponent, so the two bindings never meet in one graph.
         */
        @Provides
        fun provideMarginItemDecoration(activity: CommissioningActivity) = MarginItemDecoration2(activity)
    }

    /** The meter list of [VitocalEnergyMeterFragment]: its rows' clicks go to the fragment. */
    @Module
    class VitocalEnergyMeterListModule {
        /**
         * With no scope annotation, each injection gets a new adapter.
         */
        @Provides
        fun provideEnergyMeterItemAdapter(fragment: VitocalEnergyMeterFragment) = EnergyMeterItemAdapter(fragment)

        @Provides
        fun provideMarginItemDecoration(activity: CommissioningActivity) = MarginItemDecoration2(activity)
    }

    companion object {
        /**
         * AskHeatPumpPresenter gets only the device type and SaveChecklistHeatPumpModuleUseCase
         * over the session repository, so this screen writes to the run's session and not to the
         * device; the venting, Vitocal meter and wiring scheme providers below also take that
         * session repository.
         */
        @Provides
        fun provideAskHeatPumpPresenter(
            activity: CommissioningActivity,
            sessionRepository: CommissioningSessionRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = AskHeatPumpPresenter(activity.deviceType, SaveChecklistHeatPumpModuleUseCase(sessionRepository, threadExecutor, postExecutionThread))

        /** The filling wizard's steps on the heat pump's values. */
        @Provides
        fun provideVitocalFillingViewModel(
            activity: CommissioningActivity,
            @Named("runDevice") heatPump: HmuCommunicationRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = VitocalFillingViewModel(
            activity.deviceType,
            HpmuStatusUseCase(heatPump, threadExecutor, postExecutionThread),
            HpmuConnectedUseCase(heatPump, threadExecutor, postExecutionThread),
            HpmuDataUseCase(heatPump, threadExecutor, postExecutionThread)
        )

        /** The venting on the heat pump's values; its completion is kept in the run's session. */
        @Provides
        fun provideVitocalVentingViewModel(
            activity: CommissioningActivity,
            @Named("runDevice") heatPump: HmuCommunicationRepository,
            globalSettings: GlobalSettingsRepository,
            sessionRepository: CommissioningSessionRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = VitocalVentingViewModel(
            activity.deviceType,
            WaterPressureSensorAvailableUseCase(heatPump, threadExecutor, postExecutionThread),
            ShouldUseBarUnitUseCase(globalSettings, threadExecutor, postExecutionThread),
            HmuDataUseCase2(heatPump, threadExecutor, postExecutionThread),
            GetFillingVentingUseCase(heatPump, threadExecutor, postExecutionThread),
            HmuDataUseCase3(heatPump, threadExecutor, postExecutionThread),
            HmuCommunicationUseCase(heatPump, threadExecutor, postExecutionThread),
            CommissioningSessionStatusUseCase(sessionRepository, threadExecutor, postExecutionThread)
        )

        /** The HEMS heat pump step of the storage's (EMCU) energy management: EEBUS on, partner cleared, VIN shown. */
        @Provides
        fun provideHeatpumpConfigurationPresenter(
            activity: CommissioningActivity,
            @Named("runPowerGrid") storage: PowerGridRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = HeatpumpConfigurationPresenter(
            activity.deviceType,
            GetInstallationWizardInProgressUseCase(storage, threadExecutor, postExecutionThread),
            ActivateFeatureUseCase(storage, threadExecutor, postExecutionThread),
            EebusPartnerInfoUseCase(storage, threadExecutor, postExecutionThread),
            SerialNumberUseCase(storage, threadExecutor, postExecutionThread)
        )

        /** The heat pump's noise reduction mode, read with its schedule and saved on "Continue". */
        @Provides
        fun provideNoiseReductionPresenter(
            activity: CommissioningActivity,
            @Named("runDevice") heatPump: HmuCommunicationRepository,
            sessionRepository: CommissioningSessionRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = NoiseReductionPresenter(
            activity.deviceType,
            CommissioningSettingsUseCase(heatPump, sessionRepository, threadExecutor, postExecutionThread),
            SaveNoiseReductionSettingsUseCase(heatPump, threadExecutor, postExecutionThread)
        )

        /** The heat pump's electric heater: its functions on or off and its maximum power, each saved when picked. */
        @Provides
        fun provideElectricalHeaterViewModel(
            activity: CommissioningActivity,
            @Named("runDevice") common: CommonCommunicationRepository,
            @Named("runDevice") heatPump: HmuCommunicationRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = ElectricalHeaterViewModel(
            activity,
            activity.deviceType,
            ElectricHeaterConfigUseCase(common, GetElectricalHeaterConfiguration(heatPump), threadExecutor, postExecutionThread),
            SaveElectricHeaterConfigurationUseCase(heatPump, threadExecutor, postExecutionThread),
            SetValueUseCase(heatPump, threadExecutor, postExecutionThread)
        )

        /** The storage's energy meter at the point of common coupling: the meters on its bus, the one picked written at once. */
        @Provides
        fun provideEnergyMeterViewModel(
            activity: CommissioningActivity,
            @Named("runPowerGrid") storage: PowerGridRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = EnergyMeterViewModel(
            activity.deviceType,
            EnergyMeterTopologyUseCase(storage, threadExecutor, postExecutionThread),
            EmcuCommunicationUseCase7(storage, threadExecutor, postExecutionThread),
            EmcuCommunicationUseCase5(storage, threadExecutor, postExecutionThread),
            GetInstallationWizardInProgressUseCase(storage, threadExecutor, postExecutionThread)
        )

        /** The heat pump's energy meter at the point of common coupling: the meters on its bus, the one picked kept in the run's HEMS configuration. */
        @Provides
        fun provideVitocalEnergyMeterViewModel(
            activity: CommissioningActivity,
            @Named("runDevice") common: CommonCommunicationRepository,
            sessionRepository: CommissioningSessionRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = VitocalEnergyMeterViewModel(
            activity.deviceType,
            EnergyMeterTopologyUseCase(common, threadExecutor, postExecutionThread),
            GetInstallationWizardInProgressUseCase(common, threadExecutor, postExecutionThread),
            SelectedEnergyMeterUseCase(sessionRepository, threadExecutor, postExecutionThread),
            SetEnergyMeterPccUseCase(sessionRepository, threadExecutor, postExecutionThread)
        )

        /** The heat pump's wiring scheme: the schemes listed, the one picked kept in the run's HEMS configuration, checked against the bus. */
        @Provides
        fun provideHemsWiringSchemeViewModel(
            activity: CommissioningActivity,
            @Named("runDevice") common: CommonCommunicationRepository,
            sessionRepository: CommissioningSessionRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = HemsWiringSchemeViewModel(
            activity.deviceType,
            GetInstallationWizardInProgressUseCase(common, threadExecutor, postExecutionThread),
            WiringSchemesUseCase(activity.deviceType, threadExecutor, postExecutionThread),
            CacheHemsWiringSchemeUseCase(sessionRepository, threadExecutor, postExecutionThread),
            VitocalEnergyMeterUseCase(sessionRepository, common, threadExecutor, postExecutionThread),
            CachedHemsWiringSchemeUseCase(sessionRepository, threadExecutor, postExecutionThread)
        )
    }
}
