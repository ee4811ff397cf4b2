/*
 * Runs the cascade system preview screen through two channels: triggerCommand puts commands on
 * one, a single collector started in init handles them in arrival order, and the results come out
 * as events on the other, which the screen collects through events. Loading reads the cascade
 * session and then the lead and lag bus matrix. If the lead's node has no result yet, it is added
 * as successful and saved. Each device then becomes a list row with its result, or null, and the
 * rows are pushed into items. An event reports whether any device still lacks a result, and errors
 * from any use case become ShowUnexpectedError events.
 */
package com.example

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * View model of the cascade system preview screen.
 */
class CascadeSystemPreviewViewModel constructor(
    private val deviceType: DeviceType2,
    private val itemsFactory: CascadeSystemPreviewItemsFactory,
    private val getBusTopologyLeadAndLagsUseCase: GetDeviceEcuMatrixUseCase,
    private val getCascadeCommissioningAdditionalInfoUseCase: ObserveSessionUseCase,
    private val saveCascadeCommissioningAdditionalInfoUseCase: SessionUseCase,
) : BaseRxViewModel() {

    private val screenName: String = "cascade_system_preview"
    /**
     * Starts with the factory's initial items, so collectors of items have a value before the
     * first load completes.
     */
    private val itemsState: MutableStateFlow<List<CascadeSystemPreviewItem>> = MutableStateFlow(itemsFactory.createInitialItems())
    val items: StateFlow<List<CascadeSystemPreviewItem>> = itemsState
    /**
     * Written only by triggerCommand and read only by the collector in init.
     */
    private val commandChannel: EventChannel<ViewModelCommand> = EventChannel()
    private val eventChannel: EventChannel<ViewModelEvent> = EventChannel()
    val events: Flow<ViewModelEvent> = eventChannel.flow

    sealed class ViewModelEvent {
        data class OpenNextScreen(val deviceType: DeviceType2) : ViewModelEvent()
        data class ShowUnexpectedError(val exception: Throwable) : ViewModelEvent()
        data class CommissionAdditionalDevice(val deviceType: DeviceType2) : ViewModelEvent()
        data class SetCommissionAdditionalDeviceAvailability(val isAvailable : Boolean) : ViewModelEvent()
    }

    sealed class ViewModelCommand {
        object LoadCommand : ViewModelCommand()
        object NextScreenCommand : ViewModelCommand()
        object CommissionCommand : ViewModelCommand()
    }

    /**
     * This collector lives as long as viewModelScope; LoadCommand only starts loadAdditionalInfo,
     * whose results arrive later through the use case callbacks.
     */
    init {
        viewModelScope.launch {
            commandChannel.flow.collect { command ->
                when (command) {
                    ViewModelCommand.LoadCommand -> {
                        loadAdditionalInfo()
                    }
                    ViewModelCommand.NextScreenCommand -> {
                        send(ViewModelEvent.OpenNextScreen(deviceType))
                    }
                    ViewModelCommand.CommissionCommand -> {
                        send(ViewModelEvent.CommissionAdditionalDevice(deviceType))
                    }
                }
            }
        }
    }

    /**
     * Launches a separate coroutine per event so the non-suspending use case callbacks can emit;
     * the returned Job lets a caller wait for the emission.
     */
    fun send(event: ViewModelEvent): Job {
        return viewModelScope.launch {
            eventChannel.emit(event)
        }
    }

    /**
     * Like send, each command is emitted from its own coroutine, so this can be called from
     * non-suspending UI code.
     */
    fun triggerCommand(command: ViewModelCommand) = viewModelScope.launch {
        commandChannel.emit(command)
    }

    override fun getScreenName(): String {
        return this.screenName
    }

    fun loadAdditionalInfo() {
        getCascadeCommissioningAdditionalInfoUseCase.invoke(
            onSuccess = {var results = it
                getBusTopologyLeadAndLagsUseCase.invoke(
                    onError = {
                        send(ViewModelEvent.ShowUnexpectedError(it))
                    },
                    onSuccess = { result ->
                        // The run has reached the preview: the device it commissioned (the lead it is connected to) is kept
                        // in the cascade's session as commissioned.
                        if (results.results.none { it.node == result.lead.device.node }) {
                            // results is a var, so the row mapping below also sees the added
                            // entry; for example session results [node 5 false] with lead node 3
                            // become [5 false, 3 true].
                            results = results.copy(results = results.results +
                                CascadeCommissioningAdditionalInfo.CommissioningResult(result.lead.device.node, true))
                            // The save's outcome is not awaited: a failure only emits
                            // ShowUnexpectedError, and the rows are still built from the updated
                            // results.
                            saveCascadeCommissioningAdditionalInfoUseCase.execute(results, onError = { send(ViewModelEvent.ShowUnexpectedError(it)) })
                        }
                        val orderedDevices: List<BusScan> =
                            listOf(result.lead) + result.lags

                        val list = orderedDevices.map { ecuDeviceModel ->
                            val commissioningSuccessful =
                                results.results.firstOrNull {
                                    // The first entry with a matching node wins; no entry gives
                                    // null, which the row and the availability check treat as not
                                    // yet commissioned.
                                    ecuDeviceModel.device.node == it.node
                                }?.commissioningSuccessful
                            // Rows keep lead-first, then lag order; a device without a deviceType
                            // is shown as DeviceType2.NOTHING.
                            ListItem.Model(
                                deviceType = ecuDeviceModel.device.deviceType ?: DeviceType2.NOTHING,
                                id = ecuDeviceModel.device.node,
                                serial = ecuDeviceModel.serialNumber,
                                isCommissioningSuccessful = commissioningSuccessful
                            )
                        }
                        itemsState.value = itemsFactory.createItems(list)
                        // True while at least one device has no commissioning result yet
                        val available = list.isNotEmpty() && list.any { it.isCommissioningSuccessful == null }
                        send(ViewModelEvent.SetCommissionAdditionalDeviceAvailability(available))
                    },
                )
            },
            onError = {
                send(ViewModelEvent.ShowUnexpectedError(it))
            },
        )

    }

    /**
     * Row data for the preview list, built by loadAdditionalInfo and handed to the items factory.
     */
    sealed class ListItem {

        class Model(
            val deviceType: DeviceType2,
            val id: Int,
            val serial: String,
            val isCommissioningSuccessful: Boolean?
        ) : ListItem() {

            /**
             * Two rows are equal only when all four fields match, so a changed commissioning
             * result counts as a different row.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Model) return false

                if (deviceType != other.deviceType) return false
                if (id != other.id) return false
                if (serial != other.serial) return false
                if (isCommissioningSuccessful != other.isCommissioningSuccessful) return false

                return true
            }

            override fun hashCode(): Int {
                var result = deviceType.hashCode()
                result = 31 * result + id
                result = 31 * result + serial.hashCode()
                // A null result hashes to 0, which stays consistent with equals treating two nulls
                // as equal.
                result = 31 * result + (isCommissioningSuccessful?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "Model(deviceType=$deviceType, id=$id, serial=$serial, isCommissioningSuccessful=$isCommissioningSuccessful)"
            }

        }
    }



}
