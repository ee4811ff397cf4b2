package com.example

import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import dagger.Module
import dagger.Provides

/** The start of a commissioning run in [CommissioningActivity]: its wizard session, with its start date. */
@Module
internal object Report4ScreensModule {

    @Provides
    fun provideStartSessionIfNeededUseCase(
        sessionRepository: WizardRepository,
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread
    ) = StartSessionIfNeededUseCase(sessionRepository, threadExecutor, postExecutionThread)
}
