package com.example

import android.app.Application
import androidx.work.Configuration
import com.akaita.java.rxjava2debug.RxJava2Debug
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import com.zenbetor.vizard.presentation.release.BuildConfig
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

/**
 * Base class for the application. It is used to initialize classes used across the application, such as analytics trackers and the dependency injection module.
 */
abstract class BaseApplication : Application(), HasAndroidInjector {

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    /**
     * Object of the application component.
     */
    lateinit var applicationComponent: ApplicationComponent

    /**
     * Analytics tracker handed to [AnalyticsFacade].
     */
    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * Runs the app initialization on start.
     */
    @Inject
    lateinit var appInitalizer: AppInitializer

    /**
     * Creates the logging setup installed on start.
     */
    @Inject
    lateinit var loggingFactory: StorageHandle

    /**
     * Worker factory used to configure WorkManager.
     */
    @Inject
    lateinit var workerFactory: WorkerFactory

    /**
     * Application injection first tries the main injector, then each installed module injector.
     */
    override fun androidInjector() = injector

    private val injectors = mutableListOf<DispatchingAndroidInjector<Any>>()
    private val installedModules = mutableSetOf<ModuleWithTitle>()
    private val injector = AndroidInjector<Any> { dispatchInjection(it) }


    /**
     * Creates and installs the injector whose class name is the [ModuleWithTitle.title] of the given module,
     * only if the module hadn't been installed before.
     *
     * @param module The given module.
     */
    private fun installModule(module: ModuleWithTitle) {
        // Installing is idempotent, and a module already in the set is ignored.
        if (module in installedModules) return
        // The title must be a fully qualified class name with a no-argument constructor whose
        // class extends BaseModuleInjector, or this throws.
        val injector = Class.forName(module.title).newInstance() as BaseModuleInjector
        injector.inject(this)
        injectors.add(injector.injector())
        // The module is recorded only after its injector was added, so an install that throws can
        // be tried again.
        installedModules.add(module)
    }

    /**
     * Create an instance of the application component and injects this application with it.
     */
    private fun createApplicationComponent(){
        // This must run before anything reads the injected lateinit fields, or those reads throw.
        applicationComponent = ApplicationComponentProvider.factory().create(this).also { it.inject(this) }
    }

    /**
     * Installs the logger created by [loggingFactory] and registers the app's package.
     */
    private fun initLogging() {
        // isTesting is true only when the build type is exactly "develop".
        Logger.install(loggingFactory.create(isDebug = BuildConfig.DEBUG, isTesting = BuildConfig.BUILD_TYPE.contentEquals("develop")))
        RxJava2Debug.enableRxJava2AssemblyTracking(arrayOf("com.zenbetor.vizard"))
    }

    /**
     * Hands [analytics] to the [AnalyticsFacade].
     */
    private fun initAnalytics() {
        AnalyticsFacade.analytics = analytics
    }

    /**
     * Installs the basic application module
     */
    private fun installBaseModule() {
        installModule(BaseFeatureModule)
    }

    override fun onCreate() {
        super.onCreate()
        createApplicationComponent()
        appInitalizer.initialize()
        initLogging()
        initAnalytics()
        installBaseModule()
        // This runs after injection because workerFactory is injected. Initializing WorkManager a
        // second time throws.
        WorkManager.initialize(
            this, Configuration.Builder()
                .setWorkerFactory(workerFactory).build()
        )
    }

    /**
     * Dispatches the injection operation to the appropriate injector associated with the application, or a module.
     */
    private fun dispatchInjection(instance:Any){
        // The first injector that accepts the instance wins, checked in install order. If none
        // accepts it, this throws.
        if(dispatchingAndroidInjector.maybeInject(instance)) return
        for (injector in injectors) if(injector.maybeInject(instance)) return
        throw IllegalStateException("Injector not found for $instance")
    }
}
