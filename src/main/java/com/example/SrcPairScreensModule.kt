package com.example

import com.zenbetor.vizard.presentation.view.base.impl.SrcLiteActivity
import dagger.Module
import dagger.Provides

/**
 * The connection screens of an SRC Lite run ([SrcLiteActivity]): the reboot into access-point mode,
 * the boiler's QR code and the connected boiler, whose continue sets the run's SRC Lite screens up
 * from the boiler ([SrcSetupUseCase]).
 */
@Module(includes = [ConnectionScreensModule::class])
internal abstract class SrcPairScreensModule {

    companion object {
        @Provides
        fun provideDeviceConnectionPresenter(activity: SrcLiteActivity) =
            NetworkScreensModule.provideDeviceConnectionPresenter(activity)

        @Provides
        fun provideQrConnectionPresenter(
            activity: SrcLiteActivity,
            commonRepository: CommonCommunicationRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = FlowScreensModule.provideQrConnectionPresenter(activity, commonRepository, threadExecutor, postExecutionThread)

        @Provides
        fun provideDeviceConnectedPresenter(
            activity: SrcLiteActivity,
            boiler: HmuCommunicationRepository,
            common: CommonCommunicationRepository,
            userRepository: UserRepository2,
            session: SrcliteSessionRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ): DeviceConnectedPresenter {
            return DeviceConnectedPresenter(
                activity.deviceType,
                LoadDeviceInfoUseCase(common, threadExecutor, postExecutionThread),
                SrcLiteScreensModule.provideSrcSetupUseCase(activity, boiler, common, userRepository, session)
            )
        }
    }
}
