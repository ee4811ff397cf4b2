package com.example

import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.domain.exception.ReportableException

/**
 * Test-run flow: check the run-request state, enable maintenance mode, save the request, poll
 * process steps, read power generation, then finalize. result decides where finish navigates.
 */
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
     * Set to SUCCESS on completion, or to FAILURE on a fuel cell error. finish must run only after
     * it is set; reading a lateinit before that throws.
     */
    private lateinit var result: Result2
    /**
     * Keeps the polling subscription so onDetach can dispose it.
     */
    private var subscription: Disposable? = null

    override fun getScreenName() = "start_up_fuel_cell_screen"

    override fun onAttach() {
        super.onAttach()
        view().resetTimers()
        startTestRun()
    }

    override fun onDetach() {
        super.onDetach()
        subscription?.dispose()
    }

    private fun startTestRun() {
        runWithState(
            checkFuelCellRunRequestNeededUseCase, StartRequest.START_TEST_RUN_ONE, false, ::checkError,
            onNewState = {
                when (it) {
                    // A fresh run goes through maintenance mode and saving the request. A run
                    // already in progress resumes polling directly.
                    ProgressState.NOT_STARTED -> {
                        enableMaintenanceMode()
                    }

                    ProgressState.IN_PROGRESS -> {
                        monitorProcessNumber()
                    }

                    // Same end state as the success path of finalizeTestRun.
                    ProgressState.FINISHED -> {
                        view().resetTimers()
                        view().setProgress(100)
                        view().showProcessStep(defaultProcessNumber, 601)
                        result = Result2.SUCCESS
                    }

                    else -> {}
                }
            }
        )
    }

    private fun enableMaintenanceMode() {
        runAction(
            enableMaintenanceModeIfNeededUseCase,
            false,
            ::checkError,
            onSuccess = { saveRunRequest() }
        )
    }

    private fun monitorTimer(timeoutType: TimeoutType) {
        runWithState(
            getTimerUseCase,
            timeoutType,
            onError = { handleError(it) },
            onNewState = { timer: Timeout ->
                if (timer.isValid) {
                    when (timer.id) {
                        TimeoutType.STARTUP -> view().showStartupTimer(timer.durationMillis.toInt())
                        TimeoutType.POWER_GENERATION -> view().showPowerGenerationTimer(timer.durationMillis.toInt())
                        TimeoutType.PREPARATION -> {
                            // Once the preparation timer passes 400 elapsed millis, water filling
                            // is checked. If it is not done, the flow navigates back.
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

    private fun monitorProcessNumber() {
        // Progress is the step's share of defaultProcessNumber.ordinal + 1 slots, using integer
        // division. For example, with a default ordinal of 4, step ordinal 2 gives 200 / 5 = 40.
        // Each new step restarts the matching timer.
        cyclic(
            monitorFuelCellProcessNumberUseCase,
            defaultProcessNumber,
            false,
            ::checkError,
            onSuccess = { readPowerGeneration() },
            onNewValue = { fuelCellProcessNumber ->
                view().setProgress(fuelCellProcessNumber.ordinal * 100 / (defaultProcessNumber.ordinal + 1))
                view().showProcessStep(fuelCellProcessNumber, 0)
                monitorTimer(if (fuelCellProcessNumber == ProcessStep.WATER_FILLING) TimeoutType.PREPARATION else TimeoutType.STARTUP)
            },
            onSubscribed = { subscription = it }
        )
    }

    /**
     * Power fills the last slot. With a default ordinal of 4 and 50 percent, (400 + 50) / 5 = 90.
     */
    private fun readPowerGeneration() {
        runWithResult(
            monitorFuelCellPowerGenerationUseCase,
            onError = { handleError(it) },
            onNewValue = { electricalPowerOutput ->
                monitorTimer(TimeoutType.POWER_GENERATION)
                view().setProgress((defaultProcessNumber.ordinal * 100 + electricalPowerOutput.percent) / (defaultProcessNumber.ordinal + 1))
                view().showProcessStep(defaultProcessNumber, electricalPowerOutput.value)
            },
            onSuccess = { finalizeTestRun() }
        )
    }

    private fun waitForWaterFillingDone() {
        runWithResult(
            getWaterFillingDoneUseCase,
            onNewValue = { isDone ->
                if (!isDone) {
                    navigateBack(deviceType)
                }
            }
        )
    }

    /**
     * Errors are classified first. A DTC error fetches its message, and an empty DTC falls back to
     * generic error handling.
     */
    private fun checkError(e: Throwable) {
        runWithError(
            checkFuelCellErrorUseCase,
            e,
            onDtcErrorDetected = { fcError ->
                runWithDtcError(
                    getDtcErrorsStringUseCase,
                    onEmptyDtc = { handleError(fcError) },
                    onMessageDetected = { dtcString ->
                        handleDtcError(
                            fcError, dtcString
                        )
                    },
                )
            }
        )
    }

    private fun handleDtcError(e: Throwable, dtcErrorsString: String?) {
        // Only FuelCell exceptions set FAILURE. Other errors are shown and leave result untouched.
        if (e is ReportableException.FuelCell) {
            result = Result2.FAILURE
            view().showFuelCellError(e, dtcErrorsString)
        } else {
            showError(e)
        }
    }

    private fun finalizeTestRun() {
        runWithError(
            finalizeFuelCellTestRun,
            StartRequest.START_TEST_RUN_ONE,
            onDtcErrorDetected = { handleError(it) },
            onSuccess = {
                view().resetTimers()
                view().setProgress(100)
                view().showProcessStep(defaultProcessNumber, 601)
                result = Result2.SUCCESS
            }
        )
    }

    private fun saveRunRequest() {
        val request = StartRequest.START_TEST_RUN_ONE
        AnalyticsEvent.FuelCellEvent.FuelCellRunEvent(request)
        runWithState(
            saveFuelCellRunRequestUseCase,
            request,
            false,
            ::checkError,
            onNewState = { monitorProcessNumber() }
        )
    }

    fun reportStart() {
        AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.StartUpFuelCellContinueButton.track()
    }

    fun finish() {
        reportStart()
        // SUCCESS advances the wizard, and FAILURE closes it.
        when (result!!) {
            Result2.SUCCESS -> navigateNext(deviceType)
            Result2.FAILURE -> view().navigateTo(WizardScreen.CLOSE, 0, 0)
        }
    }

    enum class Result2 {
        SUCCESS, FAILURE
    }

    companion object {
        private val defaultProcessNumber = ProcessStep.GENERATION_2
    }
}
