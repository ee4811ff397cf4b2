package com.example

/** What [SparePartCalibrationView] shows of the spare part's calibration: not started, its two steps, its end. */
sealed class CalibrationResult {
    object Idle : CalibrationResult()
    /** The spare part's parameter sequence runs. */
    object Progress33 : CalibrationResult()
    /** The sequence has answered. */
    object Progress66 : CalibrationResult()
    object Success : CalibrationResult()
    object Failure : CalibrationResult()
}
