package com.example

import android.content.Context
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector

/** The boiler's heating zone screens that [CommissioningActivity] injects. */
@Module
internal abstract class WizardAScreensModule {

    @ContributesAndroidInjector
    abstract fun heatingZoneFragment(): HeatingZoneFragment

    companion object {
        /** A zone's emitter, flow setpoint, name and heat curve on the boiler's values. */
        @Provides
        fun provideHeatingZonePresenter(
            activity: CommissioningActivity,
            boiler: HmuCommunicationRepository,
            common: CommonCommunicationRepository,
            context: Context,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = HeatingZonePresenter(
            activity.deviceType,
            GetHeatingZoneConfigurationUseCase(boiler, threadExecutor, postExecutionThread),
            SaveTemperatureSetpointUseCase(boiler, threadExecutor, postExecutionThread),
            HmuCommunicationUseCase11(boiler, threadExecutor, postExecutionThread),
            SetHmuCommandUseCase(boiler, threadExecutor, postExecutionThread),
            GetInstallationWizardInProgressUseCase(common, threadExecutor, postExecutionThread),
            SaveZoneLimitsUseCase(boiler, threadExecutor, postExecutionThread),
            context
        )
    }
}
