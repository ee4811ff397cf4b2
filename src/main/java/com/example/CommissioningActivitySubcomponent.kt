package com.example

import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import dagger.Module
import dagger.Subcomponent
import dagger.android.AndroidInjector

/**
 * Injects [CommissioningActivity] (a commissioning or spare-part run) and the wizard screens it
 * shows.
 */
@PerScreen
@Subcomponent(modules = [CommissioningRunScreensModule::class, SparePartScreensModule::class])
interface CommissioningActivitySubcomponent : AndroidInjector<CommissioningActivity> {
    @Subcomponent.Factory
    interface Factory : AndroidInjector.Factory<CommissioningActivity>
}

/**
 * The commissioning run's screens, in each activity whose wizard walks that run (the commissioning,
 * the ViPlan and the installation registration run), the run's activity being a [CommissioningActivity].
 */
@Module(includes = [
    CommissioningScreensModule::class, CloudScreensModule::class, HeatPumpScreensModule::class,
    WizardBScreensModule::class, NetworkScreensModule::class,
    BasicConfigurationScreensModule::class, WizardAScreensModule::class,
    CascadeScreensModule::class, EnergyScreensModule::class,
    NavigatorScreensModule::class, SelfTestScreensModule::class,
    HeatingScreensModule::class, DhwScreensModule::class,
    SchemeScreensModule::class, ReactiveScreensModule::class,
    StorageScreensModule::class, FlowScreensModule::class,
    Report2ScreensModule::class, DemoRunModule::class,
    Report4ScreensModule::class,
])
internal abstract class CommissioningRunScreensModule
