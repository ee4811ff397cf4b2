package com.example

import dagger.BindsInstance
import dagger.Component
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Singleton

/**
 * The application's component: it injects [BaseApplication] and, through the injectors that
 * [ActivityBindingModule] contributes, the activities and their fragments.
 */
@Singleton
@Component(modules = [AndroidSupportInjectionModule::class, ApplicationModule::class, AppModule::class, RepositoryModule::class,
    LimasApiFactory::class, ActivityBindingModule::class])
interface ApplicationComponent {

    fun inject(application: BaseApplication)

    /** Loads the diagnostic stack's set-up (its resources, the D-PDU API ini) from the given assets. */
    fun otxSetupUseCase(): OtxSetupUseCase

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance application: BaseApplication): ApplicationComponent
    }
}

/**
 * Hands [BaseApplication] the factory of its component.
 */
object ApplicationComponentProvider {
    fun factory(): ApplicationComponent.Factory = DaggerApplicationComponent.factory()
}
