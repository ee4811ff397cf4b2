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

    companion object {
        @Provides
        fun provideDeviceConnectionPresenter(activity: CommissioningActivity) = DeviceConnectionPresenter(activity.deviceType)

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
