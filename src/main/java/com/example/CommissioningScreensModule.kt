/*
 * Builds the commissioning activity's injection graph. Five fragments get their own injectors. The
 * companion supplies the run's storage and the presenters. The wizard state and the session data
 * are two stores opened over one preferences file, and the session store is handed the wizard
 * store so it can serve both. Presenters are built around use cases that share the session
 * repository and the executor pair. The finish presenter is the most involved: the activity's
 * device type picks which device report it builds, and which sections that report holds.
 */
package com.example

import android.content.Context
import com.google.gson.Gson
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import com.zenbetor.vizard.presentation.view.finish.FinishPresenter
import com.zenbetor.vizard.presentation.view.finish.impl.FinishFragment
import com.zenbetor.vizard.presentation.view.manualPattern.impl.ManualPatternFragment
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import java.util.EnumSet
import javax.inject.Named

/** The wizard screens that [CommissioningActivity] injects, with the run's session. */
@Module
internal abstract class CommissioningScreensModule {

    /**
     * Dagger generates a subcomponent for each of these abstract methods, so the returned fragment
     * type can be injected with the bindings this module provides; the methods have no body and
     * are never called directly.
     */
    @ContributesAndroidInjector
    abstract fun finishFragment(): FinishFragment

    @ContributesAndroidInjector
    abstract fun manualPatternFragment(): ManualPatternFragment

    @ContributesAndroidInjector
    abstract fun askForAdditionalFragment(): AskForAdditionalFragment

    @ContributesAndroidInjector
    abstract fun askForSpaceFragment(): AskForSpaceFragment

    @ContributesAndroidInjector
    abstract fun askForOutdoorConditionsFragment(): AskForOutdoorConditionsFragment

    /**
     * Every provider here reads the activity's current state, such as isDemoMode and deviceType,
     * at the moment Dagger calls it, not at some later point in the run.
     */
    companion object {
        /** The run's wizard state, in the training mode's own session file. */
        @Provides
        fun provideWizardRepository(activity: CommissioningActivity): WizardRepository {
            // The file name comes from one of two string resources, picked by isDemoMode, so the
            // demo and normal modes each resolve to the name their resource holds.
            val name = activity.getString(if (activity.isDemoMode) R.string.demo_shared_session else R.string.shared_session)
            // MODE_PRIVATE keeps the file to this app; each call makes its own Gson instance.
            return SharedPreferencesSessionStore(activity.getSharedPreferences(name, Context.MODE_PRIVATE), Gson())
        }

        /** What the run keeps between its screens (checklist, timers, water pressure), beside its wizard state. */
        @Provides
        fun provideCommissioningSessionRepository(activity: CommissioningActivity, wizardRepository: WizardRepository): CommissioningSessionRepository {
            // This computes the same name as provideWizardRepository, so both stores open one
            // file; if the two expressions drifted apart, the wizard state and the session data
            // would be split across files.
            val name = activity.getString(if (activity.isDemoMode) R.string.demo_shared_session else R.string.shared_session)
            // The wizard repository injected here becomes the target the store delegates its
            // WizardRepository members to, so session callers reach the wizard state through this
            // one object.
            return CommissioningSessionStore(activity.getSharedPreferences(name, Context.MODE_PRIVATE), Gson(), wizardRepository)
        }

        /**
         * The device type is read from the activity when the presenter is built; the use case
         * writes the minimum-space answer through the shared session repository.
         */
        @Provides
        fun provideAskForSpacePresenter(
            activity: CommissioningActivity,
            sessionRepository: CommissioningSessionRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = AskForSpacePresenter(activity.deviceType, SaveChecklistMinimumSpaceUseCase(sessionRepository, threadExecutor, postExecutionThread))

        /**
         * Built like the space presenter above, but its use case is SaveChecklistUseCase over the
         * same session repository.
         */
        @Provides
        fun provideAskForOutdoorConditionsPresenter(
            activity: CommissioningActivity,
            sessionRepository: CommissioningSessionRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = AskForOutdoorConditionsPresenter(activity.deviceType, SaveChecklistUseCase(sessionRepository, threadExecutor, postExecutionThread))

        /** The question whether to set up the run's device (its installation) after the commissioning. */
        @Provides
        fun provideDeviceSetupPresenter(activity: CommissioningActivity) = DeviceSetupPresenter(activity, activity.deviceType)

        /**
         * The communication and HMU repositories share the qualifier "runDevice" but are told
         * apart by their types; the power grid uses "runPowerGrid". The report use case is fixed
         * once, when the presenter is provided.
         */
        @Provides
        fun provideFinishPresenter(
            activity: CommissioningActivity,
            sessionRepository: CommissioningSessionRepository,
            @Named("runDevice") device: CommonCommunicationRepository,
            @Named("runDevice") boiler: HmuCommunicationRepository,
            @Named("runPowerGrid") powerGrid: PowerGridRepository,
            dataStore: DataStoreRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = FinishPresenter(
            sessionRepository,
            LoadDeviceInfoUseCase(device, threadExecutor, postExecutionThread),
            DeviceReportSaveUseCase(dataStore, threadExecutor, postExecutionThread),
            // The storage's (EMCU) report for VITOCHARGE, the HMU report (the heat pump's: its HPMU) for every other device
            when (activity.deviceType) {
                // Example: VITOCHARGE gets the grid report over powerGrid with the fourteen
                // storage sections. VITOCAL_250 gets the HMU report with heatPumpReportItems. Any
                // other type gets the HMU report with BOILER_REPORT_ITEMS.
                DeviceType2.VITOCHARGE -> DeviceReportUseCase3(
                    powerGrid, sessionRepository, GenerateVitochargeReportItem(powerGrid, threadExecutor, postExecutionThread), VITOCHARGE_REPORT_ITEMS, threadExecutor, postExecutionThread
                )
                else -> DeviceReportUseCase2(
                    boiler, sessionRepository, GetFillingVentingHmuImpl(boiler),
                    DeviceReportComposer(
                        GetHeatingZoneConfigurationUseCase(boiler, threadExecutor, postExecutionThread),
                        GetThermostatTerminalFunctionsUseCase(boiler, threadExecutor, postExecutionThread),
                        GetVitodens200NABasicConfigurationUseCase(boiler),
                        GetSmartGridConfiguration(boiler),
                        boiler,
                        ThermostatZoneProvider(boiler),
                        sessionRepository,
                        GetElectricalHeaterConfiguration(boiler),
                        GetDhwConfigurationUseCase(activity.deviceType, boiler, threadExecutor, postExecutionThread),
                        HmuMeasurementsUseCase(boiler, threadExecutor, postExecutionThread)
                    ),
                    if (activity.deviceType == DeviceType2.VITOCAL_250) heatPumpReportItems(sessionRepository) else BOILER_REPORT_ITEMS,
                    threadExecutor, postExecutionThread
                )
            }
        )

        /** A boiler report's sections, as the boiler's configuration (`BoilerDeviceProfile`, out) lists them without a configuration session. */
        private val BOILER_REPORT_ITEMS = EnumSet.of(
            DeviceConfiguration.ReportItemType.DEVICE,
            DeviceConfiguration.ReportItemType.SERIAL_NUMBER,
            DeviceConfiguration.ReportItemType.WATER_PRESSURE_SENSOR,
            DeviceConfiguration.ReportItemType.BASIC_CONFIGURATION,
            DeviceConfiguration.ReportItemType.FLUE_GAS_SENSOR,
            DeviceConfiguration.ReportItemType.HYDRAULIC_CONFIGURATION,
            DeviceConfiguration.ReportItemType.GENERIC_DIGITAL_INPUT_CONFIGURATION,
            DeviceConfiguration.ReportItemType.DIGITAL_ACCESSORY_FUNCTIONS,
            DeviceConfiguration.ReportItemType.MIXER_X_CIRCUIT_PROPERTIES,
            DeviceConfiguration.ReportItemType.DTC_ERRORS
        )

        /**
         * The heat pump's report sections, as its configuration (`DeviceProfile`, out) lists them
         * without its heating info: an energy meter picked in the run adds three.
         */
        private fun heatPumpReportItems(sessionRepository: CommissioningSessionRepository) = EnumSet.of(
            DeviceConfiguration.ReportItemType.DEVICE,
            DeviceConfiguration.ReportItemType.SERIAL_NUMBER,
            DeviceConfiguration.ReportItemType.BASIC_CONFIGURATION,
            DeviceConfiguration.ReportItemType.DEVICE_CHECKLIST,
            DeviceConfiguration.ReportItemType.WATER_PRESSURE_SENSOR,
            DeviceConfiguration.ReportItemType.HYDRAULIC_CONFIGURATION,
            DeviceConfiguration.ReportItemType.DTC_ERRORS,
            DeviceConfiguration.ReportItemType.ENERGY_MANAGEMENT_SYSTEM_CONFIGURATION
        ).apply {
            // The HEMS configuration is read from the session only once, when the finish presenter
            // is provided, so an energy meter picked after that time is not reflected. With a
            // meter present, the 8 base sections grow to 11, since none of the three added
            // sections is in the base set. An EnumSet iterates in the enum's declaration order,
            // whatever order the sections are listed in here.
            if (sessionRepository.getHemsConfiguration().energyMeter != null) addAll(listOf(
                DeviceConfiguration.ReportItemType.ELECTRIC_HEATER,
                DeviceConfiguration.ReportItemType.SMART_GRID,
                DeviceConfiguration.ReportItemType.GENERIC_DIGITAL_INPUT_CONFIGURATION
            ))
        }

        /** The storage's report sections, as its configuration (`ReportConfiguration`, out) lists them. */
        private val VITOCHARGE_REPORT_ITEMS = EnumSet.of(
            DeviceConfiguration.ReportItemType.DEVICE,
            DeviceConfiguration.ReportItemType.SERIAL_NUMBER,
            DeviceConfiguration.ReportItemType.BASIC_CONFIGURATION,
            DeviceConfiguration.ReportItemType.ACTIVE_POWER_SETTINGS,
            DeviceConfiguration.ReportItemType.REACTIVE_POWER_SETTINGS,
            DeviceConfiguration.ReportItemType.GRID_GUARD,
            DeviceConfiguration.ReportItemType.GRID_CONNECTION,
            DeviceConfiguration.ReportItemType.SYSTEM_CONFIGURATION,
            DeviceConfiguration.ReportItemType.CONNECTIVITY_SETTINGS,
            DeviceConfiguration.ReportItemType.PHOTOVOLTAICS,
            DeviceConfiguration.ReportItemType.BATTERY,
            DeviceConfiguration.ReportItemType.ENERGY_MANAGEMENT_SYSTEM_CONFIGURATION,
            DeviceConfiguration.ReportItemType.BACKUP_POWER_SUPPLY,
            DeviceConfiguration.ReportItemType.DTC_ERRORS
        )
    }
}
