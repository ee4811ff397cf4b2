/*
 * Gives the self-test run's connection screens their presenters by handing the SelfTestActivity,
 * repository and threads to the factory functions of NetworkScreensModule and FlowScreensModule.
 * These screens therefore get the same presenters those modules build for other flows. The
 * bindings of ConnectionScreensModule are included alongside.
 */
package com.example

import com.zenbetor.vizard.presentation.view.base.impl.SelfTestActivity
import dagger.Module
import dagger.Provides

/**
 * The connection screens of a self-test run ([SelfTestActivity]) before its preparation: the reboot
 * into access-point mode, the inverter's QR code and the connected inverter.
 */
@Module(includes = [ConnectionScreensModule::class])
internal abstract class SelfTest3ScreensModule {

    companion object {
        @Provides
        fun provideDeviceConnectionPresenter(activity: SelfTestActivity) =
            NetworkScreensModule.provideDeviceConnectionPresenter(activity)

        /**
         * Only the activity is specific to this run; the repository and threads pass through
         * unchanged.
         */
        @Provides
        fun provideQrConnectionPresenter(
            activity: SelfTestActivity,
            commonRepository: CommonCommunicationRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = FlowScreensModule.provideQrConnectionPresenter(activity, commonRepository, threadExecutor, postExecutionThread)

        @Provides
        fun provideDeviceConnectedPresenter(
            activity: SelfTestActivity,
            commonRepository: CommonCommunicationRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = FlowScreensModule.provideDeviceConnectedPresenter(activity, commonRepository, threadExecutor, postExecutionThread)
    }
}
