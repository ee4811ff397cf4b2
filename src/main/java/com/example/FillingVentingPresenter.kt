/*
 * Drives a filling or venting step of a setup wizard. It tracks the active process, reads and
 * saves a circuit configuration, shows water pressure against configured limits and runs a venting
 * timer. setCurrentProcess must be called first, since nearly every branch checks currentProcess
 * and does nothing when it is null. onStart restores a stored venting timer and starts sensor and
 * wizard polling. onPause clears the timer, sets the circuit to standby and saves it, and onStop
 * disposes the pending save. Callbacks share fillingVenting, timer, useBar and the two pressure
 * configurations.
 */
package com.example

import android.content.Context
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import java.util.concurrent.TimeUnit
import io.reactivex.disposables.Disposable
import kotlin.math.pow
import kotlin.math.roundToInt

class FillingVentingPresenter(private val context: Context,
						private val deviceType: DeviceType2,
                          private val getWaterSensorUseCase: HmuDataUseCase2,
                          private val getPressureUnitUseCase: ShouldUseBarUnitUseCase,
                          private val getFillingVentingHMUUseCase: FillingVentingUseCase2,
                          private val saveFillingVentingHMUUseCase: HmuCommunicationUseCase12,
                          private val getTimerUseCase: CommissioningTimerUseCase,
                          private val setTimerUseCase: SaveTimerUseCase,
                          private val clearTimerUseCase: ClearTimerUseCase,
                          private val saveFillingCompletionUseCase: SessionUseCase3,
                          private val saveVentingCompletionUseCase: CommissioningSessionStatusUseCase,
                          private val getVentingCompletionUseCase: CommissioningSessionUseCase,
                          private val getInstallationWizardInProgressWithIntervalUseCase: MainLinkStateUseCase,
                          private val getWaterPressureConfigurationUseCase: WaterPressureConfigurationUseCase,
                          private val saveWaterPressureConfigurationUseCase: CommissioningUseCase,
                          private val isWaterPressureSensorAvailableUseCase: WaterPressureSensorAvailableUseCase) : BasePresenter<FillingVentingView>() {

    /**
     * Stays null until setCurrentProcess is called; while null, the when branches below fall
     * through to else.
     */
    private var currentProcess: ProcessType? = null
    /**
     * Set only for venting, by onStartProcess or by restoring a stored timer in onStart, and
     * cleared in resetVenting. Several paths start the process only when this is null, so a
     * running timer stops a second start.
     */
    private var timer: Timeout? = null

    /**
     * Defaults to bar until the unit use case answers; all display values go through this flag.
     */
    private var useBar = true
    /**
     * Gets a copy of each loaded configuration and supplies the limits for range checks.
     * pendingConfiguration gets the loaded object itself and takes the user's edits.
     */
    private var waterPressureConfiguration = WaterPressureConfiguration()
    private var pendingConfiguration: WaterPressureConfiguration? = null

    /**
     * Holds the subscription from observeInstallationWizard; onStop and cancelFillingVenting
     * remove it from disposables.
     */
    private var waterSensorSubscription: Disposable? = null
    /**
     * Holds the subscription of the last circuit save, so onStop can dispose a save that has not
     * finished.
     */
    private var timerSubscription: Disposable? = null

    private var fillingVenting: CircuitConfig? = null
    /**
     * 20 minutes, which is 1200 seconds: the length of the venting Timeout.
     */
    private val ventingTimeoutSeconds = TimeUnit.MINUTES.toSeconds(20)
    /**
     * 5 minutes, which is 300 seconds: venting counts as performed only when more than 300,000 ms
     * have elapsed.
     */
    private val minVentingSeconds = TimeUnit.MINUTES.toSeconds(5)

    val waitScreenKey: String?
        get() = when (currentProcess) {
            ProcessType.FILLING -> "wait_for_filling_screen"
            ProcessType.VENTING -> "wait_for_venting_screen"
            else -> null
        }

    /**
     * Falls back to the base screen name while no process is set.
     */
    override fun getScreenName(): String = waitScreenKey ?: super.getScreenName()

    enum class ProcessType {
        FILLING, VENTING
    }

	/**
	 * Shows the process screen, with a separate filling screen for VITOCAL_250, then fetches the
	 * unit; filling also loads the pressure limits once the unit is known. The state is loaded and
	 * the process started only when no timer is running.
	 */
	private fun observePressureUnit() {
		when (currentProcess) {
			ProcessType.FILLING -> when (deviceType) {
				DeviceType2.VITOCAL_250 -> view.showFillingVitocal250()
				else -> view.showFilling()
			}
			ProcessType.VENTING -> view.showVenting()
			else -> {}
		}
        execute(
            useCase = getPressureUnitUseCase,
			onError = ::showUnexpectedError,
			onSuccess = {
				useBar = it
				view.setBarUnit(useBar)
				if (currentProcess == ProcessType.FILLING) {
					getWaterPressureConfiguration()
				}
			}
        )
        if (timer == null) {
            loadFillingVentingState()
        }
    }

    enum class PressureLevel {
        LOW, HIGH, IDEAL_RANGE
    }

    /**
     * Both sides are rounded to one decimal and the bounds are inclusive. With min 1.0, a value of
     * 1.04 rounds to 1.0 and gives IDEAL_RANGE, while 0.94 rounds to 0.9 and gives LOW.
     */
    fun getPressureRange(value: Double, min: Double, max: Double) =
        when {
            value.roundTo(1) < min.roundTo(1) -> PressureLevel.LOW
            value.roundTo(1) > max.roundTo(1) -> PressureLevel.HIGH
            else -> PressureLevel.IDEAL_RANGE
        }

    /**
     * Sensor values arrive in bar and are converted only when psi is shown.
     */
    fun convertPressure(data: SensorSettings): Double {
        return if (useBar) data.value
        else BarToPsiConverter.convertBarToPsi(data.value)
    }

    /**
     * Uses the same unit rule as convertPressure, so getPressureRange compares values in one unit.
     */
    fun getMinPressureDisplay(): Double {
        return if (useBar) waterPressureConfiguration.lowerLimit
        else BarToPsiConverter.convertBarToPsi(waterPressureConfiguration.lowerLimit)
    }

    fun getMaxPressureDisplay(): Double {
        return if (useBar) waterPressureConfiguration.upperLimit
        else BarToPsiConverter.convertBarToPsi(waterPressureConfiguration.upperLimit)
    }

    companion object {
        /**
         * Maximum age for restoring a stored timer in onStart, also passed to view.updateTimer.
         */
        private val ONE_HOUR_MILLIS = TimeUnit.HOURS.toMillis(1)
    }

    /**
     * Reloads the circuit. If it is still enabled and not in standby, the venting-completed screen
     * is shown; otherwise the process is finished.
     */
    fun observeFillingVentingState() {
        execute(
            useCase = getFillingVentingHMUUseCase,
            onError = ::showUnexpectedError,
			onSuccess = {
				fillingVenting = it
				if (it.isEnabled && it.state != DeviceStatus.State.STANDBY) {
					view.showVentingCompleted()
				} else {
					finishProcess()
				}
			})
	}

    /**
     * Stores the circuit before onStartProcess, which changes its state and saves it.
     */
    fun loadFillingVentingState() {
        execute(
            useCase = getFillingVentingHMUUseCase,
            onError = ::showUnexpectedError,
            onSuccess = {
				fillingVenting = it
				onStartProcess()
			})
    }

    /**
     * The sensor check runs only after the circuit arrives and only when it is enabled. A missing
     * sensor goes to handleStopRequest, and a disabled circuit shows the start screen.
     */
    fun observeFillingVentingAndSwitch() {
        execute(
            useCase = getFillingVentingHMUUseCase,
            onError = ::showUnexpectedError,
            onSuccess = {
                if (it.isEnabled) {
                    execute(
                        useCase = isWaterPressureSensorAvailableUseCase,
                        onError = ::showUnexpectedError,
                        onSuccess = { available ->
                            if (available) {
                                observePressureUnit()
                            } else {
                                handleStopRequest()
                            }
                        }
                    )
                } else {
					onFillingVentingDisabled(it)
				}

            })
	}

    private fun onFillingVentingDisabled(fillingVenting: CircuitConfig) {
        this.fillingVenting = fillingVenting
        view.clearPressureDisplay()
        when (currentProcess) {
            ProcessType.FILLING -> view.showFillingStart()
            ProcessType.VENTING -> view.showVentingStart()
            else -> {}
        }
    }

	/**
	 * Besides showing the no-sensor screens, this loads and starts the process when no timer is
	 * running, just as observePressureUnit does.
	 */
	private fun handleStopRequest() {
		when (currentProcess) {
			ProcessType.FILLING -> {
				view.clearPressureDisplay()
				view.showStandbyScreen()
			}
			ProcessType.VENTING -> view.showVentingWithoutSensor()
			else -> {}
		}
		if (timer == null) {
			loadFillingVentingState()
		}
	}

    /**
     * Filling finishes at once; any other process first re-reads the circuit state.
     */
    fun onProcessAction() {
        if (currentProcess == ProcessType.FILLING) {
            finishProcess()
        } else {
            observeFillingVentingState()
        }
    }

    /**
     * Does nothing while no circuit is loaded. The completion log reads the state the object holds
     * when the save completes.
     */
    fun saveFillingVenting() {
        fillingVenting?.let {
            UseCaseRunner.execute(
                this,
                useCase = saveFillingVentingHMUUseCase,
                params = it,
                onError = ::showUnexpectedError,
                onComplete = { Logger.log("Saving filling/venting successful ${it.state}") },
                onSubscribe = { disposable -> timerSubscription = disposable }
            )
        }
    }

	/**
	 * Replaces both configurations from storage, then shows the limits with the device-specific
	 * view.
	 */
	private fun getWaterPressureConfiguration() {
        execute(
            useCase = getWaterPressureConfigurationUseCase,
            onError = ::showUnexpectedError,
            onSuccess = {
				waterPressureConfiguration = it.copy()
                pendingConfiguration = it
				when (deviceType) {
					DeviceType2.VITOCAL_250 -> view.showPressureInfoVitocal(useBar, waterPressureConfiguration)
					else -> view.showPressureInfo(useBar, waterPressureConfiguration)
				}
			})
    }

    /**
     * Venting always allows Continue. Filling allows it when the raw bar value lies within the
     * limits, and checkIdealRange may then allow it after rounding: with lowerLimit 1.0 and a raw
     * 0.96, the first check fails but the rounded 1.0 enables Continue.
     */
    private fun updatePressure(data: SensorSettings) {
        view.updatePressureDisplay(convertPressure(data), currentProcess == ProcessType.FILLING, getPressureRange(convertPressure(data), getMinPressureDisplay(), getMaxPressureDisplay()))
        view.setContinueEnabled(currentProcess == ProcessType.VENTING || data.value in (waterPressureConfiguration.lowerLimit..waterPressureConfiguration.upperLimit))

        checkIdealRange(data)
	}

    /**
     * Writes the edited configuration, then reloads it so both copies match what was saved;
     * returns null and does nothing without pending edits.
     */
    fun loadWaterPressureConfiguration(): Unit? {
        return pendingConfiguration?.let {
            execute(
                useCase = saveWaterPressureConfigurationUseCase,
                params = it,
                onError = ::showUnexpectedError,
                onComplete = ::getWaterPressureConfiguration
            )
        }
    }

    /**
     * The early return only enables Continue and skips the display. updatePressure runs only when
     * the circuit is enabled and hasError() returns true for the reading.
     */
    fun observeWaterPressureSensor() {
        execute(
            useCase = getWaterSensorUseCase,
            params = 1,
            onError = ::showUnexpectedError,
            onSuccess = {
                if (fillingVenting?.isEnabled != true || !it.hasError()) {
                    view.setContinueEnabled(true)
                    return@execute
                }
                updatePressure(it)
			})
    }

    /**
     * The venting flag is cleared before the state is set to STANDBY, because stopVentingIfNeeded
     * checks for VENTING and would miss it after the change.
     */
    fun stopFillingVenting() {
        fillingVenting?.let {
            stopVentingIfNeeded(it)
            it.state = DeviceStatus.State.STANDBY
        }
    }

    /**
     * Removes the stored timer if there is one, then resets even when there is none.
     */
    fun stopVentingTimer() {
        timer?.let { execute(useCase = clearTimerUseCase, params = it) }
        resetVenting()
    }

    fun setCurrentProcess(currentProcess: ProcessType) {
        this.currentProcess = currentProcess
    }

    /**
     * Sets the circuit state for the process and saves it. Venting then creates a fresh 20-minute
     * timer and stores it.
     */
    private fun onStartProcess() {
        when (currentProcess) {
            ProcessType.FILLING -> {
                fillingVenting?.state = DeviceStatus.State.FILLING
            }
            ProcessType.VENTING -> {
                fillingVenting?.state = DeviceStatus.State.VENTING
                view.setVentingInProgress(true)
                view.setContinueEnabled(true)
            }
            else -> {}
        }
        saveFillingVenting()
        if (currentProcess == ProcessType.VENTING) {
            timer = Timeout(Timeout.TimeoutType.PERFORM_ACTION, ventingTimeoutSeconds, TimeUnit.SECONDS)
            timer?.let { startVentingTimer(it) }
        }
    }

    fun onBackgroundStop() {
        AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.PressureCalculatorOpenedButton.track()
        view.dismissPressureCalculator()
    }

    /**
     * Only venting hides and forgets the timer. For every process the circuit is set to standby
     * and saved; both steps do nothing while fillingVenting is null.
     */
    fun resetVenting() {
        if (currentProcess == ProcessType.VENTING) {
            view.hideTimer()
            timer = null
            view.refreshScreen()
        }
        stopFillingVenting()
        saveFillingVenting()
    }

    /**
     * Enables Continue and stops tracking the wizard polling subscription.
     */
    fun cancelFillingVenting() {
        view.setContinueEnabled(true)
        waterSensorSubscription?.let { disposables.remove(it) }
    }

    /**
     * Filling records completion as true. Venting records PERFORMED only after enough time;
     * otherwise it navigates without writing anything.
     */
    fun checkVentingCompletion() {
        when (currentProcess) {
            // Navigation waits in onComplete until the completion write has ended.
            ProcessType.FILLING -> execute(useCase = saveFillingCompletionUseCase, params = true, onError = ::showUnexpectedError, onComplete = { navigateAfterProcess(deviceType) })
            ProcessType.VENTING -> if (isVentingTimeSufficient()) {
                execute(
                    useCase = saveVentingCompletionUseCase,
                    params = ExecutionStatus.PERFORMED,
                    onError = ::showUnexpectedError,
                    onComplete = { navigateAfterProcess(deviceType) }
                )
            } else {
                navigateAfterProcess(deviceType)
            }
            else -> {}
        }
    }

    fun showConfiguration() {
        view.showPressureInfo(useBar, waterPressureConfiguration)
    }

    override fun onPause() {
		stopVentingTimer()
		super.onPause()
    }

    /**
     * The remaining time is shown only while a timer is still held and not expired.
     */
    fun onStop() {
        timerSubscription?.dispose()
        waterSensorSubscription?.let { disposables.remove(it) }
        timer?.let {
            if (!it.isExpired) {
                view.showRemainingTime(it.getRemainingMillis())
            }
        }
    }

    /**
     * For venting, a NOT_PERFORMED status is overwritten with CANCELLED. A stored PERFORM_ACTION
     * timer is resumed when isValid and isExpiredAfter with one hour returns false. Sensor and
     * wizard polling start for every process.
     */
    override fun onStart() {
        super.onStart()
        if (currentProcess == ProcessType.VENTING) {
            execute(
                useCase = getVentingCompletionUseCase,
                onError = ::showUnexpectedError,
                onSuccess = {
                    if (it == ExecutionStatus.NOT_PERFORMED) {
                        execute(
                            useCase = saveVentingCompletionUseCase,
                            params = ExecutionStatus.CANCELLED,
                            onError = ::showUnexpectedError
                        )
                    }
                }
            )
            execute(
                useCase = getTimerUseCase,
                params = Timeout.TimeoutType.PERFORM_ACTION,
                onError = ::showUnexpectedError,
                onSuccess = { timer ->
                    if (timer.isValid && !timer.isExpiredAfter(ONE_HOUR_MILLIS, TimeUnit.MILLISECONDS)) {
                        this.timer = timer
                        startVentingTimer(timer)
                    }
                }
            )
            view.refreshScreen()
        }
        observeWaterPressureSensor()
		observeInstallationWizard()
    }

    /**
     * The view shows the timer only after storing it completes.
     */
    private fun startVentingTimer(timer: Timeout) {
        execute(
            useCase = setTimerUseCase,
            params = timer,
            onError = ::showUnexpectedError,
            onComplete = { view.updateTimer(timer, ONE_HOUR_MILLIS) }
        )
    }

    /**
     * Only tracks the continue-button event for the active process.
     */
    fun disposeTimerResources() {
        when (currentProcess) {
            ProcessType.FILLING -> AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.WaitForFillingContinueButton.track()
            ProcessType.VENTING -> AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.WaitForVentingContinueButton.track()
            else -> {}
        }
    }

    /**
     * Records PERFORMED only when isVentingTimeSufficient holds; otherwise nothing is written.
     */
    fun onVentingPerformed() {
        if (isVentingTimeSufficient()) {
            execute(
                useCase = saveVentingCompletionUseCase,
                params = ExecutionStatus.PERFORMED,
                onError = ::showUnexpectedError
            )
        }
    }

    /**
     * Clears the venting indicator only for a circuit that is currently venting.
     */
    fun stopVentingIfNeeded(it: CircuitConfig) {
        if (it.state == DeviceStatus.State.VENTING) {
            view.setVentingInProgress(false)
        }
    }

	/**
	 * When isInstallationWizardInProgress returns true for a polled value,
	 * handleNotInCommissioning runs. The subscription is kept in waterSensorSubscription and in
	 * disposables.
	 */
	fun observeInstallationWizard() {
        UseCaseRunner.execute(
            this,
            useCase = getInstallationWizardInProgressWithIntervalUseCase,
            params = 5,
            onError = ::showUnexpectedError,
            onSuccess = {
                Logger.log("InstallationWizardInProgress interval $it")
                if (isInstallationWizardInProgress(it)) {
                    handleNotInCommissioning()
                }
		}, onSubscribe = {
			waterSensorSubscription = it
			disposables.add(it)
		})
	}

	/** The process is over: on to the next screen of the device's wizard. */
	private fun navigateAfterProcess(deviceType: DeviceType2) = openNextScreen(deviceType)

	/**
	 * checkVentingCompletion must run before stopVentingTimer, because stopVentingTimer clears the
	 * timer and isVentingTimeSufficient would then return false.
	 */
	fun finishProcess() {
        disposeTimerResources()
        checkVentingCompletion()
        stopVentingTimer()
    }

	/**
	 * Returns false without a timer. An elapsed time of 301,000 ms passes, while exactly 300,000
	 * ms fails because the comparison is strict.
	 */
	fun isVentingTimeSufficient(): Boolean {
		return timer?.let { it.isValid && it.getElapsedMillis() > TimeUnit.SECONDS.toMillis(minVentingSeconds) } ?: false
	}

    /**
     * Edits only the pending configuration; it is written later by loadWaterPressureConfiguration.
     */
    fun setFillingPressure(pressureValue: Double) {
        pendingConfiguration?.default = pressureValue
        saveWaterPressureConfiguration()
    }

    fun setVentingPressure(pressureValue: Double) {
        pendingConfiguration?.rangeNormal = pressureValue
        saveWaterPressureConfiguration()
    }

    /**
     * Only shows the pending configuration; it returns null and shows nothing when there is none.
     */
    fun saveWaterPressureConfiguration(): Unit? {
        return pendingConfiguration?.let {
            view.showPressureInfo(useBar, it)
		}
    }

    /**
     * Can enable Continue but never disables it. A reading of 2.96 becomes 29.6, rounds to 30 and
     * gives 3.0, which is in range when upperLimit is 3.0.
     */
    fun checkIdealRange(data: SensorSettings) {
        // pressure rounded to one decimal place
        val value = (data.value * 10).roundToInt() / 10.0
        if (value in waterPressureConfiguration.lowerLimit..waterPressureConfiguration.upperLimit) {
            view.setContinueEnabled(true)
        }
    }

    fun openUserManual() {
        // Opens the manual at the FILL_VENT section, which is passed by its ordinal.
        view.navigateTo(WizardScreen.USER_MANUAL, 0, 0, context.getString(R.string.common_manual), ManualSection.FILL_VENT.ordinal)
    }

    /** Water pressure setup functions **/

    val loadPressureConfigurationAction: Unit?
        get() = loadWaterPressureConfiguration()
}

/** [this] rounded to [decimals] places. */
private fun Double.roundTo(decimals: Int): Double = 10.0.pow(decimals).let { (this * it).roundToInt() / it }
