package com.example

import com.zenbetor.vizard.domain.exception.ReportableException

/** The fuel cell deairing screen as [FuelCellDeairingPresenter] drives it. */
interface DeairingView : WizardNavigator {
    fun updateTimer(timer: Timeout)
    fun showDeairingCompleted()
    fun showError(exception: ReportableException, message: String?)
}
