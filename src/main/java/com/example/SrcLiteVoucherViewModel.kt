/*
 * Drives a voucher entry screen by mixing RxJava subjects for state with EventFlow channels for
 * commands and one-off view events. Callers send a Command, and the single collector in init runs
 * it. Initialize must come first, because it wires the voucher subject to loading events,
 * debounced typing and the item list. CheckConnection checks connectivity, then reads the stored
 * code, saves it uppercased and downloads the device key. Every outcome goes back to the view as
 * ViewEvent emissions, and the UI items are exposed through itemsFlow.
 */
package com.example

import androidx.lifecycle.viewModelScope
import com.example.AnalyticsEvent.InstallationRegistrationEvent
import com.zenbetor.vizard.domain.exception.NetworkError
import com.zenbetor.vizard.domain.exception.ReportableException
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SrcLiteVoucherViewModel(
    private val deviceType: DeviceType,
    private val saveSrcLiteVoucherCodeUseCase: SrcLiteVoucherUseCase,
    private val checkInternetUseCase: InternetAvailabilityUseCase,
    private val downloadDeviceKeyUseCase: DownloadDeviceKeyUseCase
) : BaseRxViewModel() {

    /**
     * Also used as the screen name returned by getScreenName.
     */
    private val INPUT_KEY = "src_lite_voucher_input"

    override fun getScreenName(): String = INPUT_KEY

    /**
     * Seeded with EMPTY_DATA so it always has a value, which the requireNotNull on its value
     * depends on.
     */
    private val voucherState = BehaviorSubject.createDefault(EMPTY_DATA)

    private val inputRelay: RecreatingSubject<VoucherInput> = RecreatingSubject.create()

    private val eventChannel = EventFlow<ViewEvent>()
    val eventsFlow = eventChannel

    private val commandChannel = EventFlow<Command>()

    init {
        viewModelScope.launch {
            // One collector handles commands one after another in the order they arrive on the
            // channel.
            commandChannel.flow.collect { command ->
                when (command) {
                    Command.Initialize -> {
                        initialize()
                    }

                    Command.CheckConnection -> {
                        checkInternetAndDownloadKey()
                    }

                    is Command.ScannedVoucher -> {
                        updateVoucherInput(command.voucher)
                    }
                }
            }
        }
    }

    sealed class ViewEvent {
        object NavigateToNext : ViewEvent()
        object ClearState : ViewEvent()
        object ShowLoading : ViewEvent()
        object HideLoading : ViewEvent()
        object ShowUnauthorized : ViewEvent()
        object ShowNetworkError : ViewEvent()
        object ShowNoInternet : ViewEvent()
        object ShowVoucherError : ViewEvent()
        data class GoToNext(val deviceType: DeviceType) : ViewEvent()
        data class ShowUnexpectedError(val throwable: Throwable) : ViewEvent()
    }

    sealed class Command {
        object Initialize : Command()
        object CheckConnection : Command()
        data class ScannedVoucher(val voucher: String) : Command()
    }

    /**
     * Each call launches its own coroutine to emit and returns that Job.
     */
    fun triggerCommand(command: Command) = viewModelScope.launch {
        commandChannel.emit(command)
    }

    private val _itemsState = MutableStateFlow<List<VoucherItem>>(emptyList())
    val itemsFlow: StateFlow<List<VoucherItem>> = _itemsState

    private fun initialize() {
        viewModelScope.launch {
            // Each voucher update toggles loading: a non-blank code sends ShowLoading, and a null
            // or blank code sends HideLoading.
            voucherState
                .map { hasVoucherCode(it) }
                .subscribe(
                    { hasCode -> setLoadingState(hasCode) },
                    { handleError(it) }
                )

            // Only the last edit in a 200 ms quiet window gets through, so typing "A", "AB", "ABC"
            // quickly applies just "ABC".
            inputRelay.debounce(200, TimeUnit.MILLISECONDS)
                .subscribe({ input ->
                    val current = requireNotNull(voucherState.value)
                    // Typed text is stored with isSubmitted true, so the item mapper below filters
                    // it out and does not rebuild the input row while the user types.
                    when (input) {
                        is VoucherInput.Changed -> voucherState.onNext(current.copy(code = input.value, isSubmitted = true))
                    }
                }, { handleError(it) })

            // Map voucher → items for UI
            voucherState
                .filter { !it.isSubmitted }
                .map { buildItems(it) }
                .subscribe(
                    { items -> _itemsState.value = items },
                    { handleError(it) }
                )
        }
    }

    private fun setLoadingState(hasCode: Boolean) {
        if (hasCode) sendEvent(ViewEvent.ShowLoading) else sendEvent(ViewEvent.HideLoading)
    }

    /**
     * Whitespace-only codes count as missing, so "  " gives false.
     */
    private fun hasVoucherCode(it: VoucherData) = !it.code.isNullOrBlank()

    private fun updateVoucherInput(voucher: String) {
        // isSubmitted false lets a scanned code pass the item filter, so the input row is rebuilt
        // showing the scanned text.
        voucherState.value?.let {
            voucherState.onNext(it.copy(code = voucher, isSubmitted = false))
        }
    }

    private fun submitVoucher() {
        // take(1) reads the subject's current value and then completes. A null code makes
        // requireNotNull throw IllegalArgumentException, which onError routes to
        // ShowUnexpectedError.
        voucherState
            .take(1)
            .map { requireVoucherCode(it) }
            .subscribe({ verifyVoucherCode(it) }, { onError(it) })
    }

    private fun navigateToDeviceSetup() {
        InstallationRegistrationEvent.InstallationButtonEvent.OmaUserDataClickedButton.track()
    }

    private fun sendEvent(event: ViewEvent) {
        viewModelScope.launch {
            eventChannel.emit(event)
        }
    }

    private fun handleError(throwable: Throwable) {
        sendEvent(ViewEvent.ShowUnexpectedError(throwable))
    }

    private fun requireVoucherCode(it: VoucherData) = requireNotNull(it.code)

    /**
     * The key download starts only after the save succeeds. A failure in either step goes to
     * onError, and ClearState is sent before GoToNext.
     */
    private fun verifyVoucherCode(voucher: String) {
        saveSrcLiteVoucherCodeUseCase.executeCompletable(
            voucher.uppercase(),
            error = onError,
            onSuccess = {
                downloadDeviceKeyUseCase.executeCompletable(
                    SecurityAccessClient.DiagnosticSession.SAFETY_SYSTEM_DIAGNOSTIC_SESSION,
                    error = onError,
                    onSuccess = {
                        sendEvent(ViewEvent.ClearState)
                        sendEvent(ViewEvent.GoToNext(deviceType))
                    }
                )
            }
        )
    }

    /**
     * The input row's callback sends every edit into the debounced relay handled in initialize.
     */
    private fun buildItems(data: VoucherData): List<VoucherItem> = listOf(
        VoucherItem.Header,
        VoucherItem.Input(
            data.code,
            100,
            { pushToInputRelay(VoucherInput.Changed(it)) }
        )
    )

    /**
     * A connected result submits the stored voucher, and a disconnected result clears state and
     * shows the no-internet message. If the check itself fails, an analytics event is tracked and
     * the view is told to move on.
     */
    private fun checkInternetAndDownloadKey() {
        checkInternetUseCase.executeSingle(
            onSuccess = { isConnected ->
                if (isConnected) {
                    submitVoucher()
                } else {
                    sendEvent(ViewEvent.ClearState)
                    sendEvent(ViewEvent.ShowNoInternet)
                    sendEvent(ViewEvent.HideLoading)
                }
            },
            error = { error ->
                navigateToDeviceSetup()
                sendEvent(ViewEvent.NavigateToNext)
            }
        )
    }

    /**
     * when picks the first matching branch, so Unauthorized is tested before the broader Http
     * branch. Errors matching no branch become ShowUnexpectedError.
     */
    private val onError: (Throwable) -> Unit = { error ->
        sendEvent(ViewEvent.ClearState)
        sendEvent(ViewEvent.ShowLoading)
        when (error) {
            is NetworkError.Http.Unauthorized -> sendEvent(ViewEvent.ShowUnauthorized)
            is NetworkError.Http, is NetworkError.Network -> sendEvent(ViewEvent.ShowNetworkError)
            is ReportableException.SrcLite.VoucherVerificationException -> sendEvent(ViewEvent.ShowVoucherError)
            else -> handleError(error)
        }
    }

    private fun pushToInputRelay(input: VoucherInput) = inputRelay.onNext(input)

    companion object {
        // Starting state: no code and not submitted.
        private val EMPTY_DATA = VoucherData(null, false)
    }
}
