/*
 * Drives the fuel cell start-up test screen. On start it asks for the run request's progress. If
 * the run has not started, it enables maintenance mode, saves a run request and then polls process
 * steps; if it is already running, it goes straight to polling. When polling completes it reads
 * power generation, then finalizes the run. Progress, step and timer updates go to the view.
 * Failures from the request stages go through checkError, which adds DTC text. The `result` field
 * is set on success or on a fuel cell failure, and finish() reads it to choose the next screen.
 */
package com.example

import com.zenbetor.vizard.domain.WizardScreen
import com.example.Timeout.TimeoutType
import com.zenbetor.vizard.domain.exception.ReportableException
import io.reactivex.disposables.Disposable

class FuelCellTestPresenter(
    private val deviceType: DeviceType2,
    private val checkFuelCellRunRequestNeededUseCase: CheckFuelCellRunRequestStatusUseCase,
    private val monitorFuelCellProcessNumberUseCase: FuelCellStartupPollUseCase,
    private val enableMaintenanceModeIfNeededUseCase: EnableMaintenanceModeUseCase,
    private val saveFuelCellRunRequestUseCase: FuelCellTestRunUseCase,
    private val checkFuelCellErrorUseCase: CheckFuelCellErrorUseCase,
    private val monitorFuelCellPowerGenerationUseCase: PowerGenerationUseCase,
    private val getTimerUseCase: CommissioningTimerUseCase,
    private val getDtcErrorsStringUseCase: DtcErrorMessageUseCase,
    private val finalizeFuelCellTestRun: FinishFuelCellRunUseCase,
    private val getWaterFillingDoneUseCase: GetWaterFillingDoneUseCase
) : BasePresenter<FuelCellView>() {
    /**
     * Set in only three places: the FINISHED branch, finalizeTestRun's completion, and
     * handleDtcError for fuel cell exceptions. Calling finish() before one of these has run
     * throws, because a lateinit property is read before it is set.
     */
    private lateinit var result: Result2
    /**
     * Keeps the process-number poll subscription so onViewDestroyed can dispose it directly, in
     * addition to its entry in disposables.
     */
    private var subscription: Disposable? = null

    override fun getScreenName() = "start_up_fuel_cell_screen"

    override fun onStart() {
        super.onStart()
        view().cancelNotification()
        // Runs again on every onStart, so returning to the screen re-checks the run state and
        // resumes at the matching stage.
        startTestRun()
    }

    override fun onViewDestroyed() {
        super.onViewDestroyed()
        subscription?.dispose()
    }

    private fun startTestRun() {
        execute(
            checkFuelCellRunRequestNeededUseCase, StartRequest.START_TEST_RUN_ONE, ::checkError,
            onSuccess = {
                when (it) {
                    // A fresh run goes through maintenance mode, then saveRunRequest, which starts
                    // polling only after the save succeeds.
                    ProgressState.NOT_STARTED -> {
                        enableMaintenanceMode()
                    }

                    ProgressState.IN_PROGRESS -> {
                        monitorProcessNumber()
                    }

                    // Shows the same completed state that finalizeTestRun's completion shows,
                    // without running finalization again.
                    ProgressState.FINISHED -> {
                        view().cancelNotification()
                        view().setProgress(100)
                        view().updateProcessNumber(defaultProcessNumber, 601)
                        result = Result2.SUCCESS
                    }

                    else -> {}
                }
            }
        )
    }

    private fun enableMaintenanceMode() {
        execute(
            enableMaintenanceModeIfNeededUseCase,
            ::checkError,
            onComplete = { saveRunRequest() }
        )
    }

    /**
     * Only valid timers reach the view. A PREPARATION timer with more than 400 elapsed
     * milliseconds triggers a check on whether water filling is done.
     */
    private fun monitorTimer(timeoutType: TimeoutType) {
        execute(
            getTimerUseCase,
            timeoutType,
            onError = { showError(it) },
            onSuccess = { timer: Timeout ->
                if (timer.isValid) {
                    when (timer.id) {
                        TimeoutType.STARTUP -> view().onStartRoutineTimeout(timer.durationMillis.toInt())
                        TimeoutType.POWER_GENERATION -> view().onPowerGenerationTimeout(timer.durationMillis.toInt())
                        TimeoutType.PREPARATION -> {
                            if (timer.getElapsedMillis() > 400) {
                                waitForWaterFillingDone()
                            }
                        }

                        else -> {}
                    }
                }
            }
        )
    }

    /**
     * Progress per step is ordinal * 100 / (last ordinal + 1), using integer division. For
     * example, if GENERATION_2 had ordinal 5, step ordinal 2 would show 200 / 6 = 33. The water
     * filling step requests the PREPARATION timer; every other step requests STARTUP.
     */
    private fun monitorProcessNumber() {
        monitorFuelCellProcessNumberUseCase.execute(
            defaultProcessNumber,
            getErrorHandlerWith(false, ::checkError),
            onComplete = { readPowerGeneration() },
            onNext = { fuelCellProcessNumber ->
                view().setProgress(fuelCellProcessNumber.ordinal * 100 / (defaultProcessNumber.ordinal + 1))
                view().updateProcessNumber(fuelCellProcessNumber, 0)
                monitorTimer(if (fuelCellProcessNumber == ProcessStep.WATER_FILLING) TimeoutType.PREPARATION else TimeoutType.STARTUP)
            },
            onSubscribe = { subscription = it; disposables.add(it) }
        )
    }

    /**
     * Power generation fills the last slice of the bar: (last ordinal * 100 + percent) / (last
     * ordinal + 1). With a last ordinal of 5 and 60 percent, that is 560 / 6 = 93. Every emission
     * requests the POWER_GENERATION timer again.
     */
    private fun readPowerGeneration() {
        execute(
            monitorFuelCellPowerGenerationUseCase,
            onError = { showError(it) },
            onComplete = { finalizeTestRun() },
            onSuccess = { electricalPowerOutput ->
                monitorTimer(TimeoutType.POWER_GENERATION)
                view().setProgress((defaultProcessNumber.ordinal * 100 + electricalPowerOutput.getPercent()) / (defaultProcessNumber.ordinal + 1))
                view().updateProcessNumber(defaultProcessNumber, electricalPowerOutput.value)
            }
        )
    }

    private fun waitForWaterFillingDone() {
        execute(
            getWaterFillingDoneUseCase,
            onSuccess = { isDone ->
                if (!isDone) {
                    view().navigateTo(WizardScreen.WATER_FILLING_RETRY, 0, 0)
                }
            }
        )
    }

    /**
     * Only the error path of the fuel cell error check acts. It then fetches the DTC text; if that
     * fetch fails or completes without a value, the plain error is shown instead.
     */
    private fun checkError(e: Throwable) {
        execute(
            checkFuelCellErrorUseCase,
            e,
            onError = { fcError ->
                getDtcErrorsStringUseCase.execute(
                    onError = { showError(fcError) },
                    onComplete = { showError(fcError) },
                    onSuccess = { dtcString ->
                        handleDtcError(
                            fcError, dtcString
                        )
                    },
                )
            }
        )
    }

    /**
     * Only fuel cell reportable exceptions mark the run as FAILURE. Any other error is shown and
     * leaves result as it was.
     */
    private fun handleDtcError(e: Throwable, dtcErrorsString: String?) {
        if (e is ReportableException.FuelCell) {
            result = Result2.FAILURE
            view().showException(e, dtcErrorsString)
        } else {
            showError(e)
        }
    }

    private fun finalizeTestRun() {
        execute(
            finalizeFuelCellTestRun,
            StartRequest.START_TEST_RUN_ONE,
            onError = { showError(it) },
            onComplete = {
                view().cancelNotification()
                view().setProgress(100)
                view().updateProcessNumber(defaultProcessNumber, 601)
                result = Result2.SUCCESS
            }
        )
    }

    /**
     * The analytics event is tracked before the save is attempted, so it is recorded even if the
     * save fails.
     */
    private fun saveRunRequest() {
        val request = StartRequest.START_TEST_RUN_ONE
        AnalyticsEvent.FuelCellEvent.FuelCellRunEvent(request).track()
        execute(
            saveFuelCellRunRequestUseCase,
            request,
            ::checkError,
            onSuccess = { monitorProcessNumber() }
        )
    }

    fun reportStart() {
        AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.StartUpFuelCellContinueButton.track()
    }

    /**
     * Tracks the continue button, then routes by result: SUCCESS opens the next screen for the
     * device type, FAILURE closes the wizard.
     */
    fun finish() {
        reportStart()
        when (result!!) {
            Result2.SUCCESS -> openNextScreen(deviceType)
            Result2.FAILURE -> view().navigateTo(WizardScreen.CLOSE, 0, 0)
        }
    }

    enum class Result2 {
        SUCCESS, FAILURE
    }

    companion object {
        /**
         * The last process step. It is the denominator base for progress and the step shown during
         * generation and at completion.
         */
        private val defaultProcessNumber = ProcessStep.GENERATION_2
    }
}
