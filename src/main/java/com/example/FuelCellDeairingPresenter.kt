package com.example

import com.zenbetor.vizard.domain.exception.ReportableException

class FuelCellDeairingPresenter(
    private val deviceType: DeviceType,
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
     * Reading this before any branch assigns it throws UninitializedPropertyAccessException, so
     * showResult must only run after the view has closed.
     */
    private lateinit var result: Result

    override fun onStart() {
        super.onStart()

        checkRunRequestStatus()
    }

    /**
     * When the DTC text cannot be loaded, the fuel cell error is shown without it and result stays
     * unset.
     */
    private fun checkError(cause: Throwable) {
        // the use case reports the fuel cell error through its error callback
        checkFuelCellErrorUseCase(this, cause, onError = { fcError ->
            getDtcErrorsStringUseCase(this, onResult = { dtcString ->
                handleFuelCellError(fcError, dtcString)
            }, onFailure = {
                showError(fcError)
            })
        })
    }

    private fun checkRunRequestStatus() {
        // FINISHED closes at once as success, IN_PROGRESS resumes through the timer, and
        // NOT_STARTED goes through the error check with an IllegalStateException. Any other state
        // is ignored.
        checkFuelCellRunRequestStatusUseCase(this, ProcessStep.START_TEST_RUN_THREE, false, onResult = { status ->
            when (status) {
                ProgressState.FINISHED -> {
                    result = Result.SUCCESS
                    view().close()
                }
                ProgressState.IN_PROGRESS -> pollTimer()
                ProgressState.NOT_STARTED -> checkError(IllegalStateException())
                else -> Unit
            }
        }, onError = ::checkError)
    }

    private fun finalizeTestRun() {
        // Success is recorded only once finalizing succeeds. A failure shows an unexpected error
        // and leaves result unset.
        finalizeFuelCellTestRun(this, ProcessStep.START_TEST_RUN_THREE, onSuccess = {
            result = Result.SUCCESS
            view().close()
        }, onError = ::showUnexpectedError)
    }

    fun showResult() {
        clearPendingDialogs()

        when (result) {
            Result.SUCCESS -> navigateToSuccess(deviceType)
            Result.FAILURE -> navigateToFailure(deviceType)
        }
    }

    /**
     * Waits for TEST_RUN3_COMPLETED before finalizing. Errors go through the fuel cell error
     * check.
     */
    private fun monitorProcessNumber() {
        monitorFuelCellProcessNumberUseCase(
            this,
            ProcessNumber.TEST_RUN3_COMPLETED,
            false,
            onError = ::checkError,
            onSuccess = ::finalizeTestRun
        )
    }

    private fun pollTimer() {
        getTimerUseCase(this, TimeoutType.DEAIRING, onError = ::showUnexpectedError, onResult = { timer ->
            if (timer.isValid) {
                view().showTimer(timer)
                monitorProcessNumber()
            } else {
                result = Result.SUCCESS
                view().close()
            }
        })
    }

    private fun handleFuelCellError(e: Throwable, string: String) {
        // Only ReportableException.FuelCell records FAILURE. Any other error leaves result
        // untouched.
        if (e is ReportableException.FuelCell) {
            result = Result.FAILURE
            view().showReportableError(e, string)
        } else {
            showUnexpectedError(e)
        }
    }

    private fun clearPendingDialogs() {
        FuelCellDeairingContinueButton.track()
    }
}
