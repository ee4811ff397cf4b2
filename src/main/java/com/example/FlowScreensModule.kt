/*
 * A Dagger module for the commissioning wizard: it lets the Android injector build two fragments
 * and provides four presenters. Each presenter is wired with use cases built on the run's
 * repositories and on the shared thread executor and post-execution thread. Each presenter takes
 * what it needs from the injected CommissioningActivity (its device type, demo mode or system
 * services), so these bindings resolve only in a graph that has that activity. The connection
 * screens come from the included module.
 */
package com.example

import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import com.zenbetor.vizard.presentation.view.askFor.impl.AskForFragment
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import javax.inject.Named

/**
 * The screens of a boiler's commissioning that [CommissioningActivity]'s wizard opens between the
 * others: the reboot into access-point mode, the device's QR code, the connected device, the
 * filling/venting questions and the M-Bus counter.
 */
@Module(includes = [ConnectionScreensModule::class])
internal abstract class FlowScreensModule {

    /**
     * This generates a subcomponent, so the fragment is field-injected when it attaches.
     */
    @ContributesAndroidInjector
    abstract fun askForFragment(): AskForFragment

    @ContributesAndroidInjector
    abstract fun mBusFragment(): MBusFragment

    /**
     * The provider methods carry no scope, so every injection builds a new presenter with new use
     * cases.
     */
    companion object {
        /** The device's access point is joined from its QR code. */
        @Provides
        fun provideQrConnectionPresenter(
            activity: CommissioningActivity,
            @Named("runDevice") commonRepository: CommonCommunicationRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ): QrConnectionPresenter {
            // In demo mode, a demo data store answers the Wi-Fi calls instead of the phone's
            // WifiManager and ConnectivityManager. The !! throws if either system service is
            // missing.
            val networks = if (activity.isDemoMode) DemoWifiConnectionDataStore() else NetworkConnectionDataStore(WifiConnectorImpl(
                activity.applicationContext.getSystemService(WifiManager::class.java)!!,
                activity.getSystemService(ConnectivityManager::class.java)!!
            ))
            // The Wi-Fi and network use cases share one networks store. The reinit use case works
            // on the runDevice repository.
            return QrConnectionPresenter(
                GetWifiEnabledUseCase(networks, threadExecutor, postExecutionThread),
                NetworkConnectionUseCase(networks, threadExecutor, postExecutionThread),
                DeviceConnectionReinitUseCase(commonRepository, threadExecutor, postExecutionThread)
            )
        }

        @Provides
        fun provideDeviceConnectedPresenter(
            activity: CommissioningActivity,
            @Named("runDevice") commonRepository: CommonCommunicationRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = DeviceConnectedPresenter(activity.deviceType, LoadDeviceInfoUseCase(commonRepository, threadExecutor, postExecutionThread))

        /**
         * The presenter gets the wizard-in-progress use case together with the device type.
         */
        @Provides
        fun provideFillVentPresenter(
            activity: CommissioningActivity,
            @Named("runDevice") commonRepository: CommonCommunicationRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = FillVentPresenter(activity.deviceType, GetInstallationWizardInProgressUseCase(commonRepository, threadExecutor, postExecutionThread))

        /**
         * Two runDevice repositories: the common one for the wizard state and common data, and the
         * HMU one for reading and sending HMU parameters.
         */
        @Provides
        fun provideMBusCounterPresenter(
            activity: CommissioningActivity,
            @Named("runDevice") commonRepository: CommonCommunicationRepository,
            @Named("runDevice") hmuRepository: HmuCommunicationRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = MBusCounterPresenter(
            activity.deviceType,
            GetInstallationWizardInProgressUseCase(commonRepository, threadExecutor, postExecutionThread),
            CommonUseCase(commonRepository, threadExecutor, postExecutionThread),
            HmuDataUseCase(hmuRepository, threadExecutor, postExecutionThread),
            SendHmuParameterUseCase3(hmuRepository, threadExecutor, postExecutionThread)
        )
    }
}
