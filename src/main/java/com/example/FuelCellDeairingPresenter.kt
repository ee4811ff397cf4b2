/*
 * Drives the fuel cell deairing screen by first asking whether test run three is finished, running
 * or not started. A running test shows the deairing timer, waits for process step
 * TEST_RUN3_COMPLETED and then finalizes the run. Failures pass through a fuel cell error check
 * and a DTC text lookup before being shown. Completion or a fuel cell error records a SUCCESS or
 * FAILURE, which showResult turns into opening the next screen or skipping it.
 */
package com.example

import com.example.AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.FuelCellDeairingContinueButton
import com.example.Timeout.TimeoutType
import com.zenbetor.vizard.domain.exception.ReportableException

class FuelCellDeairingPresenter(
    private val deviceType: DeviceType2,
    private val getTimerUseCase: CommissioningTimerUseCase,
    private val monitorFuelCellProcessNumberUseCase: FuelCellStartupPollUseCase,
    private val checkFuelCellErrorUseCase: CheckFuelCellErrorUseCase,
    private val getDtcErrorsStringUseCase: DtcErrorMessageUseCase,
    private val checkFuelCellRunRequestStatusUseCase: CheckFuelCellRunRequestStatusUseCase,
    private val finalizeFuelCellTestRun: FinishFuelCellRunUseCase
) : BasePresenter<DeairingView>() {

    enum class Result {
        SUCCESS,
        FAILURE
    }

    override fun getScreenName() = "fuel_cell_deairing_screen"

    /**
     * Assigned only on the completion and fuel cell error paths; calling showResult before any of
     * them throws UninitializedPropertyAccessException.
     */
    private lateinit var result: Result

    override fun onStart() {
        super.onStart()

        checkRunRequestStatus()
    }

    private fun checkError(cause: Throwable) {
        // the use case reports the fuel cell error through its error callback
        execute(checkFuelCellErrorUseCase, cause, onError = { fcError ->
            getDtcErrorsStringUseCase.execute(onSuccess = { dtcString ->
                handleFuelCellError(fcError, dtcString)
            }, onError = {
                showError(fcError)
            })
        })
    }

    private fun checkRunRequestStatus() {
        execute(checkFuelCellRunRequestStatusUseCase, StartRequest.START_TEST_RUN_THREE, onSuccess = { status ->
            when (status) {
                ProgressState.FINISHED -> {
                    result = Result.SUCCESS
                    view().showDeairingCompleted()
                }
                ProgressState.IN_PROGRESS -> pollTimer()
                // A run that was never started enters the error check with a new
                // IllegalStateException as its cause; any other state is ignored.
                ProgressState.NOT_STARTED -> checkError(IllegalStateException())
                else -> Unit
            }
        }, onError = ::checkError)
    }

    private fun finalizeTestRun() {
        execute(finalizeFuelCellTestRun, StartRequest.START_TEST_RUN_THREE, onComplete = {
            result = Result.SUCCESS
            view().showDeairingCompleted()
        }, onError = ::showUnexpectedError)
    }

    fun showResult() {
        clearPendingDialogs()

        when (result) {
            Result.SUCCESS -> openNextScreen(deviceType)
            Result.FAILURE -> skipScreen(deviceType)
        }
    }

    private fun monitorProcessNumber() {
        execute(
            monitorFuelCellProcessNumberUseCase,
            ProcessStep.TEST_RUN3_COMPLETED,
            onError = ::checkError,
            onComplete = ::finalizeTestRun
        )
    }

    private fun pollTimer() {
        execute(getTimerUseCase, TimeoutType.DEAIRING, onError = ::showUnexpectedError, onSuccess = { timer ->
            if (timer.isValid) {
                view().updateTimer(timer)
                monitorProcessNumber()
            } else {
                result = Result.SUCCESS
                view().showDeairingCompleted()
            }
        })
    }

    private fun handleFuelCellError(e: Throwable, string: String) {
        // Only fuel cell reportable errors set FAILURE; any other error is shown as unexpected and
        // leaves the result as it was.
        if (e is ReportableException.FuelCell) {
            result = Result.FAILURE
            view().showError(e, string)
        } else {
            showUnexpectedError(e)
        }
    }

    private fun clearPendingDialogs() {
        // Only records the continue button analytics event.
        FuelCellDeairingContinueButton.track()
    }
}
