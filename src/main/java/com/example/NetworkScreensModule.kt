package com.example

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

    companion object {
        @Provides
        fun provideDeviceConnectionPresenter(activity: CommissioningActivity) = DeviceConnectionPresenter(activity.deviceType)
    }
}
