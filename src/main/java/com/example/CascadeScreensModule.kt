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

    @ContributesAndroidInjector(modules = [CascadeSystemOverviewModule::class])
    abstract fun cascadeSystemOverviewFragment(): CascadeSystemOverviewFragment

    /** The overview's list: its rows' clicks go to the fragment, its rows stand a margin apart. */
    @Module
    internal class CascadeSystemOverviewModule {
        @Provides
        fun provideCascadeAdapter(fragment: CascadeSystemOverviewFragment) = CascadeAdapter(fragment)

        @Provides
        fun provideMarginItemDecoration(activity: CascadeCommissioningActivity) = MarginItemDecoration(activity)
    }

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
            return CascadeSystemPreviewViewModel(
                activity.deviceType,
                CascadeSystemPreviewItemsFactory(),
                GetDeviceEcuMatrixUseCase(mainEcu, activity.deviceType, threadExecutor, postExecutionThread),
                observeSession(activity, threadExecutor, postExecutionThread),
                SessionUseCase(cascadeSession(activity), threadExecutor, postExecutionThread)
            )
        }

        /** The same devices and commissioning results for the cascade system overview. */
        @Provides
        fun provideCascadeSystemOverviewViewModel(
            activity: CascadeCommissioningActivity,
            mainEcu: VizardValueRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = CascadeSystemOverviewViewModel(
            activity.deviceType,
            activity.resources,
            GetDeviceEcuMatrixUseCase(mainEcu, activity.deviceType, threadExecutor, postExecutionThread),
            observeSession(activity, threadExecutor, postExecutionThread)
        )

        /** The cascade's session as [CascadeCommissioningActivity]'s preferences keep it. */
        private fun observeSession(
            activity: CascadeCommissioningActivity,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ): ObserveSessionUseCase {
            return ObserveSessionUseCase(cascadeSession(activity), threadExecutor, postExecutionThread)
        }

        private fun cascadeSession(activity: CascadeCommissioningActivity): CommissioningSessionRepository {
            val session = activity.getSharedPreferences(activity.getString(R.string.cascade_session), Context.MODE_PRIVATE)
            return CommissioningSessionStore(session, Gson(), SharedPreferencesSessionStore(session, Gson()))
        }
    }
}
