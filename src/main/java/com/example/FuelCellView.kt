package com.example

import com.zenbetor.vizard.domain.exception.ReportableException

/**
 * The fuel cell start screen as [FuelCellTestPresenter] drives it: the run's step, power and
 * progress, its errors, and the alarms that remind the user when a timeout is reached.
 */
interface FuelCellView : WizardNavigator {
    fun updateProcessNumber(processNumber: ProcessStep, electricalPower: Int)
    fun setProgress(progress: Int)
    fun showException(exception: ReportableException, tag: String?)
    fun cancelNotification()
    fun onStartRoutineTimeout(timeoutInMillis: Int)
    fun onPowerGenerationTimeout(timeoutInMillis: Int)
}
