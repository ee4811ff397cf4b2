/*
 * Declares wizard view callbacks. Implementers must provide only onPrevious, and every other
 * method has an empty default body that they may override.
 */
package com.example

import com.zenbetor.vizard.domain.WizardScreen

interface BaseView {
    fun onPrevious()

    open fun navigateTo(screen: WizardScreen, unexpectedErrorResult: Int, safetyPrivacySafetyAlertActive: Int, vararg params: Any?) {
    }

    open fun onRetry() {
    }

    open fun onNext() {
    }

    open fun onCancel() {
    }

    open fun onFinished() {
    }

    open fun onSkip() {
    }

    open fun showDialog(url: String, robotChargingModeRunnerResult: String?, path: Boolean?) {
    }
}
