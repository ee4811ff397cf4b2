package com.example

import dagger.Module
import dagger.android.ContributesAndroidInjector

/** The self-test run's screens that [com.zenbetor.vizard.presentation.view.base.impl.SelfTestActivity] injects. */
@Module
internal abstract class SelfTestScreensModule {

    @ContributesAndroidInjector
    abstract fun selfTestPreparationFragment(): SelfTestPreparationFragment
}
