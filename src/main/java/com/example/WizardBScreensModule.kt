/*
 * Registers the wizard's question, setup and action screens with Dagger and supplies their
 * presenters and view models. Each abstract method yields an injector for one fragment, and a
 * modules list installs that module only in that fragment's subcomponent. The companion's
 * providers build from use cases over the @Named("runDevice") boiler and common repositories, the
 * commissioning session and global settings, mostly adding the device type of
 * CommissioningActivity. CommissioningDevices builds its presenter from licence, account and
 * network services instead. The three question modules each give ProceedQuestionPresenter a
 * different screen key.
 */
package com.example

import com.zenbetor.vizard.presentation.view.askForReboot.impl.AskForRebootFragment
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import com.zenbetor.vizard.presentation.view.performAction.impl.PerformActionFragment
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.zenbetor.vizard.presentation.release.R
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import javax.inject.Named

/** The question and action-required screens of the wizard that [CommissioningActivity] injects. */
@Module
internal abstract class WizardBScreensModule {

    /**
     * Injectors without a modules list draw only on bindings already in the activity's graph,
     * including this companion's providers.
     */
    @ContributesAndroidInjector
    abstract fun actionRequiredFragment(): ActionRequiredFragment

    /**
     * AskForRebootFragment is imported from its own package; its presenter provider, like the fuel
     * cell one, needs nothing but the device type.
     */
    @ContributesAndroidInjector
    abstract fun askForRebootFragment(): AskForRebootFragment

    @ContributesAndroidInjector
    abstract fun askFuelCellFragment(): AskFuelCellFragment

    /**
     * Every question module provides a ProceedQuestionPresenter. Keeping each one in its own
     * fragment's subcomponent means the three bindings never meet in one graph, where Dagger would
     * reject them as duplicates.
     */
    @ContributesAndroidInjector(modules = [StartupRoutineQuestion::class])
    abstract fun askStartupRoutineFragment(): AskStartupRoutineFragment

    /**
     * Gets the presenter keyed "ask_for_change_configuration_screen" from
     * ChangeConfigurationQuestion.
     */
    @ContributesAndroidInjector(modules = [ChangeConfigurationQuestion::class])
    abstract fun askForChangeConfigurationFragment(): AskForAskForChangeConfigurationFragment

    /**
     * Gets the presenter keyed "ask_for_extensions_commissioning_screen" from ExtensionsQuestion.
     */
    @ContributesAndroidInjector(modules = [ExtensionsQuestion::class])
    abstract fun askForExtensionsConfigurationFragment(): AskForExtensionsConfigurationFragment

    @ContributesAndroidInjector
    abstract fun wizardFunctionSelectionFragment(): WizardFunctionSelectionFragment

    /**
     * The companion's maintenance presenter reads and saves through two use cases on the same
     * boiler repository.
     */
    @ContributesAndroidInjector
    abstract fun maintenanceConfigurationFragment(): MaintenanceConfigurationFragment

    /**
     * The companion's flue-gas view model gets activity.isDemoMode as a plain value, read once
     * when it is built.
     */
    @ContributesAndroidInjector
    abstract fun flueGasCheckFragment(): FlueGasCheckFragment

    /**
     * PerformActionFragment is imported from its own package and needs no module here.
     */
    @ContributesAndroidInjector
    abstract fun performActionFragment(): PerformActionFragment

    @ContributesAndroidInjector
    abstract fun remoteControlFragment(): RemoteControlFragment

    /**
     * The plug 96 view model gets the device type twice: once directly and once inside
     * PlugModelUseCase.
     */
    @ContributesAndroidInjector
    abstract fun plug96Fragment(): Plug96Fragment

    /**
     * The smart grid presenter is given the activity itself as well as its device type.
     */
    @ContributesAndroidInjector
    abstract fun smartGridFragment(): SmartGridFragment

    /**
     * Gets CommissioningDevices only inside this fragment's subcomponent.
     */
    @ContributesAndroidInjector(modules = [CommissioningDevices::class])
    abstract fun commissioningDevicesFragment(): CommissioningDevicesFragment

    /**
     * The boiler and common parameters are the run device's repositories. Where a provider takes a
     * session, one injected CommissioningSessionRepository feeds all its session use cases. In the
     * filling and venting presenter, that covers the timer, status, completion and water pressure
     * use cases. The activity is passed in its own right there too, not only its device type.
     * Nothing here is scoped, so every injection creates fresh use cases.
     */
    companion object {
        /**
         * Needs only the device type, read from the activity at injection time.
         */
        @Provides
        fun provideAskForRebootPresenter(activity: CommissioningActivity) = AskForRebootPresenter(activity.deviceType)

        /**
         * Like the reboot presenter, it is built from the device type alone.
         */
        @Provides
        fun provideAskFuelCellPresenter(activity: CommissioningActivity) = AskFuelCellPresenter(activity.deviceType)

        /** The functions of the EMEA1 extension's inputs, read from and written to the boiler. */
        @Provides
        fun provideEmeaAccessorySetupPresenter(
            activity: CommissioningActivity,
            @Named("runDevice") boiler: HmuCommunicationRepository,
            @Named("runDevice") common: CommonCommunicationRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = EmeaAccessorySetupPresenter(
            activity.deviceType,
            CommonUseCase(common, threadExecutor, postExecutionThread),
            GetBusTopologyUseCase(common, threadExecutor, postExecutionThread),
            GetDigitalAccessoryFunctionsUseCase(boiler, threadExecutor, postExecutionThread),
            HmuStatusUseCase(boiler, threadExecutor, postExecutionThread),
            HmuCommunicationUseCase3(boiler, threadExecutor, postExecutionThread),
            GetInstallationWizardInProgressUseCase(common, threadExecutor, postExecutionThread)
        )

        /** The boiler's maintenance settings, read from and written to the boiler. */
        @Provides
        fun provideMaintenanceConfigurationPresenter(
            activity: CommissioningActivity,
            @Named("runDevice") boiler: HmuCommunicationRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = MaintenanceConfigurationPresenter(
            activity.deviceType,
            GetMaintenanceConfigurationUseCase(boiler, threadExecutor, postExecutionThread),
            SaveMaintenanceConfigurationUseCase(boiler, threadExecutor, postExecutionThread)
        )

        /** The remote control of each heating circuit, read from and written to the boiler. */
        @Provides
        fun provideRemoteControlPresenter(
            activity: CommissioningActivity,
            @Named("runDevice") boiler: HmuCommunicationRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = RemoteControlPresenter(
            activity.deviceType,
            GetRemoteControlsUseCase(boiler, threadExecutor, postExecutionThread),
            HmuCommunicationUseCase11(boiler, threadExecutor, postExecutionThread)
        )

        /** The functions of the boiler's plug 96 inputs, read from and written to the boiler. */
        @Provides
        internal fun providePlug96ViewModel(
            activity: CommissioningActivity,
            @Named("runDevice") boiler: HmuCommunicationRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = Plug96ViewModel(
            activity.deviceType,
            SaveConfigurationUseCase(boiler, threadExecutor, postExecutionThread),
            PlugModelUseCase(activity.deviceType, boiler, threadExecutor, postExecutionThread)
        )

        /** The flue-gas sensor check on the boiler's values; the training mode sends no analytics. */
        @Provides
        fun provideFlueGasSensorCheckViewModel(
            activity: CommissioningActivity,
            @Named("runDevice") boiler: HmuCommunicationRepository,
            @Named("runDevice") common: CommonCommunicationRepository,
            globalSettings: GlobalSettingsRepository,
            sessionRepository: CommissioningSessionRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = FlueGasSensorCheckViewModel(
            activity.deviceType,
            GetInstallationWizardInProgressUseCase(common, threadExecutor, postExecutionThread),
            HmuCommunicationUseCase10(boiler, threadExecutor, postExecutionThread),
            HmuCommunicationUseCase4(boiler, threadExecutor, postExecutionThread),
            HmuDataUseCase2(boiler, threadExecutor, postExecutionThread),
            WaterPressureConfigurationUseCase(boiler, sessionRepository, threadExecutor, postExecutionThread),
            ShouldUseBarUnitUseCase(globalSettings, threadExecutor, postExecutionThread),
            activity.isDemoMode
        )

        /** The filling and venting on the boiler's values, with its timers and completion in the run's session. */
        @Provides
        fun provideFillingVentingPresenter(
            activity: CommissioningActivity,
            @Named("runDevice") boiler: HmuCommunicationRepository,
            @Named("runDevice") common: CommonCommunicationRepository,
            globalSettings: GlobalSettingsRepository,
            session: CommissioningSessionRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = FillingVentingPresenter(
            activity,
            activity.deviceType,
            HmuDataUseCase2(boiler, threadExecutor, postExecutionThread),
            ShouldUseBarUnitUseCase(globalSettings, threadExecutor, postExecutionThread),
            FillingVentingUseCase2(GetFillingVentingHmuImpl(boiler), threadExecutor, postExecutionThread),
            HmuCommunicationUseCase12(boiler, threadExecutor, postExecutionThread),
            CommissioningTimerUseCase(session, threadExecutor, postExecutionThread),
            SaveTimerUseCase(session, threadExecutor, postExecutionThread),
            ClearTimerUseCase(session, threadExecutor, postExecutionThread),
            SessionUseCase3(session, threadExecutor, postExecutionThread),
            CommissioningSessionStatusUseCase(session, threadExecutor, postExecutionThread),
            CommissioningSessionUseCase(session, threadExecutor, postExecutionThread),
            MainLinkStateUseCase(common, threadExecutor, postExecutionThread),
            WaterPressureConfigurationUseCase(boiler, session, threadExecutor, postExecutionThread),
            CommissioningUseCase(boiler, session, threadExecutor, postExecutionThread),
            WaterPressureSensorAvailableUseCase(boiler, threadExecutor, postExecutionThread)
        )

        /** The heat pump's smart grid lock, raised demand and offsets, read from and written to it. */
        @Provides
        fun provideSmartGridPresenter(
            activity: CommissioningActivity,
            @Named("runDevice") boiler: HmuCommunicationRepository,
            @Named("runDevice") common: CommonCommunicationRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = SmartGridPresenter(
            activity.deviceType,
            SmartGridWizardUseCase(MeterDataSource(boiler), threadExecutor, postExecutionThread, common),
            LoadDataUseCase(boiler, threadExecutor, postExecutionThread),
            DeviceOperationUseCase(boiler, threadExecutor, postExecutionThread),
            FetchCommunicationDataUseCase(boiler, threadExecutor, postExecutionThread),
            activity
        )
    }

    /** The commissioning start screen, in the run's activity and in MainActivity (CHOOSE_ACTION → COMMISSIONING). */
    @Module
    object CommissioningDevices {
        /**
         * The commissioning start screen: the run kept in the session, the user's devices, the first
         * run saved, the licence checked and downloaded, the device key downloaded.
         */
        @Provides
        fun provideCommissioningDevicesPresenter(
            context: Context,
            session: WizardRepository,
            globalSettings: GlobalSettingsRepository,
            networkGateway: NetworkGateway,
            @Named("encryptedPreferences") deviceKeys: SharedPreferences,
            limasService: LimasService,
            userIdRepository: TextSource,
            token: StringSupplier,
            logoutUserHandler: LogoutUserHandler,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ): CommissioningDevicesPresenter {
            // One licence repository serves both IsLicenseExpiredUseCase and
            // DownloadRequiredDeviceKeyUseCase. Device keys are kept in the encrypted preferences,
            // while GetLimasLicenseAndSaveUseCase gets a separate LicenseApiImpl.
            val licenses = LicenseRepositoryImpl(
                LicenseApiImpl(context),
                DeviceKeyApiImpl(LimasRepositoryImpl(limasService)),
                context,
                deviceKeys
            )
            // Chooses the preferences file by the demo flag and ignores the first argument, so
            // demo runs and real runs keep their settings in different private files, serialised
            // with Gson. Only SaveFirstDeviceRunUseCase uses this provider; the other use cases
            // get the injected GlobalSettingsRepository.
            val settings = GlobalSettingsRepositoryProvider { _, isDemo ->
                val name = context.getString(if (isDemo) R.string.demo_commissioning_global_settings else R.string.commissioning_global_settings)
                UserPreferencesStore(context.getSharedPreferences(name, Context.MODE_PRIVATE), Gson())
            }
            // The arguments are positional and must follow the constructor's order. token and
            // logoutUserHandler are passed through unchanged.
            return CommissioningDevicesPresenter(
            GetCommissioningSessionUseCase(session, threadExecutor, postExecutionThread),
            SaveFirstDeviceRunUseCase(settings, threadExecutor, postExecutionThread),
            DeviceTypesUseCase(threadExecutor, postExecutionThread, globalSettings, networkGateway),
            IsLicenseExpiredUseCase(licenses, networkGateway, globalSettings, threadExecutor, postExecutionThread),
            GetLimasLicenseAndSaveUseCase(limasService, LicenseApiImpl(context), userIdRepository, context),
            token,
            logoutUserHandler,
            VerifyResumeWizardFlowLoggedStateUseCase(networkGateway, threadExecutor, postExecutionThread),
            DownloadRequiredDeviceKeyUseCase(licenses, threadExecutor, postExecutionThread)
            )
        }
    }

    /**
     * Supplies the presenter for the startup routine question with the key
     * "ask_startup_routine_screen".
     */
    @Module
    object StartupRoutineQuestion {
        @Provides
        fun providePresenter(activity: CommissioningActivity) = ProceedQuestionPresenter(activity.deviceType, "ask_startup_routine_screen")
    }

    /**
     * Same presenter class as the other two questions; only the key string differs.
     */
    @Module
    object ChangeConfigurationQuestion {
        @Provides
        fun providePresenter(activity: CommissioningActivity) = ProceedQuestionPresenter(activity.deviceType, "ask_for_change_configuration_screen")
    }

    /**
     * The third question module; its key is the one string that sets its presenter apart.
     */
    @Module
    object ExtensionsQuestion {
        @Provides
        fun providePresenter(activity: CommissioningActivity) = ProceedQuestionPresenter(activity.deviceType, "ask_for_extensions_commissioning_screen")
    }
}
