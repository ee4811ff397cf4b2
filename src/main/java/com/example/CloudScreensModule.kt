package com.example

import dagger.Module
import dagger.android.ContributesAndroidInjector

/** The cloud's and the app's own screens that a commissioning run ([CommissioningActivitySubcomponent]) shows. */
@Module
internal abstract class CloudScreensModule {

    @ContributesAndroidInjector
    abstract fun userManualFragment(): UserManualFragment
}
