/*
 * Drives a venting screen: UI commands pass through a command flow collected in the view model
 * scope, and results go back to the UI as events. Load reads the current venting step. If venting
 * is active it either starts pressure-unit, water-pressure and progress observation or restarts
 * with progress only; otherwise it reports completion. Progress updates replace the shared current
 * step, and once the finished sub-phase arrives the code saves standby, records the completion
 * status and then dismisses the screen. Cancel stops the progress subscription and saves standby.
 */
package com.example

import androidx.lifecycle.viewModelScope
import com.example.VentingProgress.VentingPhase
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class VitocalVentingViewModel(
    private val deviceType: DeviceType2,
    private val isWaterPressureSensorAvailableUseCase: WaterPressureSensorAvailableUseCase,
    private val getPressureUnitUseCase: ShouldUseBarUnitUseCase,
    private val getWaterSensorUseCase: HmuDataUseCase2,
    private val getFillingVentingUseCase: GetFillingVentingUseCase,
    private val getFillingVentingWithIntervalUseCase: HmuDataUseCase3,
    private val saveFillingVentingUseCase: HmuCommunicationUseCase,
    private val saveVentingCompletionUseCase: CommissioningSessionStatusUseCase
) : BaseRxViewModel() {

    /**
     * Commands are routed through this flow and handled by the single collector in init, which
     * processes them one at a time in emission order.
     */
    private val commandChannel = EventFlow<ViewCommand>()
    private val eventChannel = EventFlow<ViewEvent>()

    /**
     * Captured in onSubscribe of the progress observation so that cancelVenting can stop it.
     */
    private var subscription: Disposable? = null
    /**
     * The last step read or observed; saveVentingStep writes its phase and sends it, so nothing is
     * saved while this is null.
     */
    private var currentStep: VentingProgress? = null

    /**
     * Flow of view events to be consumed by the UI layer.
     */
    val events: Flow<ViewEvent> = eventChannel.flow

    /**
     * Stays false until the unit use case reports, so any reading handled before then is converted
     * to psi.
     */
    private var isBarUnit = false
    /**
     * Set true on completion, finished venting or force exit, and reset to false just before an
     * active venting is started or retried.
     */
    var started = false

    override fun getScreenName(): String = "vitocal_venting_running"

    init {
        // Collects incoming view commands and dispatches them.
        viewModelScope.launch {
            commandChannel.flow.collect { command ->
                when (command) {
                    ViewCommand.Load -> loadFillingVenting()
                    ViewCommand.Cancel -> cancelVenting()
                    ViewCommand.OpenNextScreenCommand -> sendEvent(ViewEvent.OpenNextScreen(deviceType))
                    is ViewCommand.ForceExit -> setPressureUnit(command.isHomeButton)
                }
            }
        }
    }

    /**
     * A null step counts as not finished.
     */
    private val isVentingFinished
        get() = currentStep?.subPhase == VentingPhase.VENTING_FINISHED_COMMA

    private fun loadFillingVenting() {
        // Reads the step once; when venting is inactive nothing is observed and the screen is told
        // it is complete.
        getFillingVentingUseCase(
            onError = { sendEvent(ViewEvent.UnexpectedError(it)) },
            onSuccess = { step ->
                currentStep = step
                if (step.ventingActive) {
                    // With a sensor, start also streams pressure readings; without one, retry
                    // sends Restart and observes progress only.
                    isWaterPressureSensorAvailableUseCase(
                        onError = { sendEvent(ViewEvent.UnexpectedError(it)) },
                        onSuccess = { isAvailable ->
                            started = false
                            if (isAvailable) start() else retry()
                        })
                } else {
                    started = true
                    sendEvent(ViewEvent.Completed)
                }
            }
        )
    }

    private fun start() {
        observePressureUnit()
        observeWaterPressure()
        // Saving the activated phase relies on currentStep, which loadFillingVenting stores before
        // calling this.
        saveVentingStep(true)
        observeFillingVenting()
    }

    private fun retry() {
        sendEvent(ViewEvent.Restart)
        observeFillingVenting()
        saveVentingStep(true)
    }

    private fun observePressureUnit() {
        getPressureUnitUseCase(
            onError = { sendEvent(ViewEvent.UnexpectedError(it)) },
            onSuccess = { unit ->
                isBarUnit = unit
                sendEvent(ViewEvent.SetPressureUnit(unit))
            })
    }

    private fun observeWaterPressure() {
        // Readings are forwarded only while the stored step reports venting active and the
        // reading's hasError() is true; all others are dropped.
        getWaterSensorUseCase.execute(
            params = 1,
            onError = { sendEvent(ViewEvent.UnexpectedError(it)) },
            onNext = { water ->
                if (currentStep?.ventingActive == true && water.hasError()) {
                    onWaterPressureChanged(water)
                }
            })
    }

    /**
     * Observes the filling and venting process updates.
     */
    private fun observeFillingVenting() {
        // Steps in standby or with venting inactive are ignored and do not replace currentStep.
        getFillingVentingWithIntervalUseCase.execute(
            params = 1,
            onError = { sendEvent(ViewEvent.UnexpectedError(it)) },
            onSubscribe = { subscription = it },
            onNext = { step ->
                if (step.ventingActive && step.currentPhase != VentingPhase.STANDBY) {
                    currentStep = step
                    sendEvent(ViewEvent.SetProgressPercent(step.getProgressPercent()))
                    if (step.subPhase == VentingPhase.VENTING_FINISHED_COMMA) {
                        started = true
                        // The steps are chained through onComplete: standby is saved first, then
                        // completion is recorded, and only then is Dismissed sent.
                        saveVentingStep(false) {
                            completeVenting {
                                sendEvent(ViewEvent.Dismissed)
                            }
                        }
                    }
                }
            })
    }

    private fun saveVentingStep(activated: Boolean, onComplete: (() -> Unit)? = null) {
        // The phase is written into the stored step itself, so a later cancelVenting sees STANDBY
        // and does nothing.
        currentStep?.apply {
            currentPhase = if (activated) VentingPhase.VENTING_ACTIVATED_COMMA else VentingPhase.STANDBY
            saveFillingVentingUseCase.execute(
                onError = { sendEvent(ViewEvent.UnexpectedError(it)) },
                params = this,
                onComplete = { onComplete?.invoke() })
        }
    }

    private fun completeVenting(onComplete: (() -> Unit)? = null) {
        // A step with the finished sub-phase gives PERFORMED; cancelling earlier gives
        // NOT_PERFORMED.
        val executionStatus = if(isVentingFinished) ExecutionStatus.PERFORMED else ExecutionStatus.NOT_PERFORMED
        saveVentingCompletionUseCase.execute(
            executionStatus,
            onError = { sendEvent(ViewEvent.UnexpectedError(it)) },
            onComplete = { onComplete?.invoke() })
    }

    private fun cancelVenting() {
        // Acts only while the stored step is active and not in standby; saveVentingStep then sets
        // STANDBY, so a second Cancel is a no-op.
        currentStep?.apply {
            if (ventingActive && currentPhase != VentingPhase.STANDBY) {
                subscription?.dispose()
                saveVentingStep(false)
                completeVenting()
            }
        }
    }

    /**
     * The parameter shadows the field; the event chosen depends only on the value carried by
     * ForceExit.
     */
    private fun setPressureUnit(isBarUnit: Boolean) {
        started = true
        sendEvent(if (isBarUnit) ViewEvent.BarUnitSelected else ViewEvent.OtherUnitSelected)
    }

    private fun onWaterPressureChanged(measurement: SensorSettings) {
        // Bar readings are passed through unchanged; any other unit is converted with
        // BarToPsiConverter.
        val pressure = if (isBarUnit) measurement.value else BarToPsiConverter.convertBarToPsi(measurement.value)
        sendEvent(ViewEvent.SetPressure(pressure))
    }

    /**
     * Returns the launched Job; the command is handled later by the init collector, not during
     * this call.
     */
    fun triggerCommand(command: ViewCommand): Job =
        viewModelScope.launch {
            commandChannel.emit(command)
        }

    /**
     * Emits the given event from a coroutine in the view model scope.
     */
    private fun sendEvent(value: ViewEvent): Job =
        viewModelScope.launch {
            eventChannel.emit(value)
        }

    // Definition of the sealed class for commands
    sealed class ViewCommand {
        object Load : ViewCommand()
        object Cancel : ViewCommand()
        object OpenNextScreenCommand : ViewCommand()
        /**
         * Carries a flag that setPressureUnit turns into BarUnitSelected or OtherUnitSelected.
         */
        data class ForceExit(val isHomeButton: Boolean) : ViewCommand()
    }

    // Definition of the sealed class for events
    sealed class ViewEvent {
        object Dismissed : ViewEvent()
        object Completed : ViewEvent()
        data class OpenNextScreen(val deviceType: DeviceType2) : ViewEvent()
        data class SetPressureUnit(val isBarUnit: Boolean) : ViewEvent()
        data class SetProgressPercent(val value: Int) : ViewEvent()
        object OtherUnitSelected : ViewEvent()
        object BarUnitSelected : ViewEvent()
        object Restart : ViewEvent()
        data class SetPressure(val value: Double) : ViewEvent()
        /**
         * Sent by every error callback in this class, including failures of the load, observation
         * and save use cases.
         */
        data class UnexpectedError(val throwable: Throwable) : ViewEvent()
    }
}
