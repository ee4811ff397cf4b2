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
    }
}
