package com.example

import android.content.Context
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

    @ContributesAndroidInjector(modules = [Details::class])
    abstract fun configurationFileFragment(): ConfigurationFileFragment

    /** The file's details as a commissioning run shows them ([CloudScreensModule]). */
    @Module
    object Details {
        @Provides
        fun provideConfigurationFileViewModel(
            context: Context,
            backendRepository: NetworkBackendRepository,
            globalSettingsRepository: GlobalSettingsRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = CloudScreensModule.provideConfigurationFileViewModel(
            context, backendRepository, globalSettingsRepository, threadExecutor, postExecutionThread
        )
    }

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
