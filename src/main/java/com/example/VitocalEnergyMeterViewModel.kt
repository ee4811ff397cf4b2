/*
 * Drives an energy-meter selection screen from two event streams collected in init: commands run
 * the installation-wizard check or resolve the selection, and checkbox clicks change the chosen
 * meter. The wizard check either reports an installation in progress or reads the cached meter
 * before loading the connected meters, so the cached choice is known when items are built. The raw
 * list in meters and the published meterItemsState, which has an extra device-type header, are set
 * together. Errors, searching, no-meter and navigation outcomes go out once each through uiEvents.
 */
package com.example

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class VitocalEnergyMeterViewModel(
    private val deviceType: DeviceType2,
    private val getEnergyMetersUseCase: EnergyMeterTopologyUseCase,
    private val getInstallationWizardInProgressUseCase: GetInstallationWizardInProgressUseCase,
    private val getSelectedEnergyMeterFromCacheUseCase: SelectedEnergyMeterUseCase,
    private val saveEnergyMeterInCacheUseCase: SetEnergyMeterPccUseCase,
) : BaseRxViewModel() {
    override fun getScreenName() = "energy_meter_screen"
    /**
     * Single-shot UI events. send wraps each emit in its own coroutine, so non-suspending
     * callbacks can publish.
     */
    private val uiEventChannel = EventFlow<UiEvent>()
    val uiEvents: EventFlow<UiEvent> = uiEventChannel
    private val commandChannel = EventFlow<Command>()
    private val screenCommandChannel = EventFlow<EnergyMeterItemAdapter.CheckboxClickListener.Event>()
    private val loadingState = MutableStateFlow(false)
    val loading: Flow<Boolean> = loadingState
    private val meterItemsState = MutableStateFlow<List<ListItem2>>(emptyList())
    val meterItems: StateFlow<List<ListItem2>> = meterItemsState
    /**
     * Holds the meters without the header. Its size is compared with each fresh result in
     * loadConnectedMeters.
     */
    private var meters: List<ListItem2> = emptyList()
    /**
     * Matched to list entries by bus address only.
     */
    private var selectedMeter: ListItem2.CheckBoxItem? = null

    init {
        viewModelScope.launch {
            commandChannel.flow.collect {
                if (it == Command.CheckInstallationWizard) {
                    checkInstallationWizard()
                } else if (it == Command.ResolveSelection) {
                    resolveSelectedMeter()
                }
            }
        }

        viewModelScope.launch {
            screenCommandChannel.flow.collect {
                if (it is EnergyMeterItemAdapter.CheckboxClickListener.Event.OnItemClick) {
                    onMeterSelected(it.item)
                }
            }
        }
    }

    /**
     * True for every mode except LOCAL_DIAGNOSTIC_TESTER. A true result ends the flow at
     * ShowInstallationInProgress.
     */
    private fun isNotLocalTester(diagnosticMode: DiagnosticMode): Boolean {
        return diagnosticMode != DiagnosticMode.LOCAL_DIAGNOSTIC_TESTER
    }

    private fun loadConnectedMeters() {
        // ShowSearching is sent only while nothing is listed, so refreshes of a filled list stay
        // quiet.
        if (meters.isEmpty()) {
            send(UiEvent.ShowSearching)
        }
        launchSimple(
            useCase = getEnergyMetersUseCase,
            onError = { throwable ->
                updateMeters(emptyList())
                showError(throwable)
            },
            onSuccess = { connectedEnergyMeters ->
                val differ = connectedEnergyMeters.size != meters.size
                if (differ) {
                    // The list is rebuilt only when the count changes. For example, with two
                    // meters listed, finding two again keeps the current items and their marks,
                    // while finding three rebuilds the list.
                    updateMeters(connectedEnergyMeters.toMeterItems())
                    if (connectedEnergyMeters.isEmpty()) {
                        send(UiEvent.ShowNoMeters)
                    }
                } else if (connectedEnergyMeters.isEmpty()) {
                    // Reached when both the old and new lists are empty, so the header-only list
                    // is still published and the empty state is shown.
                    updateMeters(emptyList())
                    send(UiEvent.ShowNoMeters)
                }
            }
        )
    }

    private fun checkInstallationWizard() {
        // Clearing both copies first makes the next load treat the screen as empty, so
        // ShowSearching is sent and any non-empty result counts as changed.
        meterItemsState.value = emptyList()
        meters = emptyList()

        launchSimple(
            useCase = getInstallationWizardInProgressUseCase,
            onError = { throwable ->
                showError(throwable)
            },
            onSuccess = { installationWizardInProgress ->
                if (isNotLocalTester(installationWizardInProgress)) {
                    send(UiEvent.ShowInstallationInProgress)
                } else {
                    loadSelectedMeterFromCache()
                }
            }
        )
    }

    private fun NodeId.toMeterItem(): ListItem2.CheckBoxItem {
        val title = busAddress
        // Needs selectedMeter to be set before conversion, which loadSelectedMeterFromCache does
        // before it loads meters.
        val selected = busAddress == selectedMeter?.busAddress
        return ListItem2.CheckBoxItem(this, title, selected)
    }

    private fun List<NodeId>.toMeterItems(): List<ListItem2> {
        return map { it.toMeterItem() }
    }

    private fun resolveSelectedMeter() {
        // Here this only tracks the continue-button analytics event.
        disposeRequests()
        selectedMeter?.let { selMeter ->
            val meter = meters.firstOrNull { it is ListItem2.CheckBoxItem && it.busAddress == selMeter.busAddress && it.selected }
            // The entry must share the bus address and still be marked selected. If no entry
            // matches, null is passed to the save use case, and OpenNextScreen comes from the
            // save's completion callback.
            saveSelectedMeter((meter as? ListItem2.CheckBoxItem)?.option)
        }
    }

    private fun List<ListItem2>.withDeviceTypeHeader(): List<ListItem2> {
        // Works on a copy, so meters never holds the header and meterItems is one item longer.
        return toMutableList().also { items ->
            items.add(0, ListItem2.HeaderItem(deviceType))
        }
    }

    private fun saveSelectedMeter(meter: NodeId?) {
        saveEnergyMeterInCacheUseCase.executeCompletable(meter, this::showError) {
            send(UiEvent.OpenNextScreen(deviceType))
        }
    }

    private fun send(event: UiEvent) {
        viewModelScope.launch {
            uiEventChannel.emit(event)
        }
    }

    private fun setLoading(isLoading: Boolean) {
        loadingState.value = isLoading
    }

    private fun updateMeters(newMeters: List<ListItem2>) {
        meters = newMeters
        meterItemsState.value = newMeters.withDeviceTypeHeader()
    }

    private fun showError(e: Throwable) {
        send(UiEvent.ShowUnexpectedError(e))
    }

    /**
     * Both overloads only emit. The collectors started in init do the work, in emission order per
     * channel.
     */
    fun triggerCommand(command: Command) = viewModelScope.launch {
        commandChannel.emit(command)
    }

    fun triggerCommand(command: EnergyMeterItemAdapter.CheckboxClickListener.Event) = viewModelScope.launch {
        screenCommandChannel.emit(command)
    }

    private fun onMeterSelected(meter: ListItem2.CheckBoxItem) {
        selectMeter(meter)
        markSelectedMeter(meter)
    }

    private fun markSelectedMeter(selectedMeter: ListItem2.CheckBoxItem) {
        // For example, if A is selected and B is not, clicking B gives A unselected and B
        // selected. Entries already in the right state are reused as they are.
        val markedMeters = meters.map {
            when {
                it is ListItem2.CheckBoxItem && it.busAddress == selectedMeter.busAddress && !it.selected -> it.copy(selected = true)
                it is ListItem2.CheckBoxItem && it.busAddress != selectedMeter.busAddress && it.selected -> it.copy(selected = false)
                else -> it
            }
        }

        updateMeters(markedMeters)
    }

    private fun selectMeter(meter: ListItem2.CheckBoxItem) {
        setSelectedMeter(meter)
    }

    private fun setSelectedMeter(meter: ListItem2.CheckBoxItem?) {
        selectedMeter = meter
        // The loading flag mirrors whether a meter is chosen: true for any item, false for null.
        setLoading(meter != null)
    }

    private fun loadSelectedMeterFromCache() {
        // No error handler is passed here. The destructured component is the cached node, which
        // may be null, and on success the connected meters are loaded next.
        launchSimple(
            useCase = getSelectedEnergyMeterFromCacheUseCase,
            onSuccess = { (busIdentification) ->
                setSelectedMeter(busIdentification?.toMeterItem())
                loadConnectedMeters()
            }
        )
    }

    fun disposeRequests() {
        AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.EnergyMeterContinueButton.track()
    }

    sealed class UiEvent {
        object ShowInstallationInProgress : UiEvent()
        object ShowSearching : UiEvent()
        object ShowNoMeters : UiEvent()
        data class OpenNextScreen(val deviceType: DeviceType2) : UiEvent()
        data class ShowUnexpectedError(val exception: Throwable) : UiEvent()
    }

    sealed class Command {
        object CheckInstallationWizard : Command()
        object ResolveSelection : Command()
    }
}
