package com.example

import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector

/**
 * The screens that [com.zenbetor.vizard.presentation.view.base.impl.MainActivity] shows, with
 * their view models.
 */
@Module
internal abstract class MainScreensModule {

    @ContributesAndroidInjector
    abstract fun onboardingFragment(): OnboardingFragment

    @ContributesAndroidInjector
    abstract fun userLandingPageFragment(): UserLandingPageFragment

    companion object {
        @Provides
        fun provideOnboardingViewModel(
            settingsRepository: GlobalSettingsRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = OnboardingViewModel(
            SaveDisplayedOnboardingUseCase(settingsRepository, threadExecutor, postExecutionThread),
            OnboardingSteps()
        )

        @Provides
        fun provideUserLandingPagePresenter() =
            UserLandingPagePresenter(IamDialogNavigatorFactory().createNavigator())
    }
}
