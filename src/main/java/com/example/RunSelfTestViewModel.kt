/*
 * Runs a self-test screen: it queries startup status, then run status, and turns each result into
 * a ViewCommand that the collector in init sends to a handler. Handlers write a one-element list
 * to statusStates and a button configuration to uiStates. One-off events (errors, retry, close,
 * navigation) go out on effects. After a successful result, generateReport builds a report, caches
 * it, sets a flag and finishes commissioning before OpenNextScreen is emitted.
 */
package com.example

import androidx.lifecycle.viewModelScope
import com.zenbetor.vizard.domain.DeviceReport
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class RunSelfTestViewModel(
    private val deviceType: DeviceType2,
    private val getSelfTestStatusUseCase: GetSelfTestStatusUseCase,
    private val getSelfTestStatusStartupUseCase: InverterSelfTestUseCase,
    private val generateVitochargeSelfTestReportUseCase: GenerateDeviceReportUseCase,
    private val demoSaveReportCacheUseCase: SendDemoReportUseCase,
    private val setShowReportGeneratedInfoUseCase: SetDemoReportReadyUseCase,
    private val finishCommissioningAndRebootUseCase: WizardNetworkCheckUseCase
) : BaseRxViewModel() {

    /**
     * Starts empty, and each setter below replaces it with a one-element list;
     * isSelfTestSuccessful reads index 0, so it needs one of those setters to have run first.
     */
    private val statusFlow = MutableStateFlow<List<StatusState>>(listOf())
    /**
     * Handlers replace this with configurations holding the ViewCommands for the current outcome;
     * resetAndRestart puts the default back.
     */
    private val uiStateFlow = MutableStateFlow(CallToActionConfiguration())
    private val effectChannel = EventFlow<ViewEffect>()
    private val commandChannel = EventFlow<ViewCommand>()

    val statusStates: StateFlow<List<StatusState>> = statusFlow
    val uiStates: StateFlow<CallToActionConfiguration> = uiStateFlow
    val effects: Flow<ViewEffect> = effectChannel.flow

    override fun getScreenName(): String = "self_test_running"

    init {
        // dispatches commands emitted via triggerCommand
        viewModelScope.launch {
            // Handler names don't always match the commands: StartTestCommand runs generateReport,
            // and ShowReportInfoCommand restarts status observation from 0 percent.
            commandChannel.flow.collect { command ->
                when (command) {
                    is ViewCommand.ShowProgress -> setProgress(command.progress)
                    is ViewCommand.ShowFailureOnTestTestInit -> onStartupFailed(command.reason)
                    is ViewCommand.ShowFailureOnTestTestRun -> onRunFailed(command.reason)
                    ViewCommand.ShowReportInfoCommand -> restartStatusObservation()
                    ViewCommand.StartTestCommand -> generateReport()
                    ViewCommand.StartupRetryCommand -> resetAndRestart()
                    ViewCommand.RunRetryCommand -> sendRetry()
                    ViewCommand.RefreshStatusCommand -> observeSelfTestStatus()
                    ViewCommand.TestSucceededCommand -> onTestCompleted()
                    ViewCommand.CloseCommand -> requestClose()
                }
            }
        }
    }

    /**
     * Makes one run-status request: SUCCESS and FAILED end in a result, while RUNNING and any
     * other status only update progress without another request.
     */
    fun observeSelfTestStatus() {
        launchRequestWithParams(
            useCase = getSelfTestStatusUseCase,
            params = 5,
            onError = { sendEffect(ViewEffect.UnexpectedError(it)) },
            onSuccess = { result ->
                when (result.status) {
                    RunStatus.STATUS_SUCCESS -> triggerCommand(ViewCommand.TestSucceededCommand)
                    RunStatus.STATUS_RUNNING -> triggerCommand(ViewCommand.ShowProgress(result.progressPercent))
                    RunStatus.STATUS_FAILED -> triggerCommand(ViewCommand.ShowFailureOnTestTestRun(result.error.selfTestErrorTextRes()))
                    else -> triggerCommand(ViewCommand.ShowProgress(result.progressPercent))
                }
            }
        )
    }

    /**
     * Only RUNNING moves on, by showing progress and issuing one run-status query through
     * RefreshStatusCommand; every other status, success included, is shown as a startup failure.
     */
    fun observeStartupStatus() {
        launchSimple(
            useCase = getSelfTestStatusStartupUseCase,
            onError = { sendEffect(ViewEffect.UnexpectedError(it)) },
            onSuccess = { status ->
                when (status.status) {
                    RunStatus.STATUS_RUNNING -> {
                        triggerCommand(ViewCommand.ShowProgress(status.progressPercent))
                        triggerCommand(ViewCommand.RefreshStatusCommand)
                    }

                    else -> triggerCommand(ViewCommand.ShowFailureOnTestTestInit(status.error.selfTestErrorTextRes()))
                }
            },
        )
    }

    /**
     * Resetting to 0 first clears any earlier Result, so the screen shows progress while startup
     * is queried again.
     */
    fun restartStatusObservation() {
        setProgress(0)
        observeStartupStatus()
    }

    fun generateReport() {
        // A null (progress still showing) and a false (failure recorded) both end in
        // ReportUnavailableEffect.
        if (isSelfTestSuccessful() == true) {
            launchRequestWithParams(
                useCase = generateVitochargeSelfTestReportUseCase,
                params = deviceType,
                onError = { sendEffect(ViewEffect.UnexpectedError(it)) },
                onSuccess = { report -> saveReport(report) }
            )
        } else {
            sendEffect(ViewEffect.ReportUnavailableEffect)
        }
    }

    fun isSelfTestSuccessful(): Boolean? {
        // The safe cast gives null for a Progress entry, so null means no result yet.
        return (statusStates.value[0] as? StatusState.Result)?.success
    }

    /**
     * On success the chain goes on to set the report flag and finish.
     */
    fun saveReport(report: DeviceReport) {
        launchRequestWithParams(
            useCase = demoSaveReportCacheUseCase,
            params = report,
            onSuccess = { showReportInfoAndFinish() }
        )
    }

    /**
     * finishCommissioningAndReboot is called right after the flag request is started, not from its
     * success callback.
     */
    fun showReportInfoAndFinish() {
        launchRequestWithParams(
            useCase = setShowReportGeneratedInfoUseCase,
            params = true
        )
        finishCommissioningAndReboot()
    }

    fun finishCommissioningAndReboot() {
        // OpenNextScreen is sent only when the completable finishes; errors go to errorHandler.
        finishCommissioningAndRebootUseCase.executeCompletable(Unit, error = errorHandler) {
            sendEffect(ViewEffect.OpenNextScreen(deviceType))
        }
    }

    /**
     * Emitting in a new coroutine lets non-suspending callbacks send effects.
     */
    fun sendEffect(effect: ViewEffect) = viewModelScope.launch { effectChannel.emit(effect) }
    fun setUiState(config: CallToActionConfiguration) {
        uiStateFlow.value = config
    }

    /**
     * Startup failure offers StartupRetryCommand, which resets and re-queries startup, while run
     * failure offers RunRetryCommand, which only emits RetryEffect; both record a Result(false)
     * with the error text.
     */
    fun onStartupFailed(errorTextRes: Int?) {
        setUiState(
            CallToActionConfiguration(
                ViewCommand.StartTestCommand,
                ViewCommand.StartupRetryCommand
            )
        )

        setStartupFailure(errorTextRes)
    }

    fun onRunFailed(errorTextRes: Int?) {
        setUiState(CallToActionConfiguration(ViewCommand.StartTestCommand, ViewCommand.RunRetryCommand))

        setStartupFailure(errorTextRes)
    }

    fun onTestCompleted() {
        setUiState(CallToActionConfiguration(ViewCommand.StartTestCommand))

        setStatusSuccess()
    }

    fun setStartupFailure(errorRes: Int?) {
        setStatusStates(listOf(StatusState.Result(false, errorRes)))
    }

    fun setProgress(percent: Int) {
        setStatusStates(listOf(StatusState.Progress(percent)))
    }

    fun setStatusSuccess() {
        setStatusStates(listOf(StatusState.Result(true)))
    }

    fun sendRetry() = sendEffect(ViewEffect.RetryEffect)

    fun setStatusStates(statesList: List<StatusState>) {
        statusFlow.value = statesList
    }

    /**
     * Goes back to the default button configuration, then queries startup from 0 percent.
     */
    fun resetAndRestart() {
        setUiState(CallToActionConfiguration())

        restartStatusObservation()
    }

    /**
     * Routing through commandChannel, rather than calling handlers directly, sends every state
     * change through the single collector in init.
     */
    fun triggerCommand(command: ViewCommand) =
        viewModelScope.launch {
            commandChannel.emit(command)
        }

    fun requestClose() = sendEffect(ViewEffect.CloseEffect)

    sealed class ViewCommand {
        object CloseCommand : ViewCommand()
        object StartTestCommand : ViewCommand()
        data class ShowFailureOnTestTestInit(val reason: Int?) : ViewCommand()
        data class ShowFailureOnTestTestRun(val reason: Int?) : ViewCommand()
        data class ShowProgress(val progress: Int) : ViewCommand()
        object RefreshStatusCommand : ViewCommand()
        object TestSucceededCommand : ViewCommand()
        object StartupRetryCommand : ViewCommand()
        object RunRetryCommand : ViewCommand()
        object ShowReportInfoCommand : ViewCommand()
    }

    /**
     * One-time events for the screen, kept apart from the state held in statusStates and uiStates.
     */
    sealed class ViewEffect {
        object CloseEffect : ViewEffect()
        data class UnexpectedError(val throwable: Throwable) : ViewEffect()
        data class OpenNextScreen(val deviceType: DeviceType2) : ViewEffect()
        object RetryEffect : ViewEffect()
        object ReportUnavailableEffect : ViewEffect()
    }
}
