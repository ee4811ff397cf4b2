/*
 * Loads the cascade's devices and exposes them as an item list, a progress flag and events. Load
 * first observes the cascade session. Once the session arrives, it reads the device ECU matrix and
 * builds one row per device, lead first. Each row takes its commissioning status from the session
 * result with the same node. The help link is appended last. An item click toggles that row's
 * selection by replacing it in the list. The help link action sends a message, and Continue sends
 * OpenNextScreen with the device type.
 */
package com.example

import android.content.res.Resources
import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import com.zenbetor.vizard.presentation.release.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * View model of the cascade system overview (CASCADE_SYSTEM_OVERVIEW): the cascade's lead and lags
 * from the bus topology, each with how its commissioning went as the cascade session keeps it, and
 * the help link; Continue goes on.
 */
class CascadeSystemOverviewViewModel(
    private val deviceType: DeviceType2,
    private val resources: Resources,
    private val getDeviceEcuMatrixUseCase: GetDeviceEcuMatrixUseCase,
    private val observeSessionUseCase: ObserveSessionUseCase,
) : BaseRxViewModel() {

    /**
     * Event is a plain interface, not sealed, so a when over events needs an else branch.
     */
    interface Event {
        object None : Event
        data class Error(val error: Throwable) : Event
        data class ActionButton(val enabled: Boolean) : Event
        data class Message(@StringRes val message: Int) : Event
        data class OpenNextScreen(val deviceType: DeviceType2) : Event
        data class ItemClicked(val item: CascadeItem) : Event
    }

    sealed class Command {
        object Load : Command()
        object ActionClicked : Command()
        data class ItemClicked(val item: CascadeItem) : Command()
        data class ActionTriggered(val action: Action) : Command()
    }

    enum class Action { HelpLinkClicked }

    /**
     * Events go out on the channel's flow. items and inProgress are StateFlows, so a new collector
     * gets the latest list and flag at once.
     */
    private val eventChannel = EventChannel<Event>()
    val commands: Flow<Event> = eventChannel.flow
    /**
     * The list is typed List<Any> so device rows and the help link share it; CascadeAdapter keeps
     * only the CascadeItem entries.
     */
    private val itemsState = MutableStateFlow<List<Any>>(emptyList())
    val items: StateFlow<List<Any>> = itemsState
    private val inProgressState = MutableStateFlow(false)
    val inProgress: StateFlow<Boolean> = inProgressState

    fun handleCommand(command: Command) {
        when (command) {
            Command.Load -> load()
            Command.ActionClicked -> send(Event.OpenNextScreen(deviceType))
            is Command.ItemClicked -> itemsState.value = itemsState.value.map {
                if (it == command.item) CascadeItem(command.item.id, command.item.title, command.item.description,
                    isSelected = !command.item.isSelected, status = command.item.status) else it
            }
            is Command.ActionTriggered -> send(Event.Message(R.string.screen_cascade_system_overview_help))
        }
    }

    /** The lead, then the lags, each with its commissioning result (null: not yet commissioned), then the help link. */
    private fun load() {
        // Progress is switched on before the reads; the success path and every failure path switch
        // it off again.
        inProgressState.value = true
        // One handler serves both reads, so a failure in either one clears progress and sends
        // Error.
        val onError: (Throwable) -> Unit = {
            inProgressState.value = false
            send(Event.Error(it))
        }
        observeSessionUseCase.invoke(
            onError = onError,
            onSuccess = { session ->
                getDeviceEcuMatrixUseCase.invoke(
                    onError = onError,
                    onSuccess = { result ->
                        val devices = (listOf(result.lead) + result.lags).map { ecu ->
                            CascadeItem(
                                ecu.device.node,
                                resources.getString(cascadeDeviceNameRes(ecu.device.deviceType ?: DeviceType2.NOTHING)),
                                resources.getString(R.string.screen_cascade_system_preview_serial, ecu.serialNumber),
                                status = session.results.firstOrNull { ecu.device.node == it.node }?.commissioningSuccessful
                            )
                        }
                        itemsState.value = devices + CascadeItem.HelpLink()
                        inProgressState.value = false
                        send(Event.ActionButton(devices.isNotEmpty()))
                    },
                )
            },
        )
    }

    /**
     * Each event is emitted from its own coroutine in viewModelScope, so send returns at once, and
     * emission stops if the view model is cleared.
     */
    private fun send(event: Event) = viewModelScope.launch { eventChannel.emit(event) }

    override fun getScreenName(): String = "cascade_system_overview"
}
