/*
 * Runs a multi-step filling and venting wizard. Callers push actions through handleAction into a
 * shared flow, which a collector started at construction turns into step changes. A change may
 * first ask a use case whether a circuit is present. It then starts a venting phase and publishes
 * the step in currentStep once that phase completes. UI effects go out as one-off events on
 * viewEvents, and the isCustomBackEnabled flag, set by the availability checks, decides where
 * backward steps lead.
 */
package com.example

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VitocalFillingViewModel(
    private val deviceType: DeviceType2,
    private val isDHWAvailableUseCase: HpmuStatusUseCase,
    private val isVitocalHeatingCircuit2AvailableUseCase: HpmuConnectedUseCase,
    private val setFillingVentingUseCase: HpmuDataUseCase
) : BaseRxViewModel() {

    /**
     * One-off UI effects, sent through sendEvent and read by the screen from viewEvents.
     */
    sealed class ViewEvent {
        data class SetCustomBackEnabled(val isEnabled: Boolean) : ViewEvent()
        data class SetProgressBarVisible(val isVisible: Boolean) : ViewEvent()
        data class DisplayStep(val currentStep: WizardStep) : ViewEvent()
        data class ShowUnexpectedError(val exception: Throwable) : ViewEvent()
        data class OpenNextScreen(val deviceType: DeviceType2) : ViewEvent()
        object ExitWizard : ViewEvent()
    }

    /** The filling wizard's steps, in the order the circuits are filled. */
    enum class WizardStep { Start, HeatingCircuitTwo, Preparation, DhwStep, DefrostBuffer, HeatingCircuitOne, FillingIdle, Finish }

    /**
     * User input, passed in through handleAction and dispatched by CommandCollector.
     */
    sealed class ViewAction {
        object StartAction : ViewAction()
        object NextAction : ViewAction()
        object BackAction : ViewAction()
    }

    private val wizardName: String = "vitocal_filling_wizard"
    override fun getScreenName(): String = wizardName

    // Replays the last action to a new collector
    private val actionFlow = MutableSharedFlow<ViewAction>(replay = 1)
    /**
     * Each event passes through this EventChannel and reaches the screen as viewEvents.
     */
    private val viewEventFlow = EventChannel<ViewEvent>()

    val viewEvents: Flow<ViewEvent> = viewEventFlow.flow

    init {
        viewModelScope.launch {
            actionFlow.collect(CommandCollector())
        }
    }

    /**
     * Declared inner so it can read currentStep and call the view model's step methods while it
     * handles each action in turn.
     */
    inner class CommandCollector : FlowCollector<ViewAction> {
        override suspend fun emit(value: ViewAction) {
            when (value) {
                ViewAction.StartAction -> {
                    // From the initial Start state this yields HeatingCircuitTwo, which falls to
                    // the else branch of onStepSelected, so no availability check runs.
                    val nextStep = getNextStepFor(currentStep.value)
                    onStepSelected(nextStep)
                }
                ViewAction.NextAction -> onNextClicked()
                ViewAction.BackAction -> onBackRequested()
            }
        }
    }

    /**
     * Starts at Start and is written only in moveToStep, after any venting call has completed.
     */
    private val currentStepState = MutableStateFlow<WizardStep>(WizardStep.Start)
    val currentStep: StateFlow<WizardStep> = currentStepState

    /**
     * Fixed forward order, in which Finish has no successor. onStepSelected turns the resulting
     * null into OpenNextScreen.
     */
    private fun getNextStepFor(step: WizardStep): WizardStep? = when (step) {
        WizardStep.Start -> WizardStep.HeatingCircuitTwo
        WizardStep.HeatingCircuitTwo -> WizardStep.Preparation
        WizardStep.Preparation -> WizardStep.DhwStep
        WizardStep.DhwStep -> WizardStep.DefrostBuffer
        WizardStep.DefrostBuffer -> WizardStep.HeatingCircuitOne
        WizardStep.HeatingCircuitOne -> WizardStep.FillingIdle
        WizardStep.FillingIdle -> WizardStep.Finish
        WizardStep.Finish -> null
    }

    /**
     * Backward targets depend on isCustomBackEnabled. For example, Finish with the flag true goes
     * to FillingIdle, and with it false goes to Preparation.
     */
    private fun getPreviousStepFor(step: WizardStep): WizardStep? {
        if (step == WizardStep.Start) return null

        return when (step) {
            WizardStep.HeatingCircuitTwo -> WizardStep.Start
            WizardStep.Preparation ->
                if (isCustomBackEnabled) WizardStep.Start else null
            // DhwStep and DefrostBuffer both return to Preparation, and so does HeatingCircuitOne.
            WizardStep.DhwStep,
            WizardStep.DefrostBuffer -> WizardStep.Preparation
            WizardStep.HeatingCircuitOne -> WizardStep.Preparation
            WizardStep.FillingIdle -> WizardStep.HeatingCircuitOne
            WizardStep.Finish ->
                if (isCustomBackEnabled) WizardStep.FillingIdle else WizardStep.Preparation
            // Unreachable after the early return, but it keeps the when expression exhaustive.
            WizardStep.Start -> null
        }
    }

    /**
     * Holds the last result of isVitocalHeatingCircuit2AvailableUseCase, written by the
     * FillingIdle, Start and back callbacks.
     */
    private var isCustomBackEnabled: Boolean = false

    /**
     * Chooses the step actually shown. Some steps are checked with a use case first, and an
     * unavailable step is replaced by a later fallback.
     */
    private fun onStepSelected(step: WizardStep?) {
        when (step) {
            null -> {
                sendEvent(ViewEvent.OpenNextScreen(deviceType))
            }
            // The use case's result decides the step: true keeps DhwStep, and false skips to
            // DefrostBuffer.
            WizardStep.DhwStep -> {
                isDHWAvailableUseCase.execute(
                    params = deviceType,
                    onNext = { isVitocalHeatingCircuit2Available ->
                        if (isVitocalHeatingCircuit2Available) {
                            moveToStep(step)
                        } else {
                            moveToStep(WizardStep.DefrostBuffer)
                        }
                    }
                )
            }
            // When the result is false, FillingIdle is skipped for Finish, and the flag is
            // cleared, so Finish later leads back to Preparation.
            WizardStep.FillingIdle -> {
                isVitocalHeatingCircuit2AvailableUseCase(
                    onSuccess = { isIdleAvailable ->
                        isCustomBackEnabled = isIdleAvailable
                        if (isIdleAvailable) {
                            moveToStep(step)
                        } else {
                            moveToStep(WizardStep.Finish)
                        }
                    }
                )
            }
            // When the result is false, the wizard starts at Preparation instead of Start.
            WizardStep.Start -> {
                isVitocalHeatingCircuit2AvailableUseCase(
                    onSuccess = { isVitocalHeatingCircuit2Available ->
                        isCustomBackEnabled = isVitocalHeatingCircuit2Available
                        if (isVitocalHeatingCircuit2Available) {
                            moveToStep(step)
                        } else {
                            moveToStep(WizardStep.Preparation)
                        }
                    }
                )
            }
            else -> {
                moveToStep(step)
            }
        }
    }

    private fun onNextClicked() {
        val nextStep = getPreviousStepFor(currentStep.value)
        // When no step is returned, the current step stays and only SetCustomBackEnabled(false) is
        // sent.
        if(nextStep != null) {
            onStepSelected(nextStep)
        } else {
            sendEvent(ViewEvent.SetCustomBackEnabled(false))
        }
    }

    /**
     * Shows the progress bar and updates back-button state right away, but currentStep changes
     * only once the venting call completes. Until then, currentStep still reports the previous
     * step.
     */
    private fun moveToStep(step: WizardStep) {
        sendEvent(ViewEvent.SetProgressBarVisible(true))
        sendEvent(ViewEvent.SetCustomBackEnabled(step != WizardStep.Start))

        // Maps the step to a venting phase. For example, DhwStep gives FILLING_DHW, while Start,
        // Preparation and FillingIdle share FILLING_IDLE.
        val phase = when (step) {
            WizardStep.Start,
            WizardStep.Preparation,
            WizardStep.FillingIdle -> VentingProgress.VentingPhase.FILLING_IDLE

            WizardStep.HeatingCircuitTwo -> VentingProgress.VentingPhase.FILLING_HEATING_CIRCUIT_TWO
            WizardStep.DhwStep -> VentingProgress.VentingPhase.FILLING_DHW
            WizardStep.DefrostBuffer -> VentingProgress.VentingPhase.FILLING_DEFROST_BUFFER
            WizardStep.HeatingCircuitOne -> VentingProgress.VentingPhase.FILLING_HEATING_CIRCUIT_ONE
            else -> null
        }

        if (phase != null) {
            setFillingVentingUseCase.execute(
                params = phase,
                onComplete = {
                    currentStepState.value = step
                    sendEvent(ViewEvent.SetProgressBarVisible(false))
                }
            )
        } else {
            currentStepState.value = step
            sendEvent(ViewEvent.SetProgressBarVisible(false))
        }
    }

    /**
     * Launches a coroutine per event, so sendEvent returns without waiting for the emission.
     */
    private fun sendEvent(viewEvent: ViewEvent) = viewModelScope.launch {
        viewEventFlow.emit(viewEvent)
    }

    /**
     * Shows the progress bar before the availability query. The query's result sets
     * isCustomBackEnabled and picks Start or Preparation as the target.
     */
    private fun onBackRequested() {
        sendEvent(ViewEvent.SetProgressBarVisible(true))
        isVitocalHeatingCircuit2AvailableUseCase(
            onSuccess = { isIdleAvailable ->
                isCustomBackEnabled = isIdleAvailable
                if (isIdleAvailable) {
                    moveToStep(WizardStep.Start)
                } else {
                    moveToStep(WizardStep.Preparation)
                }
            }
        )
    }

    /**
     * The collector handles actions one at a time. Because the replay buffer holds one action, a
     * caller may suspend here while the previous action is still being processed.
     */
    suspend fun handleAction(wizardAction: ViewAction) {
        actionFlow.emit(wizardAction)
    }
}
