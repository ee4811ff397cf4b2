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
    ViPlanActivitySubcomponent.ViPlanRun::class, CommissioningRunScreensModule::class, SparePartScreensModule::class,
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
