package com.example

import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector

/**
 * The ViPlan configuration files that [com.zenbetor.vizard.presentation.view.base.impl.MainActivity]
 * shows: the list to pick from (CHOOSE_CONFIGURATION_FILE) with its filters menu, and the details of
 * the file picked (CONFIGURATION_FILE_DETAILS).
 */
@Module
internal abstract class ConfFileScreensModule {

    @ContributesAndroidInjector
    abstract fun configurationFileFragment2(): ConfigurationFileFragment2

    @ContributesAndroidInjector
    abstract fun filtersBottomMenuFragment(): FiltersBottomMenuFragment

    @ContributesAndroidInjector(modules = [CloudScreensModule.ConfigurationFileDetails::class])
    abstract fun configurationFileFragment(): ConfigurationFileFragment

    companion object {
        /** The user's ViPlan projects from the backend. */
        @Provides
        fun provideConfigurationFilePresenter(
            backendRepository: NetworkBackendRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = ConfigurationFilePresenter(ViplanProjectsUseCase(backendRepository, threadExecutor, postExecutionThread))
    }
}
