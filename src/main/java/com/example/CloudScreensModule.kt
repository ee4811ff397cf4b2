package com.example

import android.content.Context
import com.google.gson.Gson
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector

/** The cloud's and the app's own screens that a commissioning run ([CommissioningActivitySubcomponent]) shows. */
@Module
internal abstract class CloudScreensModule {

    @ContributesAndroidInjector
    abstract fun userManualFragment(): UserManualFragment

    @ContributesAndroidInjector
    abstract fun countrySelectionFragment(): CountrySelectionFragment

    @ContributesAndroidInjector
    abstract fun askForSrcLiteVoucherFragment(): AskForSrcLiteVoucherFragment

    @ContributesAndroidInjector
    abstract fun omaUserDataInputFragment(): OmaUserDataInputFragment

    @ContributesAndroidInjector
    abstract fun consentDisplayFragment(): ConsentDisplayFragment

    @ContributesAndroidInjector(modules = [ConfigurationFileDetails::class])
    abstract fun configurationFileFragment(): ConfigurationFileFragment

    /** The file's details, as a commissioning run and the main screen's file list ([ConfFileScreensModule]) show them. */
    @Module
    object ConfigurationFileDetails {
        /** A ViPlan project's configuration file: its details from the backend, its download, then the commissioning it sets up. */
        @Provides
        fun provideConfigurationFileViewModel(
            context: Context,
            backendRepository: NetworkBackendRepository,
            globalSettingsRepository: GlobalSettingsRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = ConfigurationFileViewModel(
            ProjectByIdUseCase(backendRepository, threadExecutor, postExecutionThread),
            ConfigurationDownloadUseCase(ViPlanRepositoryImpl(context, backendRepository), threadExecutor, postExecutionThread),
            SaveFirstDeviceRunUseCase(provideGlobalSettingsRepositoryProvider(context), threadExecutor, postExecutionThread),
            SaveLastProjectIdUseCase(globalSettingsRepository, threadExecutor, postExecutionThread)
        )
    }

    companion object {
        /** The fuel cell's country: read from the device, the one picked written back. */
        @Provides
        fun provideCountrySelectionPresenter(
            activity: CommissioningActivity,
            common: CommonCommunicationRepository,
            hmu: HmuCommunicationRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = CountrySelectionPresenter(
            activity.deviceType,
            CommonUseCase(common, threadExecutor, postExecutionThread),
            GetHmuStatusUseCase(hmu, threadExecutor, postExecutionThread),
            SaveFuelCellCountryUseCase(hmu, threadExecutor, postExecutionThread),
            GetInstallationWizardInProgressUseCase(common, threadExecutor, postExecutionThread),
            EnableMaintenanceModeUseCase(hmu, threadExecutor, postExecutionThread)
        )

        /** The voucher question: "Yes" turns the SRC Lite session's switch on and leads to the voucher's screen. */
        @Provides
        fun provideAskForSrcLiteVoucherPresenter(
            activity: CommissioningActivity,
            context: Context,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = AskForSrcLiteVoucherPresenter(
            activity.deviceType,
            ConfigureSrcLiteVoucherFlowUseCase(threadExecutor, postExecutionThread),
            SetSrcVoucherEnabledUseCase(SrcLiteScreensModule.provideSrcliteSession(context), threadExecutor, postExecutionThread)
        )

        /** The owner's data (OMA), kept in the installation registration's session (`installation_registration_session`). */
        @Provides
        fun provideOmaUserDataInputPresenter(
            activity: CommissioningActivity,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ): OmaUserDataInputPresenter {
            val preferences = activity.getSharedPreferences(activity.getString(R.string.installation_registration_session), Context.MODE_PRIVATE)
            val session = InstallationSessionRepository(preferences, Gson(), SharedPreferencesSessionStore(preferences, Gson()))
            return OmaUserDataInputPresenter(
                activity.deviceType,
                UpdateInstallationOwnerDataUseCase(session, threadExecutor, postExecutionThread)
            )
        }

        /** The consent document that the owner's data screen links to, downloaded from the backend. */
        @Provides
        fun provideOmaConsentPresenter(
            context: Context,
            backendRepository: NetworkBackendRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = OmaConsentPresenter(
            FetchOmaConsentFileUseCase(ConsentRepositoryImpl(AppContextProvider(context), backendRepository), threadExecutor, postExecutionThread)
        )

        /** Each flow's run settings in its own preferences file, as the app keeps them. */
        fun provideGlobalSettingsRepositoryProvider(context: Context) = GlobalSettingsRepositoryProvider { flowType, isDemo ->
            val name = when (flowType) {
                FlowType.COMMISSIONING -> if (isDemo) R.string.demo_commissioning_global_settings else R.string.commissioning_global_settings
                FlowType.SPARE_PART_REPLACEMENT -> R.string.spare_part_global_settings
                FlowType.VI_PLAN -> R.string.viplan_global_settings
                FlowType.CASCADE_COMMISSIONING -> R.string.cascade_commissioning_global_settings
                FlowType.INSTALLATION_REGISTRATION -> if (isDemo) R.string.demo_installation_registration_global_settings else R.string.installation_registration_global_settings
                else -> throw IllegalArgumentException("Flow misused")
            }
            UserPreferencesStore(context.getSharedPreferences(context.getString(name), Context.MODE_PRIVATE), Gson())
        }
    }
}
