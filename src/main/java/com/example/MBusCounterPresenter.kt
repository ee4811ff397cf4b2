/*
 * Presenter for the M-Bus counter screen that loads an ExchangeMeterConfig, lets the user toggle
 * the grid exchange meter in it, and saves it before moving on. observeInstallationWizard starts
 * the flow: if no installation wizard is in progress, it loads the config into functionMatrix and
 * updates the view. Toggling and saving both act on that stored config and do nothing while it is
 * still null.
 */
package com.example

import com.example.ExchangeMeterConfig.ExchangeMeter
import com.example.RadioListAdapter.Quantity

internal class MBusCounterPresenter(
    private val deviceType: DeviceType2,
    private val getInstallationWizardInProgressUseCase: GetInstallationWizardInProgressUseCase,
    private val getDeviceUseCase: CommonUseCase,
    private val getMBusCounterUseCase: HmuDataUseCase,
    private val saveMBusCounterUseCase: SendHmuParameterUseCase3
) : BasePresenter<MonitoringView>() {

    private val screenName = "m_bus_screen"

    /**
     * Null until loadMBusCounterState succeeds, then changed in place by updateGridExchangeMeter
     * and passed to saveMBusCounterUseCase on save.
     */
    private var functionMatrix: ExchangeMeterConfig? = null

    private fun loadMBusCounterState() {
        // The grid-meter flag goes to setLoading for every device type except
        // VITOVALOR_STANDALONE, which gets it through setEnabled instead.
        getMBusCounterUseCase.execute(
            onSuccess = {
                this.functionMatrix = it
                val gridExchangeMeter = it.exchangeMeters.contains(ExchangeMeter.GRID_EXCHA_METER)
                if (deviceType != DeviceType2.VITOVALOR_STANDALONE) {
                    view.clearError()
                    view.setLoading(gridExchangeMeter)
                } else {
                    view.setEnabled(gridExchangeMeter)
                }
            }
        )
    }

    /**
     * Tracks the continue-button event first; if the config has not loaded yet, nothing is saved
     * and no next screen opens.
     */
    fun loadScreen() {
        resetDeviceSession()
        saveAndSkipMBusCounter()
    }

    fun observeInstallationWizard() {
        getInstallationWizardInProgressUseCase.execute(
            onError = ::showUnexpectedError,
            onSuccess = {
                if (isInstallationWizardInProgress(it)) {
                    handleNotInCommissioning()
                } else {
                    loadMBusCounterState()
                }
            }
        )
    }

    /**
     * Only successful completion opens the next screen for deviceType; a failed save goes to
     * skipScreen instead. Returns null when functionMatrix is null.
     */
    fun saveAndSkipMBusCounter() = functionMatrix?.run {
        execute(
            saveMBusCounterUseCase,
            this,
            onError = ::skipScreen,
            onComplete = { openNextScreen(deviceType) }
        )
    }

    /**
     * Quantity.ONE adds the grid meter and any other value removes it. The result is the
     * collection's own add or remove result, or null when the config is not loaded.
     */
    fun updateGridExchangeMeter(selectedIndex: Quantity): Boolean? {
        return when (selectedIndex) {
            Quantity.ONE -> functionMatrix?.exchangeMeters?.add(ExchangeMeter.GRID_EXCHA_METER) //add to matrix
            else -> functionMatrix?.exchangeMeters?.remove(ExchangeMeter.GRID_EXCHA_METER) //remove from matrix
        }
    }

    // Loads the device first, then reports the failure
    private fun skipScreen(error: Throwable) {
        // The save error is shown only from the device call's onSuccess.
        getDeviceUseCase.execute(onSuccess = { showUnexpectedError(error) })
    }

    fun resetDeviceSession() {
        AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.MBusContinueButton.track()
    }

    override fun getScreenName(): String = screenName
}
