package com.example

import com.zenbetor.vizard.presentation.view.askForReboot.impl.AskForRebootFragment
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector

/** The question and action-required screens of the wizard that [CommissioningActivity] injects. */
@Module
internal abstract class WizardBScreensModule {

    @ContributesAndroidInjector
    abstract fun actionRequiredFragment(): ActionRequiredFragment

    @ContributesAndroidInjector
    abstract fun askForRebootFragment(): AskForRebootFragment

    @ContributesAndroidInjector
    abstract fun askFuelCellFragment(): AskFuelCellFragment

    @ContributesAndroidInjector(modules = [StartupRoutineQuestion::class])
    abstract fun askStartupRoutineFragment(): AskStartupRoutineFragment

    @ContributesAndroidInjector(modules = [ChangeConfigurationQuestion::class])
    abstract fun askForChangeConfigurationFragment(): AskForAskForChangeConfigurationFragment

    companion object {
        @Provides
        fun provideAskForRebootPresenter(activity: CommissioningActivity) = AskForRebootPresenter(activity.deviceType)

        @Provides
        fun provideAskFuelCellPresenter(activity: CommissioningActivity) = AskFuelCellPresenter(activity.deviceType)
    }

    @Module
    object StartupRoutineQuestion {
        @Provides
        fun providePresenter(activity: CommissioningActivity) = ProceedQuestionPresenter(activity.deviceType, "ask_startup_routine_screen")
    }

    @Module
    object ChangeConfigurationQuestion {
        @Provides
        fun providePresenter(activity: CommissioningActivity) = ProceedQuestionPresenter(activity.deviceType, "ask_for_change_configuration_screen")
    }
}
