package com.example

import dagger.android.DispatchingAndroidInjector

/**
 * A feature module that [BaseApplication] installs: [title] is the class name of its
 * [BaseModuleInjector].
 */
interface ModuleWithTitle {
    val title: String
}

/**
 * Builds a feature module's injection for the application and hands out its injector.
 */
abstract class BaseModuleInjector {
    abstract fun inject(application: BaseApplication)

    abstract fun injector(): DispatchingAndroidInjector<Any>
}

/**
 * The app's base module, installed on start.
 */
object BaseFeatureModule : ModuleWithTitle {
    override val title: String = BaseModuleInjectorImpl::class.java.name
}

/**
 * Injector of the base module: the activities and fragments of [ApplicationComponent].
 */
class BaseModuleInjectorImpl : BaseModuleInjector() {
    private lateinit var application: BaseApplication

    override fun inject(application: BaseApplication) {
        this.application = application
    }

    override fun injector(): DispatchingAndroidInjector<Any> = application.dispatchingAndroidInjector
}
