package com.example

import android.content.Context
import com.google.gson.Gson
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import com.zenbetor.vizard.presentation.view.finish.FinishPresenter
import com.zenbetor.vizard.presentation.view.finish.impl.FinishFragment
import com.zenbetor.vizard.presentation.view.manualPattern.impl.ManualPatternFragment
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector

/** The wizard screens that [CommissioningActivity] injects, with the run's session. */
@Module
internal abstract class CommissioningScreensModule {

    @ContributesAndroidInjector
    abstract fun finishFragment(): FinishFragment

    @ContributesAndroidInjector
    abstract fun manualPatternFragment(): ManualPatternFragment

    @ContributesAndroidInjector
    abstract fun askForAdditionalFragment(): AskForAdditionalFragment

    companion object {
        /** The run's wizard state, in the training mode's own session file. */
        @Provides
        fun provideWizardRepository(activity: CommissioningActivity): WizardRepository {
            val name = activity.getString(if (activity.isDemoMode) R.string.demo_shared_session else R.string.shared_session)
            return SharedPreferencesSessionStore(activity.getSharedPreferences(name, Context.MODE_PRIVATE), Gson())
        }

        /** The question whether to set up the run's device (its installation) after the commissioning. */
        @Provides
        fun provideDeviceSetupPresenter(activity: CommissioningActivity) = DeviceSetupPresenter(activity, activity.deviceType)

        @Provides
        fun provideFinishPresenter(
            wizardRepository: WizardRepository,
            dataStore: DataStoreRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = FinishPresenter(wizardRepository, DeviceReportSaveUseCase(dataStore, threadExecutor, postExecutionThread))
    }
}
