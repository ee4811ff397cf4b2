/*
 * View model for an energy management selection screen. UI commands enter through triggerCommand,
 * land in a command flow and are handled in emission order by the collector started in init. The
 * installation wizard check decides whether the configuration is loaded. The configuration becomes
 * a status item followed by feature items, or by an empty item, and is published through items.
 * Selection rewrites the isSelected flags, and saving takes the first selected feature, toggles
 * inProgress and ends in an error or next-screen event on the separate events flow.
 */
package com.example

import androidx.lifecycle.viewModelScope
import com.example.EnergyManagementItem.EmptyItem
import com.example.EnergyManagementItem.FeatureItem
import com.example.EnergyManagementItem.StatusItem
import com.example.EnergyManagementSystemConfigUseCase.EnergyManagementSystemConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class EnergyManagementViewModel(
    private val deviceType: DeviceType2,
    private val getEnergyManagementSystemConfigurationUseCase: EnergyManagementSystemConfigUseCase,
    private val saveEnergyManagementSystemSettingsUseCase: EmsFeatureActivationUseCase,
    private val isInstallationWizardInProgressUseCase: GetInstallationWizardInProgressUseCase
) : BaseRxViewModel() {

    override fun getScreenName() = "energy_management_screen"

    private val eventChannel = EventFlow<Event>()
    val events: Flow<Event> = eventChannel.flow

    private val commandChannel = EventFlow<Command>()
    private val mutableItems = MutableStateFlow<List<EnergyManagementItem>>(emptyList())
    val items: StateFlow<List<EnergyManagementItem>> = mutableItems
    val anySelected: Flow<Boolean> = HasSelectedItemFlow(items)
    private val mutableInProgress = MutableStateFlow(false)
    val inProgress: StateFlow<Boolean> = mutableInProgress

    init {
        viewModelScope.launch {
            // This collector runs for the lifetime of viewModelScope and is the only consumer of
            // commandChannel, so a command sent before init has run would have no collector to
            // receive it.
            commandChannel.flow.collect {
                when (it) {
                    Command.CheckInstallationWizardCommand -> checkInstallationWizard()
                    Command.SaveCommand -> saveSelectedItem()
                    is Command.SetSelectedItem -> onItemSelected(it.item)
                }
            }
        }
    }

    private fun loadConfiguration() {
        getEnergyManagementSystemConfigurationUseCase(
            onError = { send(Event.ShowUnexpectedError(it)) },
            onSuccess = {
                when (it) {
                    is EnergyManagementSystemConfig.Vitocal -> processVitocalEmsConfig(it.config)
                    is EnergyManagementSystemConfig.Vitocharge -> processVitochargeEmsConfig(it.config)
                }
            }
        )
    }

    private fun saveSelectedItem() {
        // Progress is raised before the lookup, so the elvis branch below must lower it again when
        // no FeatureItem is selected. Otherwise the progress indicator would never be cleared.
        sendInProgress(true)

        // The continue-button analytics event is tracked on every save command, even when nothing
        // is selected or the save later fails.
        notifyItemsChanged()

        items.value
            .filterIsInstance<FeatureItem>()
            .firstOrNull { it.isSelected }?.let { saveEnergyManagementSettings(it.feature) } ?: sendInProgress(false)
    }

    private fun onItemSelected(item: FeatureItem) = viewModelScope.launch {
        // Items are compared with data-class equality, so the argument must match the current
        // element in every property, isSelected included. For example, selecting B in [Status,
        // A(false), B(false)] gives [Status, A(false), B(true)]. Non-feature items pass through
        // unchanged.
        mutableItems.emit(mutableItems.value.map { (it as? FeatureItem)?.copy(isSelected = it == item) ?: it })
    }

    private fun processVitocalEmsConfig(config: HemsConfiguration) = viewModelScope.launch {
        val result = mutableListOf<EnergyManagementItem>()
        // In this branch every status flag is false and no feature starts selected. No EmptyItem
        // is added, so an empty meter source list yields only [Status], and anySelected then emits
        // true.
        result.add(StatusItem(isPvAvailable = false, isBatDischargingAvailable = false, isZenbetorDevicesUnavailable = false))

        with(result) {
            addAll(
                config.getDefaultMeterSources()
                    .map { FeatureItem(energyManagementOptionRes(it), isSelected = false, priority = it.feature.ordinal, feature = it) }
            )
        }

        mutableItems.emit(result)
    }

    private fun processVitochargeEmsConfig(config: EnergyManagementSystemConfiguration) = viewModelScope.launch {
        val result = mutableListOf<EnergyManagementItem>()
        result.add(
            StatusItem(
                isPvAvailable = config.isBatteryMode,
                isBatDischargingAvailable = !config.isPccAvailable,
                isZenbetorDevicesUnavailable = !config.isEnabled
            )
        )

        // With no features the list becomes [Status, EmptyItem]. Because it holds no FeatureItem,
        // HasSelectedItemFlow emits true.
        if (config.buildFeatureList().isEmpty()) {
            result.add(EmptyItem)
        } else {
            with(result) {
                addAll(
                    config
                        .buildFeatureList()
                        .map {
                            // The arguments are positional: the text resource, then whether this
                            // feature equals config.selectedEmsFeature (which preselects it), then
                            // the priority taken from the enum ordinal, then the device.
                            FeatureItem(
                                energyManagementTextRes(it.feature),
                                isSelected = config.selectedEmsFeature == it.feature,
                                it.feature.ordinal,
                                it
                            )
                        }
                )
            }
        }

        mutableItems.emit(result)
    }

    private fun checkInstallationWizard() {
        isInstallationWizardInProgressUseCase(
            onError = { send(Event.ShowUnexpectedError(it)) },
            onSuccess = {
                if (it != DiagnosticMode.LOCAL_DIAGNOSTIC_TESTER) {
                    send(Event.ShowInstallationWizardEvent)
                } else {
                    loadConfiguration()
                }
            }
        )
    }

    /**
     * Both callbacks clear the progress flag before emitting their event, so inProgress is false
     * whether the save succeeds or fails.
     */
    private fun saveEnergyManagementSettings(feature: HemsDevice) {
        saveEnergyManagementSystemSettingsUseCase.executeCompletable(
            EmsFeatureActivationUseCase.Params(feature),
            error = {
                sendInProgress(false)

                send(Event.ShowUnexpectedError(it))
            },
            onSuccess = {
                sendInProgress(false)

                send(Event.OpenNextScreen(deviceType))
            }
        )
    }

    /**
     * Each emission runs in its own coroutine, which lets the non-suspending use-case callbacks
     * call send and sendInProgress directly.
     */
    private fun send(event: Event) = viewModelScope.launch {
        eventChannel.emit(event)
    }

    private fun sendInProgress(progress: Boolean) = viewModelScope.launch {
        mutableInProgress.emit(progress)
    }

    private fun notifyItemsChanged() {
        AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.EnergyManagementContinueButton.track()
    }

    fun triggerCommand(command: Command) = viewModelScope.launch {
        commandChannel.emit(command)
    }

    // Emits true when there is no feature to choose from or one of them is selected.
    private class HasSelectedItemFlow(
        private val items: StateFlow<List<EnergyManagementItem>>
    ) : Flow<Boolean> {

        /**
         * Each items emission produces one boolean. For example, [Status, A(false), B(false)]
         * gives false, while [Status, A(true), B(false)] gives true.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            items.collect {
                it
                    .filterIsInstance<FeatureItem>()
                    .let { list -> collector.emit(list.isEmpty() || list.any { it.isSelected }) }
            }
        }
    }

    sealed class Event {
        data class ShowUnexpectedError(val exception: Throwable) : Event()
        object ShowInstallationWizardEvent : Event()
        data class OpenNextScreen(val deviceType: DeviceType2) : Event()
    }

    sealed class Command {
        object SaveCommand : Command()
        object CheckInstallationWizardCommand : Command()
        data class SetSelectedItem(val item: FeatureItem) : Command()
    }
}
