/*
 * Backs the general flow error screen: it shows error text picked by flow type and, when the view
 * sends Confirm, tears down the session and reports a result. Confirm events pass through a shared
 * flow collected in init. In commissioning the key file is deleted first. Every flow then clears
 * the session and, if clearing returns true, disconnects the device. Results leave through
 * resultFlow wrapped in SingleUseValue.
 */
package com.example

import androidx.lifecycle.viewModelScope
import com.zenbetor.vizard.presentation.release.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * [ViewModel] providing logic for the general flow error screen.
 *
 * @constructor Create a new instance of [ViewModel].
 *
 * @param flowType property indicating where the user came from.
 */
internal class GeneralFlowErrorViewModel constructor(
    private val flowType: FlowType,
    private val disconnectDeviceUseCase: DisconnectDeviceUseCase,
    private val clearSessionUseCase: GatewaySessionUseCase,
    private val deleteKeyFileUseCase: LicenseCheckUseCase
) : BaseRxViewModel() {

    /**
     * A replay of one keeps a Confirm that arrives before the collector in init subscribes, so the
     * event is still handled.
     */
    private val eventChannel = MutableSharedFlow<ViewEvent>(1)

    /**
     * Sealed class of the view actions for this [ViewModel].
     */
    sealed class ViewEvent {
        /**
         * Notification when confirm button is clicked.
         */
        object Confirm : ViewEvent()
    }

    private val errorItemsState = MutableStateFlow(createErrorItems())

    /**
     * Replay keeps the last 10 results for a collector that subscribes late, and 10 extra buffer
     * slots let emit go on while a slow collector catches up.
     */
    private val resultChannel = MutableSharedFlow<SingleUseValue<Result>>(10, 10)

    /**
     * Result channel of the [contract][Result] for this [ViewModel].
     */
    val resultFlow: SharedFlow<SingleUseValue<GeneralFlowErrorViewModel.Result>>
        get() = resultChannel

    override fun getScreenName(): String = "error"

    /**
     * Returns necessary error text items to represent the error.
     */
    val errorItems: StateFlow<List<WizardTextItems.TextItem>>
        get() = errorItemsState

    suspend fun sendEvent(event: ViewEvent) = eventChannel.emit(event)

    init {
        viewModelScope.launch {
            eventChannel.collect {
                when (it) {
                    // Collects for the ViewModel's lifetime; commissioning deletes the key file
                    // before clearing the session, while every other flow type clears it directly.
                    ViewEvent.Confirm -> when (flowType) {
                        FlowType.COMMISSIONING -> deleteKeyFile()
                        else -> requestClearSession()
                    }
                }
            }
        }
    }

    /**
     * Launched on viewModelScope because it is called from use case callbacks that cannot suspend.
     */
    private fun sendResult(result: Result) {
        viewModelScope.launch {
            resultChannel.emit(SingleUseValue(result))
        }
    }

    private fun clearSession() {
        launchSimple(
            clearSessionUseCase,
            onSuccess = {
                if (it) {
                    // Only a true clear result goes on to disconnect; both disconnect callbacks
                    // report Failure, and the first also logs the error.
                    launchSingle(
                        disconnectDeviceUseCase,
                        false,
                        {
                            Logger.error(it, "Disconnect failed")
                            sendResult(Result.Failure)
                        },
                        { sendResult(Result.Failure) }
                    )
                } else {
                    Logger.logWarning("Clearing session failed")
                    sendResult(Result.Failure)
                }
            }
        )
    }

    private fun requestClearSession() {
        clearSession()
    }

    /**
     * Session clearing runs whether deletion succeeds or fails, so a key-file error does not stop
     * teardown.
     */
    private fun deleteKeyFile() {
        launchSimple(
            deleteKeyFileUseCase,
            onError = { requestClearSession() },
            onSuccess = { requestClearSession() }
        )
    }

    private fun createErrorItems(): List<WizardTextItems.TextItem> {
        // The when has no else branch, so a new FlowType value will not compile until it is mapped
        // here.
        return when (flowType) {
            // Unexpected error general
            FlowType.COMMISSIONING, FlowType.CASCADE_COMMISSIONING -> {
                listOf(
                    WizardTextItems.TextItem(
                        description = R.string.screen_unexpected_error_description,
                        title = R.string.screen_unexpected_error_title,
                        disclaimer = R.string.screen_unexpected_error_disclaimer
                    )
                )
            }
            // Unexpected error for other flows
            FlowType.SPARE_PART_REPLACEMENT,
            FlowType.INSTALLATION_REGISTRATION,
            FlowType.SRC_LITE,
            FlowType.VI_PLAN,
            FlowType.SELF_TEST,
            FlowType.NONE -> {
                listOf(
                    WizardTextItems.TextItem(
                        description = R.string.general_unexpected_error_flow_description,
                        title = R.string.screen_unexpected_error_title,
                        disclaimer = R.string.general_unexpected_error_flow_disclaimer
                    )
                )
            }
        }
    }

    /**
     * Failure is the only result, so every result this screen sends is Failure.
     */
    sealed class Result {
        object Failure : Result()
    }
}
