package com.example

import com.zenbetor.vizard.presentation.view.base.impl.SelfTestActivity
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector

/** The self-test's start screen that [SelfTestActivity] injects after its preparation. */
@Module
internal abstract class SelfTestRunScreensModule {

    @ContributesAndroidInjector
    abstract fun startSelfTestFragment(): StartSelfTestFragment

    companion object {
        /** Yes writes the start request to the inverter. */
        @Provides
        fun provideSelfTestPresenter(
            activity: SelfTestActivity,
            powerGrid: PowerGridRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = SelfTestPresenter(activity.deviceType, ActivateSelfTestUseCase(powerGrid, threadExecutor, postExecutionThread))
    }
}
