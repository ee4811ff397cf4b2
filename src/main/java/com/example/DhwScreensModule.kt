package com.example

import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import javax.inject.Named

/** The hot water setup screen of the wizard that [CommissioningActivity] injects. */
@Module
internal abstract class DhwScreensModule {

    @ContributesAndroidInjector
    abstract fun dhwConfigurationFragment(): DhwConfigurationFragment

    companion object {
        /** The boiler's hot water settings, read from and written to the boiler. */
        @Provides
        fun provideDhwConfigurationPresenter(
            activity: CommissioningActivity,
            @Named("runDevice") boiler: HmuCommunicationRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = DhwConfigurationPresenter(
            activity.deviceType,
            GetDhwConfigurationUseCase(activity.deviceType, boiler, threadExecutor, postExecutionThread),
            SaveDhwConfigurationUseCase(boiler, threadExecutor, postExecutionThread)
        )
    }
}
