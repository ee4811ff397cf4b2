/*
 * Wires the system scheme screen for Dagger. It generates an injector for SystemSchemeFragment and
 * builds that screen's view model from the CommissioningActivity's device type plus use cases over
 * the two "runDevice" repositories. No provider carries a scope annotation, so each injection
 * builds new use case instances.
 */
package com.example

import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import javax.inject.Named

/** The system scheme screen that [CommissioningActivity] injects. */
@Module
internal abstract class SchemeScreensModule {

    /**
     * Dagger generates a subcomponent from this declaration that injects SystemSchemeFragment; the
     * abstract method itself has no body.
     */
    @ContributesAndroidInjector
    abstract fun systemSchemeFragment(): SystemSchemeFragment

    /**
     * HydraulicConfigurationSchemaUseCase and CommonUseCase are built twice below, once for the
     * view model and once inside HydraulicSchemeUseCase, so those are separate instances over the
     * same repositories.
     */
    companion object {
        /** The device's hydraulic scheme, zones' terminals and circuit types with their options, written back on continue. */
        @Provides
        fun provideSystemSchemeViewModel(
            activity: CommissioningActivity,
            @Named("runDevice") boiler: HmuCommunicationRepository,
            @Named("runDevice") common: CommonCommunicationRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = SystemSchemeViewModel(
            activity.deviceType,
            CommonUseCase(common, threadExecutor, postExecutionThread),
            HmuCommunicationUseCase13(boiler, threadExecutor, postExecutionThread),
            GetHydraulicConfigurationUseCase(boiler, threadExecutor, postExecutionThread),
            HydraulicConfigurationSchemaUseCase(boiler, threadExecutor, postExecutionThread),
            HydraulicSchemeUseCase(
                SupportedFeaturesUseCase(boiler, threadExecutor, postExecutionThread),
                HydraulicConfigurationSchemaUseCase(boiler, threadExecutor, postExecutionThread),
                CommonUseCase(common, threadExecutor, postExecutionThread),
                threadExecutor,
                postExecutionThread
            ),
            GetThermostatTerminalFunctionsUseCase(boiler, threadExecutor, postExecutionThread),
            HydraulicConfigurationUseCase(common, boiler, threadExecutor, postExecutionThread),
            HmuCommandUseCase3(boiler, threadExecutor, postExecutionThread),
            HmuCommunicationUseCase6(boiler, threadExecutor, postExecutionThread),
            HmuCommunicationUseCase11(boiler, threadExecutor, postExecutionThread)
        )
    }
}
