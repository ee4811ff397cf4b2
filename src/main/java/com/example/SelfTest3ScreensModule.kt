package com.example

import com.zenbetor.vizard.presentation.view.base.impl.SelfTestActivity
import com.zenbetor.vizard.presentation.view.deviceConnected.impl.DeviceConnectedFragment
import com.zenbetor.vizard.presentation.view.qrConnection.impl.QrConnectionFragment
import com.zenbetor.vizard.presentation.view.rebootInstructions.impl.RebootInstructionsFragment
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector

/**
 * The connection screens of a self-test run ([SelfTestActivity]) before its preparation: the reboot
 * into access-point mode, the inverter's QR code and the connected inverter.
 */
@Module
internal abstract class SelfTest3ScreensModule {

    @ContributesAndroidInjector
    abstract fun rebootInstructionsFragment(): RebootInstructionsFragment

    @ContributesAndroidInjector
    abstract fun qrConnectionFragment(): QrConnectionFragment

    @ContributesAndroidInjector
    abstract fun deviceConnectedFragment(): DeviceConnectedFragment

    companion object {
        @Provides
        fun provideDeviceConnectionPresenter(activity: SelfTestActivity) =
            NetworkScreensModule.provideDeviceConnectionPresenter(activity)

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
