package com.example

import android.content.Context
import com.zenbetor.vizard.presentation.view.base.impl.SrcLiteActivity
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector

/**
 * The SRC Lite identified screen ([SrcLiteIdentifiedFragment]) that [SrcLiteActivity] injects:
 * the climate sensor of the scanned label, from the run's SRC Lite session.
 */
@Module
internal abstract class SrcIdentifiedScreensModule {

    @ContributesAndroidInjector
    abstract fun srcLiteIdentifiedFragment(): SrcLiteIdentifiedFragment

    companion object {
        @Provides
        fun provideWizardViewModel(activity: SrcLiteActivity, session: SrcliteSessionRepository) =
            WizardViewModel(activity.deviceType, session)

        @Provides
        fun provideMarginItemDecoration(context: Context) = MarginItemDecoration(context)
    }
}
