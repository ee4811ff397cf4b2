/*
 * Runs a flue gas sensor check screen: it reads the sensor's test mode status, skips or passes on
 * some reasons, and otherwise checks water pressure against configured limits before starting the
 * test. beginTest marks the test running and starts a view timeout. When asked, it also switches
 * test mode on by reading, changing and saving the status. It then reads the status again and
 * publishes SUCCESS or FAILURE once the mode reads OFF. publishResult stores the outcome in the
 * lateinit result, which navigateAfterResult later reads, so navigation must follow a published
 * result. testRunning lets onResume restart the status read after the screen returns.
 */
package com.example

import com.example.FlueGasSensorTestModeStatus.Mode
import com.example.FlueGasSensorTestModeStatus.Reason
import com.example.AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.FlueGasContinueButton
import com.example.AnalyticsEvent.FlueGasInitialStatusEvent
import com.example.AnalyticsEvent.FlueGasResultEvent
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.view.finish.FinishPresenter

class FlueGasSensorCheckViewModel(
        private val deviceType: DeviceType2,
        private val getInstallationWizardInProgressUseCase: GetInstallationWizardInProgressUseCase,
        private val getFlueGasSensorModeStatusUseCase: HmuCommunicationUseCase10,
        private val saveFlueGasSensorModeStatusUseCase: HmuCommunicationUseCase4,
        private val getWaterSensorUseCase: HmuDataUseCase2,
        private val getWaterPressureConfigurationUseCase: WaterPressureConfigurationUseCase,
        private val getPressureUnitUseCase: ShouldUseBarUnitUseCase,
        private val analyticsDisabled: Boolean
) : BasePresenter<WizardView2>() {

    companion object {
        /**
         * 300000 ms is five minutes, handed to the view's timeout and cancelled in publishResult.
         */
        private const val TEST_TIMEOUT_MS = 300000
        private const val SCREEN_NAME = "flue_gas_screen"
    }
    /**
     * Unset until publishResult runs; checkFlueGasSensorMode tests isInitialized, and
     * navigateAfterResult reads it directly and throws if it is still unset.
     */
    private lateinit var result: TestResult
    /**
     * Set true by beginTest and false by publishResult; checkFlueGasSensorMode and onResume branch
     * on it.
     */
    private var testRunning = false

    override fun getScreenName(): String {
        return SCREEN_NAME
    }

    fun observeInstallationWizard() {
        // The handler runs only when isInstallationWizardInProgress returns true for the emitted
        // value; errors go to showUnexpectedError.
        UseCaseRunner.executeWithoutParams(this, getInstallationWizardInProgressUseCase, false, ::showUnexpectedError, null, { installationWizardInProgress ->
            if (isInstallationWizardInProgress(installationWizardInProgress)) {
                handleNotInCommissioning()
            }
        }, null)
    }

    fun checkFlueGasSensorMode() {
        UseCaseRunner.execute(this, getFlueGasSensorModeStatusUseCase, 0, false, ::showUnexpectedError, null, { flueGasSensorTestModeStatus ->
            sendTestModeAnalytics(flueGasSensorTestModeStatus)

            // The reason decides first; testModeActive is only consulted when the reason is none
            // of the three listed values.
            when (flueGasSensorTestModeStatus.reason) {
                Reason.NOT_SUPPORTED,
                Reason.CURRENTLY_NOT_ALLOWED -> {
                    // While a test runs with no result yet, these reasons count as SUCCESS; before
                    // any test, or after a result was published, they count as SKIPPED.
                    if (testRunning && !::result.isInitialized) {
                        publishResult(TestResult.SUCCESS, flueGasSensorTestModeStatus.reason)
                    } else {
                        publishResult(TestResult.SKIPPED, flueGasSensorTestModeStatus.reason)
                    }
                }
                // Skipped whatever the running state.
                Reason.FLUE_GAS_SENSOR_NOT_IN_POSITION -> {
                    publishResult(TestResult.SKIPPED, flueGasSensorTestModeStatus.reason)
                }
                else -> {
                    // An already active test mode starts the test without writing the status
                    // again; otherwise the pressure check must pass first.
                    if (flueGasSensorTestModeStatus.testModeActive) {
                        beginTest(setTestActiveStatus = false)
                    } else {
                        fetchWaterPressureConfiguration()
                    }
                }
            }
        }, null)
    }

    fun fetchWaterPressureConfiguration() {
        UseCaseRunner.executeWithoutParams(this, getWaterPressureConfigurationUseCase, false, ::showUnexpectedError, null, { configuration -> onPressureConfigLoaded(configuration) }, null)
    }

    private fun onPressureConfigLoaded(configuration: WaterPressureConfiguration) {
        UseCaseRunner.execute(this, getWaterSensorUseCase, 0, false, ::showUnexpectedError, null, { waterPressureSensor ->
            when {
                // Both limits are inclusive: with limits 1.0 and 2.5, a reading of 2.5 begins the
                // test, while 2.6 shows PRESSURE_TOO_HIGH.
                waterPressureSensor.value > configuration.upperLimit -> showPressureAdjustment(waterPressureSensor.value, PressureDeviation.PRESSURE_TOO_HIGH)
                waterPressureSensor.value < configuration.lowerLimit -> showPressureAdjustment(waterPressureSensor.value, PressureDeviation.PRESSURE_TOO_LOW)
                else -> beginTest(setTestActiveStatus = true)
            }
        }, null)
    }

    fun showPressureAdjustment(pressure: Double, deviation: PressureDeviation) {
        // The pressure arrives in bar and is converted to psi only when the unit setting says not
        // bar; isBar is passed on so the view can label it.
        UseCaseRunner.executeWithoutParams(this, getPressureUnitUseCase, false, ::showUnexpectedError, null, { isBar ->
            view.showPressureDeviation(if (isBar) pressure else BarToPsiConverter.convertBarToPsi(pressure), isBar, deviation)
        }, null)
    }

    fun beginTest(setTestActiveStatus: Boolean) {
        testRunning = true
        view.setTestRunning(true)
        view.startTimeout(TEST_TIMEOUT_MS)
        System.currentTimeMillis()

        if (setTestActiveStatus) {
            // Read, modify, write: the current status is fetched, testModeActive is set true, and
            // the same object is saved. This is done only when pressure passed or startTest was
            // called.
            UseCaseRunner.execute(this, getFlueGasSensorModeStatusUseCase, 0, false, ::showUnexpectedError, null, { flueGasSensorTestModeStatus ->
                flueGasSensorTestModeStatus.testModeActive = true
                UseCaseRunner.execute(this, saveFlueGasSensorModeStatusUseCase, flueGasSensorTestModeStatus, false, ::showUnexpectedError, {
                    Logger.log("Switching flue gas check succeeded")
                }, null)
            }, null)
        }

        // Only a status with mode OFF publishes. NOT_SUPPORTED gives SUCCESS and any other reason,
        // null included, gives FAILURE. Other modes publish nothing, so the timeout keeps running.
        UseCaseRunner.execute(this, getFlueGasSensorModeStatusUseCase, 1, false, ::showUnexpectedError, null, { flueGasSensorTestModeStatus ->
            Logger.f("got updated test mode status, status: %s, response: %s", flueGasSensorTestModeStatus.mode?.name, flueGasSensorTestModeStatus.reason?.name)
            if (flueGasSensorTestModeStatus.mode == Mode.OFF) {
                publishResult(if (flueGasSensorTestModeStatus.reason == Reason.NOT_SUPPORTED) TestResult.SUCCESS else TestResult.FAILURE, flueGasSensorTestModeStatus.reason)
            }
        }, null)
    }

    fun startTest() {
        beginTest(true)
    }

    /**
     * Clears the running flag and timeout before storing the result, so a later
     * CURRENTLY_NOT_ALLOWED status is treated as SKIPPED, not SUCCESS.
     */
    fun publishResult(result: TestResult, reason: Reason?) {
        testRunning = false
        view.setTestRunning(false)
        view.cancelTimeout()
        this.result = result
        sendResultAnalytics(result, reason)

        when (result) {
            TestResult.SUCCESS -> view.showSuccess()
            TestResult.FAILURE -> view.showFailure()
            TestResult.SKIPPED -> view.showSkip()
        }
    }

    fun showAskForFilling() {
        view.navigateTo(WizardScreen.ASK_FOR_FILLING)
    }

    fun navigateAfterResult() {
        FlueGasContinueButton.track()

        // FAILURE goes to the failure finish; SUCCESS and SKIPPED continue normally.
        if (result !in listOf(TestResult.SKIPPED, TestResult.SUCCESS)) {
            navigateOnFailure(deviceType)
        } else {
            navigateNext(deviceType)
        }
    }

    /** The check's end: the next screen (the finish) with the failure, which the report keeps. */
    private fun navigateOnFailure(deviceType: DeviceType2) = openNextScreen(deviceType, FinishPresenter.Result.FAILURE)

    /**
     * Passes no result, unlike navigateOnFailure.
     */
    private fun navigateNext(deviceType: DeviceType2) = openNextScreen(deviceType)

    private fun sendTestModeAnalytics(status: FlueGasSensorTestModeStatus) {
        // Initial status tracking is suppressed when analyticsDisabled is true; the result event
        // below follows the same flag.
        if (!analyticsDisabled) {
            FlueGasInitialStatusEvent(status.reason).track()
        }
    }

    private fun sendResultAnalytics(result: TestResult, reason: Reason?) {
        if (!analyticsDisabled) {
            FlueGasResultEvent(result, reason).track()
        }
    }

    override fun onViewReady() {
        // A fresh status is marked inactive and saved only if its mode and reason are both
        // non-null, with no error handler and an empty success callback.
        FlueGasSensorTestModeStatus().apply {
            testModeActive = false
            if (mode != null && reason != null) {
                UseCaseRunner.execute(this@FlueGasSensorCheckViewModel, saveFlueGasSensorModeStatusUseCase, this, false, null, null, {})
            }
        }
        // The base class is notified only after the status save has been issued.
        super.onViewReady()
    }

    override fun onResume() {
        super.onResume()
        view.refresh()

        // A test interrupted by leaving the screen restarts its timeout and status read, without
        // switching test mode on again.
        if (testRunning) {
            beginTest(false)
        }
    }

    /**
     * Outcome shown to the view and sent with the result analytics; SKIPPED navigates like
     * SUCCESS.
     */
    enum class TestResult {
        SUCCESS, FAILURE, SKIPPED
    }

    /**
     * Which limit the measured pressure crossed, passed to the view with the converted value.
     */
    enum class PressureDeviation {
        PRESSURE_TOO_HIGH, PRESSURE_TOO_LOW
    }
}
