/*
 * Wires the basic configuration screen into Dagger: an injector is generated for
 * BasicConfigurationFragment, and the companion supplies a ConfigurationStore and a
 * BasicConfigurationPresenter. The presenter reaches the run's device through the hmu and common
 * repositories bound under "runDevice", and takes its device type from the injecting
 * CommissioningActivity. Most of its use cases are built once, together with the presenter. The
 * ones passed as lambdas are built anew each time the presenter invokes the lambda. These lambda
 * use cases are the ones that write to the boiler through hmu, such as SaveBuildingTypeUseCase and
 * SaveCountryUseCase.
 */
package com.example

import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import com.zenbetor.vizard.presentation.view.basicConfiguration.impl.BasicConfigurationFragment
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import javax.inject.Named

/** The boiler's basic configuration screen that [CommissioningActivity] injects. */
@Module
internal abstract class BasicConfigurationScreensModule {

    /**
     * Dagger generates a subcomponent that injects BasicConfigurationFragment, so the fragment
     * gets the presenter and store provided below.
     */
    @ContributesAndroidInjector
    abstract fun basicConfigurationFragment(): BasicConfigurationFragment

    companion object {
        /** The country picked for the device (the country list's), until the screen has written it. */
        @Provides
        @PerScreen
        fun provideCountryProvider(): ConfigurationStore = DefaultConfigurationStore()

        /** The basic configuration read from and written to the boiler. */
        @Provides
        fun provideBasicConfigurationPresenter(
            activity: CommissioningActivity,
            @Named("runDevice") hmu: HmuCommunicationRepository,
            @Named("runDevice") common: CommonCommunicationRepository,
            globalSettings: GlobalSettingsRepository,
            sessionRepository: CommissioningSessionRepository,
            countryProvider: ConfigurationStore,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = BasicConfigurationPresenter(
            activity,
            activity.deviceType,
            GetDeviceAndHeatingTypeUseCase(hmu, activity.deviceType, threadExecutor, postExecutionThread),
            LoadBasicConfigurationUseCase(threadExecutor, postExecutionThread, hmu, GetVitodens200NABasicConfigurationUseCase(hmu)),
            SaveDeviceTimeUseCase(common, threadExecutor, postExecutionThread),
            { SaveBuildingTypeUseCase(hmu, threadExecutor, postExecutionThread) },
            SaveLanguageUseCase(common, threadExecutor, postExecutionThread),
            SaveUnitsAndFormatsUseCase(common, threadExecutor, postExecutionThread),
            SaveDeviceDateUseCase(common, threadExecutor, postExecutionThread),
            GetInstallationWizardInProgressUseCase(common, threadExecutor, postExecutionThread),
            GetDeviceDateAndTimeUseCase(common, threadExecutor, postExecutionThread),
            { SaveGasTypeUseCase(hmu, threadExecutor, postExecutionThread) },
            { SaveRegulationModeUseCase(hmu, threadExecutor, postExecutionThread) },
            { SaveExhaustPipeTypeUseCase(hmu, threadExecutor, postExecutionThread) },
            { SaveExhaustPipeLengthUseCase(hmu, threadExecutor, postExecutionThread) },
            SaveDaylightSavingTimeActiveUseCase(common, threadExecutor, postExecutionThread),
            { SaveIncreasedReturnTemperatureSetpointUseCase(hmu, threadExecutor, postExecutionThread) },
            { SaveServiceEngineerUseCase(hmu, threadExecutor, postExecutionThread) },
            ContractorFetchUseCase(globalSettings, threadExecutor, postExecutionThread),
            AdditionalInfoUseCase(sessionRepository, threadExecutor, postExecutionThread),
            SaveAdditionalInfoUseCase(sessionRepository, threadExecutor, postExecutionThread),
            { SaveUltraLowNitroOxideStatusActiveUseCase(hmu, threadExecutor, postExecutionThread) },
            { SaveInstallationAltitudeUseCase(hmu, threadExecutor, postExecutionThread) },
            { SaveCountryUseCase(hmu, threadExecutor, postExecutionThread) },
            countryProvider,
            SaveUniversalTimeCoordinatedOffsetUseCase(hmu, threadExecutor, postExecutionThread)
        )
    }
}
