package com.example

import android.content.Context
import com.google.gson.Gson
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CascadeCommissioningActivity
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

/** The screens of a cascade's commissioning that [CascadeCommissioningActivity] injects. */
@Module
internal abstract class CascadeCommissioningScreensModule {

    @ContributesAndroidInjector
    abstract fun cascadeSystemPreviewFragment(): CascadeSystemPreviewFragment

    companion object {
        /**
         * The cascade's devices read from the main controller's bus topology, with how their
         * commissioning went as the cascade's session keeps it.
         */
        @Provides
        fun provideCascadeSystemPreviewViewModel(
            activity: CascadeCommissioningActivity,
            mainEcu: VizardValueRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ): CascadeSystemPreviewViewModel {
            val session = activity.getSharedPreferences(activity.getString(R.string.cascade_session), Context.MODE_PRIVATE)
            val sessionRepository = CommissioningSessionStore(session, Gson(), SharedPreferencesSessionStore(session, Gson()))
            return CascadeSystemPreviewViewModel(
                activity.deviceType,
                CascadeSystemPreviewItemsFactory(),
                GetDeviceEcuMatrixUseCase(mainEcu, activity.deviceType, threadExecutor, postExecutionThread),
                ObserveSessionUseCase(sessionRepository, threadExecutor, postExecutionThread)
            )
        }
    }
}
