package com.example

import com.zenbetor.vizard.domain.WizardScreen

interface WizardView2 : BaseView {
    fun navigateTo(screen: WizardScreen)
    fun setTestRunning(running: Boolean)
    fun onResume()
    fun showError()
    fun showMessage(stringId: Int)
    fun showAskForFilling()
    fun hideProgress()
    /**
     * Passes the minimum pressure and whether it is the standard default, alongside the deviation.
     */
    fun showPressureDeviation(
        minimumPressure: Double,
        isStandardMinimumPressureDefault: Boolean,
        pressureDeviation: FlueGasSensorCheckViewModel.PressureDeviation,
    )
}
