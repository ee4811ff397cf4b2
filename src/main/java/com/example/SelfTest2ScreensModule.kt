/*
 * Registers an injector for RunSelfTestFragment and builds its view model from the
 * SelfTestActivity. The view model gets self-test status, start and report use cases over the
 * power grid repository, demo report use cases and a network check. The session store, demo or
 * shared, is picked once by the activity's demo mode, and that one store goes to both the report
 * generation and the network check.
 */
package com.example

import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import com.zenbetor.vizard.presentation.view.base.impl.SelfTestActivity
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import javax.inject.Named

/** The self-test's running screen that [SelfTestActivity] injects after its start. */
@Module
internal abstract class SelfTest2ScreensModule {

    /**
     * Dagger generates the subcomponent that injects RunSelfTestFragment.
     */
    @ContributesAndroidInjector
    abstract fun runSelfTestFragment(): RunSelfTestFragment

    companion object {
        /**
         * The inverter's self-test as it runs; a passed test's report is kept and the run ends once
         * the device and the network are back (or the run's session is cleared).
         */
        @Provides
        fun provideRunSelfTestViewModel(
            activity: SelfTestActivity,
            powerGrid: PowerGridRepository,
            common: CommonCommunicationRepository,
            @Named("sharedSessionStore") sharedSession: WizardRepository,
            @Named("demoSessionStore") demoSession: WizardRepository,
            reports: DeviceReportSource,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ): RunSelfTestViewModel {
            val session = if (activity.isDemoMode) demoSession else sharedSession
            val sessionState = object : CascadeState {
                // Adapts the chosen session to CascadeState; ignoreElements keeps only the flag
                // stream's completion or error, not its values.
                override fun observeFlag() = session.observeFlag().ignoreElements()
                override fun observeName() = session.observeName()
                override fun saveDeviceNode(node: Int) = session.isStepCompleted(node)
            }
            // The WifiManager is taken from the application context, as Android advises for that
            // service so that no activity is held; each !! throws if its system service is
            // missing.
            val networks = NetworkConnectionDataStore(WifiConnectorImpl(
                activity.applicationContext.getSystemService(WifiManager::class.java)!!,
                activity.getSystemService(ConnectivityManager::class.java)!!
            ))
            return RunSelfTestViewModel(
                activity.deviceType,
                GetSelfTestStatusUseCase(powerGrid, threadExecutor, postExecutionThread),
                InverterSelfTestUseCase(powerGrid, threadExecutor, postExecutionThread),
                GenerateDeviceReportUseCase(session, DeviceReportLoader(powerGrid, threadExecutor, postExecutionThread), threadExecutor, postExecutionThread),
                SendDemoReportUseCase(reports, threadExecutor, postExecutionThread),
                SetDemoReportReadyUseCase(reports, threadExecutor, postExecutionThread),
                WizardNetworkCheckUseCase(FlowState(activity.flowType, null), sessionState, common, networks, threadExecutor, postExecutionThread)
            )
        }
    }
}
