/*
 * Registers nine activities with Dagger Android. The module lists one subcomponent per activity
 * and binds each subcomponent's factory into the multibound map keyed by activity class. When an
 * activity is injected, the dispatching injector looks up its exact runtime class in that map and
 * creates the subcomponent with the activity instance. The screen modules that each subcomponent
 * installs decide what that activity and its screens receive.
 */
package com.example

import com.zenbetor.vizard.feature.viplan.base.ViPlanActivity
import com.zenbetor.vizard.presentation.view.base.impl.CascadeCommissioningActivity
import com.zenbetor.vizard.presentation.view.base.impl.InstallationRegistrationActivity
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import com.zenbetor.vizard.presentation.view.base.impl.MainActivity
import com.zenbetor.vizard.presentation.view.base.impl.SelfTestActivity
import com.zenbetor.vizard.presentation.otx.commissioning.OtxCommissioningActivity
import com.zenbetor.vizard.presentation.view.base.impl.SrcLiteActivity
import com.zenbetor.vizard.presentation.view.history.details.impl.HistoryDetailsActivity
import dagger.Binds
import dagger.Module
import dagger.Subcomponent
import dagger.android.AndroidInjector
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

/**
 * The activities that [ApplicationComponent] injects, each through its own screen component.
 */
@Module(subcomponents = [MainActivitySubcomponent::class, CommissioningActivitySubcomponent::class,
    SelfTestActivitySubcomponent::class, CascadeCommissioningActivitySubcomponent::class,
    OtxCommissioningActivitySubcomponent::class, SrcLiteActivitySubcomponent::class,
    InstallationRegistrationActivitySubcomponent::class, HistoryDetailsActivitySubcomponent::class,
    ViPlanActivitySubcomponent::class])
/**
 * Each activity needs both a subcomponent in the list above and a binding here. Without the
 * listing, Dagger cannot resolve the factory at build time; without the binding, injection fails
 * at run time with no factory found.
 */
abstract class ActivityBindingModule {

    @Binds
    @IntoMap
    @ClassKey(MainActivity::class)
    abstract fun mainActivity(factory: MainActivitySubcomponent.Factory): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(CommissioningActivity::class)
    abstract fun commissioningActivity(factory: CommissioningActivitySubcomponent.Factory): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(SelfTestActivity::class)
    abstract fun selfTestActivity(factory: SelfTestActivitySubcomponent.Factory): AndroidInjector.Factory<*>

    /**
     * The key is the exact class. A CascadeCommissioningActivity, though it is a
     * CommissioningActivity, gets this entry rather than the commissioning one, because the lookup
     * uses the runtime class.
     */
    @Binds
    @IntoMap
    @ClassKey(CascadeCommissioningActivity::class)
    abstract fun cascadeCommissioningActivity(factory: CascadeCommissioningActivitySubcomponent.Factory): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(OtxCommissioningActivity::class)
    abstract fun otxCommissioningActivity(factory: OtxCommissioningActivitySubcomponent.Factory): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(SrcLiteActivity::class)
    abstract fun srcLiteActivity(factory: SrcLiteActivitySubcomponent.Factory): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(InstallationRegistrationActivity::class)
    abstract fun installationRegistrationActivity(factory: InstallationRegistrationActivitySubcomponent.Factory): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(HistoryDetailsActivity::class)
    abstract fun historyDetailsActivity(factory: HistoryDetailsActivitySubcomponent.Factory): AndroidInjector.Factory<*>

    /**
     * ViPlanActivity comes from a feature package but is registered in the same way.
     */
    @Binds
    @IntoMap
    @ClassKey(ViPlanActivity::class)
    abstract fun viPlanActivity(factory: ViPlanActivitySubcomponent.Factory): AndroidInjector.Factory<*>
}

/** Injects [HistoryDetailsActivity] (a kept report's page). */
@PerScreen
@Subcomponent(modules = [HistoryDetailsModule::class])
interface HistoryDetailsActivitySubcomponent : AndroidInjector<HistoryDetailsActivity> {
    @Subcomponent.Factory
    interface Factory : AndroidInjector.Factory<HistoryDetailsActivity>
}

/** Injects [OtxCommissioningActivity] (a device's commissioning through the diagnostic stack) and its screens. */
@PerScreen
@Subcomponent(modules = [OtxCommissioningModule::class])
interface OtxCommissioningActivitySubcomponent : AndroidInjector<OtxCommissioningActivity> {
    @Subcomponent.Factory
    interface Factory : AndroidInjector.Factory<OtxCommissioningActivity>
}

/** Injects [SrcLiteActivity] (pairing a ZigBee climate sensor) and its screens. */
@PerScreen
@Subcomponent(modules = [SrcLiteScreensModule::class, EnergySrcLiteScreensModule::class, NavigatorScreensModule::class,
    SrcIdentifiedScreensModule::class, SrcPairScreensModule::class])
/**
 * Five screen modules share this graph, and Dagger rejects two bindings for the same key, so their
 * bindings must not clash.
 */
interface SrcLiteActivitySubcomponent : AndroidInjector<SrcLiteActivity> {
    @Subcomponent.Factory
    interface Factory : AndroidInjector.Factory<SrcLiteActivity>
}

/** Injects [SelfTestActivity] (a storage/inverter's self-test) and its screens. */
@PerScreen
@Subcomponent(modules = [SelfTestScreensModule::class, NavigatorScreensModule::class, SelfTestRunScreensModule::class,
    SelfTest2ScreensModule::class, SelfTest3ScreensModule::class])
/**
 * NavigatorScreensModule is installed here as well as in the SrcLite and cascade subcomponents;
 * each subcomponent builds its own bindings from it.
 */
interface SelfTestActivitySubcomponent : AndroidInjector<SelfTestActivity> {
    @Subcomponent.Factory
    interface Factory : AndroidInjector.Factory<SelfTestActivity>
}

/**
 * Injects [CascadeCommissioningActivity] (a cascade's commissioning) and its screens: its own and, the run's activity
 * being the cascade one, the boiler commissioning's that its wizard walks as [CommissioningActivitySubcomponent]'s.
 */
@PerScreen
@Subcomponent(modules = [CascadeCommissioningScreensModule::class, NavigatorScreensModule::class,
    CascadeCommissioningActivitySubcomponent.CascadeRun::class,
    CommissioningScreensModule::class, CloudScreensModule::class, WizardBScreensModule::class, NetworkScreensModule::class,
    BasicConfigurationScreensModule::class, WizardAScreensModule::class, HeatingScreensModule::class, DhwScreensModule::class,
    SchemeScreensModule::class, FlowScreensModule::class, DemoRunModule::class])
/**
 * CascadeRun's binding serves any of the commissioning modules installed here that ask for a
 * CommissioningActivity.
 */
interface CascadeCommissioningActivitySubcomponent : AndroidInjector<CascadeCommissioningActivity> {
    @Subcomponent.Factory
    interface Factory : AndroidInjector.Factory<CascadeCommissioningActivity>

    /**
     * Installed only in this subcomponent, so only a cascade run has CommissioningActivity bound
     * to the cascade activity.
     */
    @Module
    abstract class CascadeRun {
        @Binds
        abstract fun commissioningActivity(activity: CascadeCommissioningActivity): CommissioningActivity
    }
}

/**
 * Injects [InstallationRegistrationActivity] (an installation's registration) and its screens: its own and the
 * commissioning run's ([CommissioningRunScreensModule]), whose flow the registration's wizard walks.
 */
@PerScreen
@Subcomponent(modules = [RegistrationScreensModule::class, CommissioningRunScreensModule::class])
interface InstallationRegistrationActivitySubcomponent : AndroidInjector<InstallationRegistrationActivity> {
    /**
     * Built with the registration activity as its only bound instance.
     */
    @Subcomponent.Factory
    interface Factory : AndroidInjector.Factory<InstallationRegistrationActivity>
}

/**
 * Injects [MainActivity] and, through [MainScreensModule], the screens it shows.
 */
@PerScreen
@Subcomponent(modules = [MainScreensModule::class, ReportScreensModule::class, SelfTestScreensModule::class,
    ConfFileScreensModule::class])
/**
 * Besides its main screens, MainActivity installs the report, self-test and configuration-file
 * screen modules, so bindings from those modules resolve inside its graph.
 */
interface MainActivitySubcomponent : AndroidInjector<MainActivity> {
    @Subcomponent.Factory
    interface Factory : AndroidInjector.Factory<MainActivity>
}
