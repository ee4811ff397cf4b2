package com.example

import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector

/** The heat pump (Vitocal) and cascade screens that [CommissioningActivity] injects. */
@Module
internal abstract class HeatPumpScreensModule {

    @ContributesAndroidInjector
    abstract fun askHeatPumpFragment(): AskHeatPumpFragment

    companion object {
        @Provides
        fun provideAskHeatPumpPresenter(
            activity: CommissioningActivity,
            sessionRepository: CommissioningSessionRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = AskHeatPumpPresenter(activity.deviceType, SaveChecklistHeatPumpModuleUseCase(sessionRepository, threadExecutor, postExecutionThread))
    }
}
