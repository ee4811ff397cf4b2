package com.example

import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector

/** The storage's (EMCU) energy and grid screens that [CommissioningActivity] injects. */
@Module
internal abstract class EnergyScreensModule {

    @ContributesAndroidInjector
    abstract fun photovoltaicsAndBatteryFragment(): PhotovoltaicsAndBatteryFragment

    companion object {
        /** The photovoltaics and battery settings on the inverter's values. */
        @Provides
        fun providePhotovoltaicsAndBatteryPresenter(
            activity: CommissioningActivity,
            powerGrid: PowerGridRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = PhotovoltaicsAndBatteryPresenter(
            activity.deviceType,
            GetPhotovoltaicsAndBatteryUseCase(powerGrid, threadExecutor, postExecutionThread),
            SaveElectricalEnergySystemPhotovoltaicLimitationUseCase(powerGrid, threadExecutor, postExecutionThread),
            SaveElectricalEnergySystemPhotovoltaicConfigurationUseCase(powerGrid, threadExecutor, postExecutionThread),
            SavePhotovoltaicsActivePowerLimitationUseCase(powerGrid, threadExecutor, postExecutionThread),
            GetBatteryPacksUseCase(powerGrid, threadExecutor, postExecutionThread),
            GetInstallationWizardInProgressUseCase(powerGrid, threadExecutor, postExecutionThread),
            SaveRemoteLimitValueDemandSideManagementUseCase(powerGrid, threadExecutor, postExecutionThread),
        )
    }
}

/** The SRC Lite run's screens of this part that [com.zenbetor.vizard.presentation.view.base.impl.SrcLiteActivity] injects. */
@Module
internal abstract class EnergySrcLiteScreensModule {

    @ContributesAndroidInjector
    abstract fun batteryPlacementFragment(): BatteryPlacementFragment
}
