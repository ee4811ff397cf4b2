package com.example

import android.content.Context
import com.google.gson.Gson
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import com.zenbetor.vizard.presentation.view.deviceConnection.impl.DeviceConnectionFragment
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector

/** The screens that connect [CommissioningActivity]'s run to the device and its network. */
@Module
internal abstract class NetworkScreensModule {

    @ContributesAndroidInjector
    abstract fun deviceConnectionFragment(): DeviceConnectionFragment

    @ContributesAndroidInjector
    abstract fun qrPasswordScannerFragment(): QrPasswordScannerFragment

    @ContributesAndroidInjector
    abstract fun connectivitySettingsFragment(): ConnectivitySettingsFragment

    companion object {
        @Provides
        fun provideDeviceConnectionPresenter(activity: CommissioningActivity) = DeviceConnectionPresenter(activity.deviceType)

        /** The storage's (EMCU) LAN settings: read, switched on or off, and its addresses written. */
        @Provides
        fun provideConnectivitySettingsPresenter(
            activity: CommissioningActivity,
            repository: PowerGridRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = ConnectivitySettingsPresenter(
            activity.deviceType,
            EmcuStatusUseCase(repository, threadExecutor, postExecutionThread),
            EmcuCommunicationUseCase8(repository, threadExecutor, postExecutionThread),
            SendEmcuParameterUseCase(repository, threadExecutor, postExecutionThread)
        )

        /** The scanned gateway credentials are kept in `gateway_data`, as AppModule keeps them. */
        @Provides
        fun provideQrPasswordScannerViewModel(
            activity: CommissioningActivity,
            context: Context,
            networkGateway: NetworkGateway,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = QrPasswordScannerViewModel(
            activity.deviceType,
            GatewayStatusUseCase(
                GatewayDataRepository(networkGateway, context.getSharedPreferences("gateway_data", Context.MODE_PRIVATE), Gson()),
                threadExecutor,
                postExecutionThread
            )
        )
    }
}
