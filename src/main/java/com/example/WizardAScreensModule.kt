package com.example

import android.content.Context
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector

/** The boiler's heating zone, water tank and time slot screens that [CommissioningActivity] injects. */
@Module
internal abstract class WizardAScreensModule {

    @ContributesAndroidInjector
    abstract fun heatingZoneFragment(): HeatingZoneFragment

    @ContributesAndroidInjector
    abstract fun waterTankFragment(): WaterTankFragment

    @ContributesAndroidInjector
    abstract fun timeProgramDetailsFragment(): TimeProgramDetailsFragment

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

        /** The hot water tank's size index, saved to the boiler's object details. */
        @Provides
        fun provideWaterTankPresenter(
            activity: CommissioningActivity,
            boiler: HmuCommunicationRepository,
            common: CommonCommunicationRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = WaterTankPresenter(
            activity.deviceType,
            GetInstallationWizardInProgressUseCase(common, threadExecutor, postExecutionThread),
            HmuCommunicationUseCase7(boiler, threadExecutor, postExecutionThread),
            HmuCommandUseCase(boiler, threadExecutor, postExecutionThread)
        )

        /** A time slot of a day of the time program the app keeps. */
        @Provides
        fun provideScheduleEditorPresenter(
            store: LocalTimeScheduleStore,
            context: Context,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = ScheduleEditorPresenter(
            SaveLocalTimeScheduleUseCase(store, threadExecutor, postExecutionThread),
            GetLocalTimeScheduleUseCase(store, threadExecutor, postExecutionThread),
            context
        )
    }
}
