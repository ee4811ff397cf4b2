package com.example

/**
 * The class name is held as a plain string, so moving or renaming ViPlanInjector does not update
 * it.
 */
object ViPlanInjectorLocator : TitleProvider {

    override fun getTitle() = VIPLAN_INJECTOR_CLASS_NAME

    /**
     * Fully qualified name of the ViPlanInjector class
     */
    const val VIPLAN_INJECTOR_CLASS_NAME = "com.zenbetor.vizard.feature.viplan.di.ViPlanInjector"
}
