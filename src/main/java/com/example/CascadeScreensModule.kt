package com.example

import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector

/** The energy meter's wiring scheme screens that [CommissioningActivity] injects. */
@Module
internal abstract class CascadeScreensModule {

    @ContributesAndroidInjector
    abstract fun wiringSchemeManualFragment(): WiringSchemeManualFragment

    companion object {
        @Provides
        fun provideWiringSchemeLegendAdapter() = WiringSchemeLegendAdapter()
    }
}
