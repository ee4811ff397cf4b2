package com.example

import com.zenbetor.vizard.domain.WizardScreen

/**
 * The view of a wizard step's screen; a screen implements the members its presenter calls, the
 * others do nothing.
 */
interface WizardView2 : BaseView {
    fun navigateTo(screen: WizardScreen) {}
    fun setTestRunning(running: Boolean) {}
    fun onResume()
    fun showError() {}
    fun showMessage(stringId: Int) {}
    fun showAskForFilling() {}
    fun showSuccess() {}
    fun showFailure() {}
    fun showSkip() {}
    fun refresh() {}

    /** Starts the time a running test may take ([selectionTimeout] ms); past it the user is notified. */
    fun startTimeout(selectionTimeout: Int) {}
    fun cancelTimeout() {}
    fun hideProgress()

    fun showItems(items: List<ConfigurationListViewAdapter.Item>) {}

    fun showPage(page: Int) {}

    /**
     * Receives both the raw current value and a separate integer value for display.
     */
    fun showMeasurement(currentValue: Double, displayValue: Int) {}
    /**
     * Passes the minimum pressure and whether it is the standard default, alongside the deviation.
     */
    fun showPressureDeviation(
        minimumPressure: Double,
        isStandardMinimumPressureDefault: Boolean,
        pressureDeviation: FlueGasSensorCheckViewModel.PressureDeviation,
    ) {}
}
