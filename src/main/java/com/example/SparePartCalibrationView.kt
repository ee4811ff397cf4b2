package com.example

/** The spare part's calibration screen; it goes on through its wizard ([WizardNavigator.onNext]). */
interface SparePartCalibrationView : WizardNavigator {
    fun showCalibrationStarted()

    fun showResult(result: CalibrationResult)
}
