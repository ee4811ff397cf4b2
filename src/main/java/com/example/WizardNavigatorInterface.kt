package com.example

import com.zenbetor.vizard.domain.WizardScreen

/**
 * The step callbacks of a wizard screen: a screen's view hands its outcome on through these, and
 * [WizardScreenFragment] passes them to its host activity or moves to another screen.
 */
interface WizardNavigator {
    fun onNext()
    fun onFinished()
    fun onSkip()
    fun onRetry()
    fun onCancel()
    fun navigateTo(screen: WizardScreen, screenNumber: Int, screenCount: Int, vararg params: Any?)
    fun showDialog(url: String, message: String?, showImmediately: Boolean?)
}
