package com.example

import com.zenbetor.vizard.presentation.view.base.impl.MainActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The activities that [ApplicationComponent] injects.
 */
@Module
abstract class ActivityBindingModule {

    @ContributesAndroidInjector
    abstract fun mainActivity(): MainActivity
}
