/*
 * Declares the Dagger bindings for the SRC Lite run hosted by SrcLiteActivity. Each fragment gets
 * an injector, and the companion's providers build the presenters and view models those fragments
 * use. Every provider that needs the SRC Lite session receives the same SrcliteSessionRepository
 * within the @PerScreen scope. Those include the QR instructions, function selection, devices,
 * pairing, voucher and finish screens. Most other objects, such as the licence repositories, use
 * cases and Gson, are built new inside each provider call rather than shared.
 * StartClimateSensorCommissioningModule adds the finish screen's dialog, which needs that
 * fragment's own result.
 */
package com.example

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import com.google.gson.Gson
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.SrcLiteActivity
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import javax.inject.Named
import javax.inject.Provider

/**
 * The SRC Lite run's screens that [SrcLiteActivity] injects, with the run's SRC Lite session. The
 * view models are handed the boiler's controller (`HMUMASTER`), which the sensor is paired with.
 */
@Module
internal abstract class SrcLiteScreensModule {

    @ContributesAndroidInjector
    abstract fun srcLiteVoucherFragment(): SrcLiteVoucherFragment

    @ContributesAndroidInjector
    abstract fun askForSrcLiteVoucherFragment(): AskForSrcLiteVoucherFragment

    @ContributesAndroidInjector
    abstract fun srcLiteQrInstructionsFragment(): SrcLiteQrInstructionsFragment

    @ContributesAndroidInjector
    abstract fun srcLiteQrScannerFragment(): SrcLiteQrScannerFragment

    /** The climate sensor's pairing screen ([ClimateSensorPairingPresenter]). */
    @ContributesAndroidInjector
    abstract fun wizardFragment(): WizardFragment

    @ContributesAndroidInjector
    abstract fun climateSensorPositioningFragment(): ClimateSensorPositioningFragment

    @ContributesAndroidInjector
    abstract fun climateSensorCommissioningSuccessFragment(): ClimateSensorCommissioningSuccessFragment

    @ContributesAndroidInjector
    abstract fun srcLiteFunctionSelectionFragment(): SrcLiteFunctionSelectionFragment

    @ContributesAndroidInjector
    abstract fun srcLiteAdditionalSettingsFragment(): SrcLiteAdditionalSettingsFragment

    @ContributesAndroidInjector
    abstract fun srcLiteDevicesFragment(): SrcLiteDevicesFragment

    /** START_SRC_LITE_COMMISSIONING: whether the climate sensor is commissioned now. */
    @ContributesAndroidInjector(modules = [StartClimateSensorCommissioningModule::class])
    abstract fun liteCommissioningFinishFragment(): LiteCommissioningFinishFragment

    /**
     * Only the session provider is scoped. Every other provider runs again for each injection, so
     * each screen gets its own presenter or view model instance.
     */
    companion object {
        /** The SRC Lite configuration (voucher, function, the sensor's QR data) in `srclite_session`. */
        @PerScreen
        @Provides
        fun provideSrcliteSession(context: Context): SrcliteSessionRepository {
            // The preferences file name comes from a string resource. The repository and its
            // session store read the same preferences object, each with its own Gson instance.
            val preferences = context.getSharedPreferences(context.getString(R.string.srclite_session), Context.MODE_PRIVATE)
            return SrcliteSessionRepository(preferences, Gson(), SharedPreferencesSessionStore(preferences, Gson()))
        }

        @Provides
        fun provideSrcQrInstructionsViewModel(
            session: SrcliteSessionRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = SrcQrInstructionsViewModel(
            DeviceType.HMUMASTER,
            SaveSrcLiteQrDataUseCase(threadExecutor, postExecutionThread, UpdateSrcLiteQrDataUseCase(session))
        )

        /**
         * The boiler's SRC functions; the picked one is activated on the boiler, then the run's SRC
         * screens are set up again from the boiler's features ([SrcSetupUseCase]).
         */
        @Provides
        fun provideSrcLiteFunctionViewModel(
            activity: SrcLiteActivity,
            boiler: HmuCommunicationRepository,
            common: CommonCommunicationRepository,
            userRepository: UserRepository2,
            session: SrcliteSessionRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ): SrcLiteFunctionViewModel {
            // provideSrcSetupUseCase carries no @Provides, so it is called directly as an ordinary
            // function. A fresh SrcSetupUseCase is built for each function view model.
            val srcSetup = provideSrcSetupUseCase(activity, boiler, common, userRepository, session)
            // The view model itself is given HMUMASTER, while SrcLiteUseCase receives the
            // activity's device type.
            return SrcLiteFunctionViewModel(
                SrcLiteFeaturesUseCase(boiler, threadExecutor, postExecutionThread),
                SrcLiteUseCase(activity.deviceType, boiler, session, srcSetup, threadExecutor, postExecutionThread),
                DeviceType.HMUMASTER
            )
        }

        /** Sets the run's SRC screens up from the boiler's features (also the connected boiler's continue, [SrcPairScreensModule]). */
        fun provideSrcSetupUseCase(
            activity: SrcLiteActivity,
            boiler: HmuCommunicationRepository,
            common: CommonCommunicationRepository,
            userRepository: UserRepository2,
            session: SrcliteSessionRepository
        ) = SrcSetupUseCase(
            // A voucher the backend accepted stands for the sign-in.
            srcEnabled = session.getSrcLiteConfiguration()?.voucherCode != null,
            isChinaFlavor = false,
            wizardFlow = FlowState(activity.flowType, null),
            deviceType = activity.deviceType,
            userRepository = userRepository,
            srcLiteSessionRepository = session,
            commonCommunicationRepository = common,
            hmuCommunicationRepository = Provider { boiler },
            isSrcSupportedDevice = SupportedDeviceChecker(),
            checkAppLocale = AppLocale()
        )

        /**
         * The SRC Lite start screen: the device of the run kept in the SRC Lite session and the
         * devices to start one on; a device picked needs a sign-in or voucher and a valid licence.
         */
        @Provides
        fun provideSrcLiteDevicesPresenter(
            context: Context,
            session: SrcliteSessionRepository,
            globalSettings: GlobalSettingsRepository,
            @Named("encryptedPreferences") deviceKeys: SharedPreferences,
            networkGateway: NetworkGateway,
            limasService: LimasService,
            userIdRepository: TextSource,
            iamSessionService: StringSupplier,
            logoutUserHandler: LogoutUserHandler,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ): SrcLiteDevicesPresenter {
            // The commissioning's global settings as AppModule keeps them, the training mode's apart.
            fun commissioningSettings(name: Int) =
                UserPreferencesStore(context.getSharedPreferences(context.getString(name), Context.MODE_PRIVATE), Gson())
            // This licence repository belongs to the devices presenter only. The voucher view
            // model builds its own from the same encrypted device-key preferences.
            val licenseRepository = LicenseRepositoryImpl(
                LicenseApiImpl(context),
                DeviceKeyApiImpl(LimasRepositoryImpl(limasService)),
                context,
                deviceKeys
            )
            // The lambda chooses the demo or regular commissioning settings file from isDemo. It
            // builds a new UserPreferencesStore on each call, from the file named by the resource.
            return SrcLiteDevicesPresenter(
            CommissioningSessionUseCase2(session, threadExecutor, postExecutionThread),
            SaveFirstDeviceRunUseCase(
                { _, isDemo ->
                    commissioningSettings(if (isDemo) R.string.demo_commissioning_global_settings else R.string.commissioning_global_settings)
                },
                threadExecutor,
                postExecutionThread
            ),
            GetInitialRunOrNoCountryUseCase(globalSettings, threadExecutor, DeviceNameUseCase(globalSettings), postExecutionThread),
            IsLicenseExpiredUseCase(licenseRepository, networkGateway, globalSettings, threadExecutor, postExecutionThread),
            GetLimasLicenseAndSaveUseCase(limasService, LicenseApiImpl(context), userIdRepository, context),
            iamSessionService,
            logoutUserHandler,
            VerifyResumeSrcFlowLoggedStateUseCase(networkGateway, session, threadExecutor, postExecutionThread)
            )
        }

        /** Daylight saving time and the UTC offset, read from and written to the boiler. */
        @Provides
        fun provideSrcLiteAdditionalSettingsViewModel(
            activity: SrcLiteActivity,
            boiler: HmuCommunicationRepository,
            common: CommonCommunicationRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = SrcLiteAdditionalSettingsViewModel(
            activity.deviceType,
            LoadBasicConfigurationUseCase(threadExecutor, postExecutionThread, boiler, GetVitodens200NABasicConfigurationUseCase(boiler)),
            SaveDaylightSavingTimeActiveUseCase(common, threadExecutor, postExecutionThread),
            SaveUniversalTimeCoordinatedOffsetUseCase(boiler, threadExecutor, postExecutionThread),
            SettingItemsFactory()
        )

        /**
         * A new scanner view model is built per injection. Its strategy stays CLIMATE_SENSOR until
         * the screen sets it from its arguments.
         */
        @Provides
        fun provideSrcLiteQrScannerViewModel() = SrcLiteQrScannerViewModel()

        /** Pairs the scanned sensor with the run's boiler. */
        @Provides
        fun provideClimateSensorPairingPresenter(
            activity: SrcLiteActivity,
            boiler: HmuCommunicationRepository,
            session: SrcliteSessionRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = ClimateSensorPairingPresenter(
            activity.deviceType,
            AddRoomSensorUseCase(boiler, session, threadExecutor, postExecutionThread),
            ZigBeePairingStatusUseCase(activity.isDemoMode, boiler, session, threadExecutor, postExecutionThread)
        )

        /** The voucher question: "Yes" turns the session's voucher switch on and leads to the voucher's screen. */
        @Provides
        fun provideAskForSrcLiteVoucherPresenter(
            activity: SrcLiteActivity,
            session: SrcliteSessionRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = AskForSrcLiteVoucherPresenter(
            activity.deviceType,
            ConfigureSrcLiteVoucherFlowUseCase(threadExecutor, postExecutionThread),
            SetSrcVoucherEnabledUseCase(session, threadExecutor, postExecutionThread)
        )

        /**
         * The voucher view model combines voucher handling against the backend, an internet check
         * and the device-key download. The demo-mode flag is passed to the voucher and internet
         * use cases.
         */
        @Provides
        fun provideSrcLiteVoucherViewModel(
            activity: SrcLiteActivity,
            session: SrcliteSessionRepository,
            backendRepository: NetworkBackendRepository,
            limasService: LimasService,
            @Named("encryptedPreferences") deviceKeys: SharedPreferences,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ): SrcLiteVoucherViewModel {
            val licenses = LicenseRepositoryImpl(
                LicenseApiImpl(activity),
                DeviceKeyApiImpl(LimasRepositoryImpl(limasService)),
                activity,
                deviceKeys
            )
            // The !! throws NullPointerException if the activity returns no ConnectivityManager,
            // which fails the injection of the voucher screen.
            val connectivity = ConnectivityInternetRepository(activity.getSystemService(ConnectivityManager::class.java)!!)
            return SrcLiteVoucherViewModel(
                DeviceType.HMUMASTER,
                SrcLiteVoucherUseCase(activity.isDemoMode, session, backendRepository, threadExecutor, postExecutionThread),
                InternetAvailabilityUseCase(activity.isDemoMode, connectivity, threadExecutor, postExecutionThread),
                DownloadDeviceKeyUseCase(licenses, threadExecutor, postExecutionThread)
            )
        }
    }
}

/** The question's presenter, with the commissioning's result that the screen was opened with. */
@Module
internal object StartClimateSensorCommissioningModule {
    /**
     * getFinishResult is read from the fragment when Dagger builds the dialog, so the result is
     * fixed at injection time. It does not follow later changes on the fragment.
     */
    @Provides
    fun provideResultDialogFragment(
        fragment: LiteCommissioningFinishFragment,
        activity: SrcLiteActivity,
        session: SrcliteSessionRepository,
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread
    ) = ResultDialogFragment(
        fragment.getFinishResult(),
        activity.deviceType,
        SaveSrcCommissioningUseCase(session, threadExecutor, postExecutionThread)
    )
}
