/*
 * Dagger module for the storage's commissioning screens in CommissioningActivity. Four injector
 * bindings let each screen fragment be injected. The companion's providers build the presenters
 * those fragments receive. Each presenter takes the activity's device type and use cases built
 * over the same @Named("runPowerGrid") PowerGridRepository with the shared executors. Several use
 * case types appear in more than one presenter, and each presenter gets its own instances.
 */
package com.example

import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import dagger.Module
import dagger.Provides
import javax.inject.Named
import dagger.android.ContributesAndroidInjector

/** The storage's (EMCU) commissioning screens that [CommissioningActivity] injects: grid code, application, backup supply. */
@Module
internal abstract class StorageScreensModule {

    /**
     * Generates an injector subcomponent for GridCodeFragment, whose presenter comes from
     * provideGridCodePresenter.
     */
    @ContributesAndroidInjector
    abstract fun gridCodeFragment(): GridCodeFragment

    /**
     * Generates an injector subcomponent for SystemApplicationFragment.
     */
    @ContributesAndroidInjector
    abstract fun systemApplicationFragment(): SystemApplicationFragment

    /**
     * Generates an injector subcomponent for BackupPowerSupplyFragment.
     */
    @ContributesAndroidInjector
    abstract fun backupPowerSupplyFragment(): BackupPowerSupplyFragment

    /**
     * Generates an injector subcomponent for TestBackupSupplyFragment, which takes the backup test
     * presenter.
     */
    @ContributesAndroidInjector
    abstract fun testBackupSupplyFragment(): TestBackupSupplyFragment

    /**
     * These providers have no scope annotation, so each injection gets a new presenter with new
     * use cases.
     */
    companion object {
        /** The grid code among the ones the inverter supports. */
        @Provides
        fun provideGridCodePresenter(
            activity: CommissioningActivity,
            @Named("runPowerGrid") powerGrid: PowerGridRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = GridCodePresenter(
            activity.deviceType,
            GridOperatorConfigurationLockUseCase(powerGrid, threadExecutor, postExecutionThread),
            SavePowerGridCodeConfigurationUseCase(powerGrid, threadExecutor, postExecutionThread),
            GetInstallationWizardInProgressUseCase(powerGrid, threadExecutor, postExecutionThread),
            EmcuInfoUseCase(powerGrid, threadExecutor, postExecutionThread),
            SupportedGridCodesUseCase(powerGrid, threadExecutor, postExecutionThread),
        )

        /** The system's application (hybrid, battery, photovoltaic). */
        @Provides
        fun provideSystemApplicationPresenter(
            activity: CommissioningActivity,
            @Named("runPowerGrid") powerGrid: PowerGridRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = SystemApplicationPresenter(
            activity.deviceType,
            EmcuCommunicationUseCase6(powerGrid, threadExecutor, postExecutionThread),
            GetBatteryPacksUseCase(powerGrid, threadExecutor, postExecutionThread),
            SetEmcuCommandUseCase(powerGrid, threadExecutor, postExecutionThread),
        )

        /** The backup power supply's settings. */
        @Provides
        fun provideBackupPowerSupplyPresenter(
            activity: CommissioningActivity,
            @Named("runPowerGrid") powerGrid: PowerGridRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = WizardPowerSupplyScreen(
            activity.deviceType,
            GetBackupPowerSupplyUseCase(powerGrid, threadExecutor, postExecutionThread),
            EmcuCommunicationUseCase6(powerGrid, threadExecutor, postExecutionThread),
            EmcuParameterUseCase(powerGrid, threadExecutor, postExecutionThread),
            SetEmcuCommandUseCase(powerGrid, threadExecutor, postExecutionThread),
            EmcuCommunicationUseCase9(powerGrid, threadExecutor, postExecutionThread),
            SetEmcuRequestUseCase(powerGrid, threadExecutor, postExecutionThread),
            GetInstallationWizardInProgressUseCase(powerGrid, threadExecutor, postExecutionThread),
            BackupBoxTestUseCase(powerGrid, threadExecutor, postExecutionThread),
        )

        /** The backup supply's test on the inverter. */
        @Provides
        fun provideTestBackupSupplyPresenter(
            activity: CommissioningActivity,
            @Named("runPowerGrid") powerGrid: PowerGridRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = TestBackupSupplyPresenter(
            activity.deviceType,
            SetInverterModeUseCase(powerGrid, threadExecutor, postExecutionThread),
            BackupBoxTestUseCase(powerGrid, threadExecutor, postExecutionThread),
        )
    }
}
