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

/**
 * The SRC Lite run's screens that [SrcLiteActivity] injects, with the run's SRC Lite session. The
 * view models are handed the boiler's controller (`HMUMASTER`), which the sensor is paired with.
 */
@Module
internal abstract class SrcLiteScreensModule {

    @ContributesAndroidInjector
    abstract fun srcLiteVoucherFragment(): SrcLiteVoucherFragment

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

    /** START_SRC_LITE_COMMISSIONING: whether the climate sensor is commissioned now. */
    @ContributesAndroidInjector(modules = [StartClimateSensorCommissioningModule::class])
    abstract fun liteCommissioningFinishFragment(): LiteCommissioningFinishFragment

    companion object {
        /** The SRC Lite configuration (voucher, function, the sensor's QR data) in `srclite_session`. */
        @PerScreen
        @Provides
        fun provideSrcliteSession(context: Context): SrcliteSessionRepository {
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
