package com.example

import com.zenbetor.vizard.feature.viplan.base.ViPlanActivity
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import dagger.Binds
import dagger.Module
import dagger.Subcomponent
import dagger.android.AndroidInjector

/**
 * Injects [ViPlanActivity] (a ViPlan run) and the commissioning run's screens it shows: the modules
 * of [CommissioningActivitySubcomponent], the run's activity being the ViPlan one.
 */
@PerScreen
@Subcomponent(modules = [
    ViPlanActivitySubcomponent.ViPlanRun::class,
    CommissioningScreensModule::class, SparePartScreensModule::class,
    CloudScreensModule::class, HeatPumpScreensModule::class,
    WizardBScreensModule::class, NetworkScreensModule::class,
    NavigatorScreensModule::class, DemoRunModule::class,
    BasicConfigurationScreensModule::class, WizardAScreensModule::class, CascadeScreensModule::class,
    EnergyScreensModule::class, SelfTestScreensModule::class, HeatingScreensModule::class, DhwScreensModule::class,
    SchemeScreensModule::class, ReactiveScreensModule::class, StorageScreensModule::class, FlowScreensModule::class,
    Report2ScreensModule::class, Report4ScreensModule::class,
])
interface ViPlanActivitySubcomponent : AndroidInjector<ViPlanActivity> {
    @Subcomponent.Factory
    interface Factory : AndroidInjector.Factory<ViPlanActivity>

    @Module
    abstract class ViPlanRun {
        @Binds
        abstract fun commissioningActivity(activity: ViPlanActivity): CommissioningActivity
    }
}
