package com.example

/**
 * Interface for injecting dependencies into an [InjectionTarget].
 */
interface ViewInjector {

    /**
     * Injects dependencies into the given target.
     *
     * @param target The instance into which dependencies should be injected.
     */
    fun inject(target: InjectionTarget)
}
