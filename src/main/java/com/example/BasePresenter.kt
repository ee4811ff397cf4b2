package com.example

import com.zenbetor.vizard.domain.WizardScreen

/**
 * Base of the wizard screens' presenters, whose screens show a [View]. The screen
 * ([BasePresenterFragment]) hands it its [wizardScreen] and number, asks whether the step is valid
 * or the last one, and passes its start, resume and pause on.
 */
abstract class BasePresenter<View> {

    lateinit var wizardScreen: WizardScreen

    /** The screen's number in its flow; null until the screen sets it. */
    var screenNumber: Int? = null
        private set

    open val isValid: Boolean
        get() = true

    open val isLast: Boolean
        get() = false

    fun setScreenNumber(screenNumber: Int) {
        this.screenNumber = screenNumber
    }

    /** The key the screen is tracked under. */
    abstract fun getScreenKey(): String

    open fun onStart() {}
    open fun onResume() {}
    open fun onPause() {}
}
