package com.example

import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import javax.inject.Named

/**
 * The fuel cell's start screen that [CommissioningActivity] injects: the test runs on the fuel
 * cell's values, with the timers kept in the run's session (the start-up and power-generation
 * alarms).
 */
@Module
internal abstract class Report2ScreensModule {

    @ContributesAndroidInjector(modules = [StartFuelCellScreen::class])
    abstract fun startFuelCellFragment(): StartFuelCellFragment

    @Module
    object StartFuelCellScreen {
        /** The product of the run, as the screen reads it for its notification's intent. */
        @Provides
        fun provideDeviceType(activity: CommissioningActivity): DeviceType2 = activity.deviceType

        @Provides
        fun provideFuelCellTestPresenter(
            activity: CommissioningActivity,
            @Named("runDevice") fuelCell: HmuCommunicationRepository,
            @Named("runDevice") common: CommonCommunicationRepository,
            sessionRepository: CommissioningSessionRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = FuelCellTestPresenter(
            activity.deviceType,
            CheckFuelCellRunRequestStatusUseCase(fuelCell, sessionRepository, threadExecutor, postExecutionThread),
            FuelCellStartupPollUseCase(fuelCell, sessionRepository, threadExecutor, postExecutionThread),
            EnableMaintenanceModeUseCase(fuelCell, threadExecutor, postExecutionThread),
            FuelCellTestRunUseCase(fuelCell, sessionRepository, threadExecutor, postExecutionThread),
            CheckFuelCellErrorUseCase(fuelCell, threadExecutor, postExecutionThread),
            PowerGenerationUseCase(fuelCell, sessionRepository, threadExecutor, postExecutionThread),
            CommissioningTimerUseCase(sessionRepository, threadExecutor, postExecutionThread),
            DtcErrorMessageUseCase(common, threadExecutor, postExecutionThread),
            FinishFuelCellRunUseCase(sessionRepository, threadExecutor, postExecutionThread),
            GetWaterFillingDoneUseCase(fuelCell, threadExecutor, postExecutionThread)
        )
    }
}
