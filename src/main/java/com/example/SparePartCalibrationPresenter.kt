package com.example

import com.example.AnalyticsEvent.SparePartEvent.SparePartButtonEvent.SparePartCalibrationContinueButton

/**
 * Calibrates the spare part ([SparePartCalibrationUseCase]) once its screen's animation has run.
 * An error is a failure, which the screen offers to try again; after a success the screen's
 * button goes on.
 */
class SparePartCalibrationPresenter(
    private val sparePartCalibrationUseCase: SparePartCalibrationUseCase
) : BasePresenter<SparePartCalibrationView>() {

    private var completed = false

    fun isCompleted() = completed

    fun setView(view: SparePartCalibrationView) = attachView(view)

    fun start() {
        if (completed) view.showResult(CalibrationResult.Success) else startCalibration()
    }

    fun startCalibration() {
        if (completed) {
            SparePartCalibrationContinueButton.track()
            view.onNext()
            return
        }
        view.showCalibrationStarted()
    }

    fun onAnimationFinished() {
        view.showResult(CalibrationResult.Progress33)
        execute(
            sparePartCalibrationUseCase,
            onError = { view.showResult(CalibrationResult.Failure) },
            onComplete = {
                completed = true
                view.showResult(CalibrationResult.Success)
            }
        ) { view.showResult(CalibrationResult.Progress66) }
    }

    fun detach() = dispose()
}
