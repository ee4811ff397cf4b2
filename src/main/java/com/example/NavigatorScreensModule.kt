package com.example

import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import com.zenbetor.vizard.presentation.view.displaySelection.impl.DisplaySelectionFragment
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector

/**
 * The first screen of a boiler's run that the wizard's navigator opens in each [CommissioningActivity]
 * (commissioning, cascade, SRC Lite, self-test, registration): its display.
 */
@Module
internal abstract class NavigatorScreensModule {

    @ContributesAndroidInjector(modules = [DisplaySelection::class])
    abstract fun displaySelectionFragment(): DisplaySelectionFragment

    @Module
    object DisplaySelection {
        @Provides
        fun providePresenter(fragment: DisplaySelectionFragment) =
            DisplaySelectionPresenter((fragment.requireActivity() as CommissioningActivity).deviceType)
    }
}
