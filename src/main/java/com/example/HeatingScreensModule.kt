/*
 * Dagger wiring for the heating circuit setup screen and the heat curve screen. It declares two
 * generated fragment injectors, plus companion providers that build HeatingCircuitSetupPresenter
 * and HeatingCurvePresenter mostly from use cases over the runDevice boiler repository. Each use
 * case is created new per provision on the shared executors.
 */
package com.example

import android.content.Context
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import javax.inject.Named

/** The heating circuits' setup screens (CONFIGURATION_HEATING_CIRCUIT_1..4) and the heat curve they open (HEAT_CURVE) that [CommissioningActivity] injects. */
@Module
internal abstract class HeatingScreensModule {

    /**
     * No extra modules here, so the fragment's dependencies come from the parent graph and the
     * companion providers.
     */
    @ContributesAndroidInjector
    abstract fun heatingConfigurationFragment(): HeatingConfigurationFragment

    /**
     * provideHeatingCurvePresenter below is this module's binding for HeatingCurvePresenter, the
     * presenter type HeatCurveFragment is declared with.
     */
    @ContributesAndroidInjector
    abstract fun heatCurveFragment(): HeatCurveFragment

    /**
     * Besides the device type and the Context, the setup presenter gets ten use cases in a fixed
     * order: eight over the runDevice boiler, the wizard-in-progress check over the common
     * repository, and SaveLocalTimeScheduleUseCase over the local store rather than the device.
     * The heat curve presenter needs neither activity nor device type.
     */
    companion object {
        /** A heating circuit's name, setpoints, flow and pump limits, summer saving, control strategy and cooling thresholds on the device. */
        @Provides
        fun provideHeatingCircuitSetupPresenter(
            activity: CommissioningActivity,
            @Named("runDevice") boiler: HmuCommunicationRepository,
            @Named("runDevice") common: CommonCommunicationRepository,
            store: LocalTimeScheduleStore,
            context: Context,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = HeatingCircuitSetupPresenter(
            activity.deviceType,
            SaveTemperatureSetpointUseCase(boiler, threadExecutor, postExecutionThread),
            SetHmuCommandUseCase(boiler, threadExecutor, postExecutionThread),
            HmuRequestUseCase(boiler, threadExecutor, postExecutionThread),
            HmuQueryUseCase(boiler, threadExecutor, postExecutionThread),
            SaveLocalTimeScheduleUseCase(store, threadExecutor, postExecutionThread),
            HmuCommandUseCase2(boiler, threadExecutor, postExecutionThread),
            HmuCommunicationUseCase11(boiler, threadExecutor, postExecutionThread),
            DeviceCommunicationUseCase(boiler, threadExecutor, postExecutionThread),
            GetConfigurationUseCase(boiler, activity.deviceType, threadExecutor, postExecutionThread),
            GetInstallationWizardInProgressUseCase(common, threadExecutor, postExecutionThread),
            context
        )

        /** A circuit's heat curve on the device's values. */
        @Provides
        fun provideHeatingCurvePresenter(
            @Named("runDevice") boiler: HmuCommunicationRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = HeatingCurvePresenter(
            SaveZoneLimitsUseCase(boiler, threadExecutor, postExecutionThread),
            HmuMeasurementsUseCase(boiler, threadExecutor, postExecutionThread),
            GetUnitsAndFormatsUseCase(boiler, threadExecutor, postExecutionThread)
        )
    }
}
