/*
 * Wires the boiler's zone, tank and time program screens into Dagger. Each abstract method
 * generates an injector for one fragment. The companion's providers build presenters from use
 * cases over the @Named("runDevice") repositories and the LocalTimeScheduleStore. Most presenters
 * also get the device type read from CommissioningActivity when injection happens. No provider is
 * scoped, so each injection builds new use cases.
 */
package com.example

import android.content.Context
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import javax.inject.Named

/** The boiler's heating zone, water tank, time program and time slot screens that [CommissioningActivity] injects. */
@Module
internal abstract class WizardAScreensModule {

    /**
     * Generates a subcomponent for this fragment so that it can be injected with this module's
     * bindings and the activity's.
     */
    @ContributesAndroidInjector
    abstract fun heatingZoneFragment(): HeatingZoneFragment

    /**
     * The water tank presenter it can draw on gets the run device's boiler and common
     * repositories.
     */
    @ContributesAndroidInjector
    abstract fun waterTankFragment(): WaterTankFragment

    /**
     * No module of its own; it draws only on bindings already in the activity's graph.
     */
    @ContributesAndroidInjector
    abstract fun timeProgramDetailsFragment(): TimeProgramDetailsFragment

    /**
     * The time program presenter is built in the companion.
     */
    @ContributesAndroidInjector
    abstract fun timeProgramFragment(): TimeProgramFragment

    /**
     * The schedule editor works only on the locally kept store, with no device repository, and it
     * is not handed the device type. The time program presenter instead reads through a
     * GetLocalTimeScheduleUseCase that also gets the boiler, and it writes with
     * SaveTimeScheduleUseCase on the boiler. The heating zone and water tank presenters each get
     * their own GetInstallationWizardInProgressUseCase on the common repository.
     */
    companion object {
        /** A zone's emitter, flow setpoint, name and heat curve on the boiler's values. */
        @Provides
        fun provideHeatingZonePresenter(
            activity: CommissioningActivity,
            @Named("runDevice") boiler: HmuCommunicationRepository,
            @Named("runDevice") common: CommonCommunicationRepository,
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
            @Named("runDevice") boiler: HmuCommunicationRepository,
            @Named("runDevice") common: CommonCommunicationRepository,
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

        /** The circuit's time program: read from the device, kept in the app while edited, written back. */
        @Provides
        fun provideTimeProgramPresenter(
            activity: CommissioningActivity,
            store: LocalTimeScheduleStore,
            @Named("runDevice") boiler: HmuCommunicationRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = TimeProgramPresenter(
            activity.deviceType,
            GetLocalTimeScheduleUseCase(store, threadExecutor, postExecutionThread, boiler),
            SaveTimeScheduleUseCase(boiler, threadExecutor, postExecutionThread),
            SaveTimeProgramDisplayTypeOrdinalUseCase(store, threadExecutor, postExecutionThread),
            GetTimeProgramDisplayTypeOrdinalUseCase(store, threadExecutor, postExecutionThread),
            SaveLocalTimeScheduleUseCase(store, threadExecutor, postExecutionThread),
            GetUnitsAndFormatsUseCase(boiler, threadExecutor, postExecutionThread),
            GetHydraulicConfigurationUseCase(boiler, threadExecutor, postExecutionThread)
        )
    }
}
