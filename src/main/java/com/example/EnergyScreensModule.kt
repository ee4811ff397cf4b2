/*
 * Registers the energy and grid fragments for member injection and supplies the view model or
 * presenter each one needs. Every @ContributesAndroidInjector method gets its own generated
 * subcomponent. The two grid screens also install a nested module that provides a
 * GridSettingsViewModel over its own set of settings, while the companion's providers are
 * reachable from every subcomponent. Providers take the device type from CommissioningActivity and
 * build new use cases on the repository named runPowerGrid, and for one screen runDevice, with the
 * shared ThreadExecutor and PostExecutionThread. The private helpers at the end hold the
 * construction shared by the two grid screens and by the two wiring-related screens.
 */
package com.example

import android.content.Context
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import javax.inject.Named
import javax.inject.Provider
import kotlin.reflect.KClass

/** The storage's (EMCU) energy and grid screens that [CommissioningActivity] injects. */
@Module
internal abstract class EnergyScreensModule {

    /**
     * Dagger generates a subcomponent for this fragment type so it can be injected. With no
     * modules listed, it sees only the bindings of the component this module is installed in,
     * including the companion's providers.
     */
    @ContributesAndroidInjector
    abstract fun photovoltaicsAndBatteryFragment(): PhotovoltaicsAndBatteryFragment

    /**
     * The injector is generated for WizardFragment3, the return type, not for a class named after
     * the method.
     */
    @ContributesAndroidInjector
    abstract fun activePowerSettingsFragment(): WizardFragment3

    /**
     * Like the other injectors without modules, its presenter or view model has to come from a
     * binding in the companion or the parent component.
     */
    @ContributesAndroidInjector
    abstract fun energyManagementEebusDevicesFragment(): EnergyManagementEebusDevicesFragment

    @ContributesAndroidInjector
    abstract fun energyManagementHemsHeatPumpStatusFragment(): EnergyManagementHemsHeatPumpStatusFragment

    @ContributesAndroidInjector
    abstract fun energyManagementWiringSchemeFragment(): EnergyManagementWiringSchemeFragment

    @ContributesAndroidInjector
    abstract fun energyMeterAdditionalFragment(): EnergyMeterAdditionalFragment

    @ContributesAndroidInjector
    abstract fun energyManagementFragment(): EnergyManagementFragment

    /**
     * GridGuardSettings is installed only in this fragment's subcomponent, so its
     * GridSettingsViewModel binding is visible to GridGuardFragment alone.
     */
    @ContributesAndroidInjector(modules = [GridGuardSettings::class])
    abstract fun gridGuardFragment(): GridGuardFragment

    /**
     * GridConnectionSettings provides the same GridSettingsViewModel type. Each binding lives in a
     * separate subcomponent, which keeps Dagger from reporting a duplicate binding.
     */
    @ContributesAndroidInjector(modules = [GridConnectionSettings::class])
    abstract fun gridConnectionSettingsFragment(): GridConnectionSettingsFragment

    /** The grid guard: voltage, frequency and DC feed limits. */
    @Module
    object GridGuardSettings {
        /**
         * Passes the 22 grid guard setting classes to gridSettingsViewModel, which hands them with
         * powerGrid to GetGridSettingsUseCase. GridGuardSettingsMapper becomes the header factory
         * of GridConnectionMapper, and GridGuardSettingsUpdater becomes the FlowStateController
         * delegate.
         */
        @Provides
        fun provideGridSettingsViewModel(
            activity: CommissioningActivity,
            context: Context,
            @Named("runPowerGrid") powerGrid: PowerGridRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = gridSettingsViewModel(
            activity, context, powerGrid, threadExecutor, postExecutionThread,
            setOf(
                PowerGridSetting.UpperLimitAverageVoltage::class, PowerGridSetting.UpperLimitAverageTimeVoltage::class, PowerGridSetting.NominalVoltage::class,
                PowerGridSetting.LowerLimitVoltage::class, PowerGridSetting.LowerTimeVoltage::class, PowerGridSetting.UpperLimitVoltage::class, PowerGridSetting.UpperTimeVoltage::class,
                PowerGridSetting.SecondLowerLimitVoltage::class, PowerGridSetting.SecondLowerTimeVoltage::class, PowerGridSetting.NominalFrequency::class,
                PowerGridSetting.FirstLowerLimitFrequency::class, PowerGridSetting.FirstLowerLimitTimeFrequency::class,
                PowerGridSetting.FirstUpperLimitFrequency::class, PowerGridSetting.FirstUpperLimitTimeFrequency::class,
                PowerGridSetting.FirstLowerLimitSwitchableFrequencyThreshold::class, PowerGridSetting.FirstLowerLimitSwitchableTimeFrequencyThreshold::class,
                PowerGridSetting.FirstUpperLimitSwitchableFrequencyThreshold::class, PowerGridSetting.FirstUpperLimitSwitchableTimeFrequencyThreshold::class,
                PowerGridSetting.RelativeLimitDcCurrentFeedMaximum::class, PowerGridSetting.DcCurrentOffTime::class,
                PowerGridSetting.AbsoluteLimitDcCurrentFeed::class, PowerGridSetting.AbsoluteLimitTimeDcCurrentFeed::class,
            ),
            GridGuardSettingsMapper(),
            GridGuardSettingsUpdater(),
        )
    }

    /** The grid connection: when the inverter connects to the grid again. */
    @Module
    object GridConnectionSettings {
        /**
         * Same construction as the grid guard provider but with the 8 reconnection and start-up
         * setting classes, GridConnectionSettingsMapper as header factory and
         * GridConnectionSettingsHandler as delegate.
         */
        @Provides
        fun provideGridSettingsViewModel(
            activity: CommissioningActivity,
            context: Context,
            @Named("runPowerGrid") powerGrid: PowerGridRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = gridSettingsViewModel(
            activity, context, powerGrid, threadExecutor, postExecutionThread,
            setOf(
                PowerGridSetting.LowerReconnectionConditonVoltage::class, PowerGridSetting.UpperReconnectionConditonVoltage::class,
                PowerGridSetting.LowerLimitThresholdConditionPowerGridReconnection::class,
                PowerGridSetting.UpperLimitThresholdConditionPowerGridReconnection::class,
                PowerGridSetting.ReconnectionDelayTime::class, PowerGridSetting.ReconnectionPowerGradient::class,
                PowerGridSetting.StartupGradient::class, PowerGridSetting.StandardStartDelayTime::class,
            ),
            GridConnectionSettingsMapper(),
            GridConnectionSettingsHandler(),
        )
    }

    /**
     * Providers in the companion are static, so Dagger calls them without an instance of the
     * abstract module. None carries a scope annotation, so every injection gets a new view model
     * or presenter with its own use cases. The wiring scheme view model and the energy meter
     * presenter each get a separate ConfigureEnergyManagementUseCase from
     * configureEnergyManagementUseCase. provideEnergyManagementViewModel receives both
     * repositories as Providers, passes the Providers on to two use cases, and calls device.get()
     * at once for GetInstallationWizardInProgressUseCase.
     */
    companion object {
        /** The active power settings of the inverter's grid code. */
        @Provides
        fun provideActivePowerSettingsViewModel(
            activity: CommissioningActivity,
            context: Context,
            @Named("runPowerGrid") powerGrid: PowerGridRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = ActivePowerSettingsViewModel(
            activity.deviceType,
            GetActivePowerSettings(PowerGridSettingsProvider(powerGrid), powerGrid, powerGrid, threadExecutor, postExecutionThread),
            SetGridCodeUseCase(powerGrid, threadExecutor, postExecutionThread),
            ItemsFactory(context),
        )

        /** The EEBUS devices the storage finds; the one tapped becomes its partner. */
        @Provides
        fun provideEnergyManagementEebusDevicesPresenter(
            activity: CommissioningActivity,
            @Named("runPowerGrid") powerGrid: PowerGridRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = EnergyManagementEebusDevicesPresenter(
            activity.deviceType,
            EebusDevicesUseCase(powerGrid, threadExecutor, postExecutionThread),
            EebusPartnerInfoUseCase(powerGrid, threadExecutor, postExecutionThread),
        )

        /** The heat pump the storage's HEMS is connected with. */
        @Provides
        fun provideEnergyManagementHemsHeatPumpStatusPresenter(
            activity: CommissioningActivity,
            @Named("runPowerGrid") powerGrid: PowerGridRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = EnergyManagementHemsHeatPumpStatusPresenter(
            activity.deviceType,
            EnergyManagementPartnerUseCase(powerGrid, threadExecutor, postExecutionThread),
        )

        /** The storage's wiring schemes; the one picked is written to the storage and kept in the run's EMS configuration. */
        @Provides
        fun provideEnergyManagementWiringSchemeViewModel(
            activity: CommissioningActivity,
            @Named("runPowerGrid") powerGrid: PowerGridRepository,
            sessionRepository: CommissioningSessionRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = EnergyManagementWiringSchemeViewModel(
            activity.deviceType,
            GetInstallationWizardInProgressUseCase(powerGrid, threadExecutor, postExecutionThread),
            configureEnergyManagementUseCase(powerGrid, sessionRepository, threadExecutor, postExecutionThread),
        )

        /** The additional energy meters on the storage's bus; the one picked is written with the wiring scheme chosen. */
        @Provides
        fun provideEnergyMeterPresenter(
            activity: CommissioningActivity,
            @Named("runPowerGrid") powerGrid: PowerGridRepository,
            sessionRepository: CommissioningSessionRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = EnergyMeterPresenter(
            activity.deviceType,
            GetInstallationWizardInProgressUseCase(powerGrid, threadExecutor, postExecutionThread),
            EnergyMeterTopologyUseCase(powerGrid, threadExecutor, postExecutionThread),
            EmcuCommunicationUseCase7(powerGrid, threadExecutor, postExecutionThread),
            configureEnergyManagementUseCase(powerGrid, sessionRepository, threadExecutor, postExecutionThread),
        )

        /** The EMS features of the storage (or the heat pump's meter sources); the one picked is activated on the device and kept in the run. */
        @Provides
        fun provideEnergyManagementViewModel(
            activity: CommissioningActivity,
            @Named("runPowerGrid") powerGrid: Provider<PowerGridRepository>,
            @Named("runDevice") device: Provider<CommonCommunicationRepository>,
            sessionRepository: CommissioningSessionRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = EnergyManagementViewModel(
            activity.deviceType,
            EnergyManagementSystemConfigUseCase(activity.deviceType, powerGrid, device, sessionRepository, threadExecutor, postExecutionThread),
            EmsFeatureActivationUseCase(activity.isDemoMode, activity.deviceType, powerGrid, device, sessionRepository, threadExecutor, postExecutionThread),
            GetInstallationWizardInProgressUseCase(device.get(), threadExecutor, postExecutionThread),
        )

        /** The photovoltaics and battery settings on the inverter's values. */
        @Provides
        fun providePhotovoltaicsAndBatteryPresenter(
            activity: CommissioningActivity,
            @Named("runPowerGrid") powerGrid: PowerGridRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = PhotovoltaicsAndBatteryPresenter(
            activity.deviceType,
            GetPhotovoltaicsAndBatteryUseCase(powerGrid, threadExecutor, postExecutionThread),
            SaveElectricalEnergySystemPhotovoltaicLimitationUseCase(powerGrid, threadExecutor, postExecutionThread),
            SaveElectricalEnergySystemPhotovoltaicConfigurationUseCase(powerGrid, threadExecutor, postExecutionThread),
            SavePhotovoltaicsActivePowerLimitationUseCase(powerGrid, threadExecutor, postExecutionThread),
            GetBatteryPacksUseCase(powerGrid, threadExecutor, postExecutionThread),
            GetInstallationWizardInProgressUseCase(powerGrid, threadExecutor, postExecutionThread),
            SaveRemoteLimitValueDemandSideManagementUseCase(powerGrid, threadExecutor, postExecutionThread),
        )
    }
}

/** The SRC Lite run's screens of this part that [com.zenbetor.vizard.presentation.view.base.impl.SrcLiteActivity] injects. */
@Module
internal abstract class EnergySrcLiteScreensModule {

    /**
     * Only BatteryPlacementFragment is contributed here, without extra modules, so it can see only
     * the bindings of the component this module is installed in.
     */
    @ContributesAndroidInjector
    abstract fun batteryPlacementFragment(): BatteryPlacementFragment
}

/** Writes the wiring scheme (and additional meter) chosen to the storage and keeps them in the run's EMS configuration. */
private fun configureEnergyManagementUseCase(
    powerGrid: PowerGridRepository,
    sessionRepository: CommissioningSessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) = ConfigureEnergyManagementUseCase(WiringSchemeChecker(powerGrid), powerGrid, sessionRepository, threadExecutor, postExecutionThread)

/** A grid settings screen over [settings] of the inverter's grid code. */
private fun gridSettingsViewModel(
    activity: CommissioningActivity,
    context: Context,
    powerGrid: PowerGridRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    settings: Set<KClass<out PowerGridSetting>>,
    header: ScreenFactory,
    delegate: FlowStateController
) = GridSettingsViewModel(
    activity.deviceType,
    GridSettingsUseCase(GetGridSettingsUseCase(powerGrid, settings), powerGrid, powerGrid, threadExecutor, postExecutionThread),
    SetGridCodeUseCase(powerGrid, threadExecutor, postExecutionThread),
    GridConnectionMapper(context, header),
    delegate,
)
