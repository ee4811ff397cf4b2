/*
 * Drives a screen for picking the energy meter used at the point of common coupling. A Refresh
 * command clears the list and checks the diagnostic mode, then either emits InstallationWizard or
 * loads the connected meters, turns them into items behind a leading AddItem, and preselects the
 * meter the device reports as configured. Picking a meter rewrites the list so that at most one
 * item is selected, then saves that meter. Commands arrive through two EventFlows that init
 * collects. Lists and the loading flag are published as StateFlows, while one-off outcomes go out
 * through events.
 */
package com.example

import androidx.lifecycle.viewModelScope
import com.example.AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.EnergyMeterContinueButton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class EnergyMeterViewModel(
    private val deviceType: DeviceType2,
    private val getEnergyMetersUseCase: EnergyMeterTopologyUseCase,
    private val getPointOfCommonCouplingConfiguredEnergyMeterUseCase: EmcuCommunicationUseCase7,
    private val savePointOfCommonCouplingConfiguredEnergyMeterUseCase: EmcuCommunicationUseCase5,
    private val getInstallationWizardInProgressUseCase: GetInstallationWizardInProgressUseCase
) : BaseRxViewModel() {

    override fun getScreenName(): String = "energy_meter_screen"

    sealed class State {
        object Idle : State()
        object NoEnergyMeters : State()
        object InstallationWizard : State()
        data class OpenNextScreen(val deviceType: DeviceType2) : State()
        data class ShowUnexpectedError(val exception: Throwable) : State()
    }

    sealed class Command {
        object Continue : Command()
        object Refresh : Command()
    }

    /**
     * One-off outcomes for the screen, each emitted from its own coroutine by send.
     */
    val events: EventFlow<State> = EventFlow()
    private val commandChannel = EventFlow<Command>()

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading

    private val _meterItems = MutableStateFlow<List<MeterItem>>(emptyList())
    val meterItems: StateFlow<List<MeterItem>> = _meterItems

    private var selectedEnergyMeter: EmcuCommunicationParameter? = null

    /**
     * Holds the same meters as meterItems but without the leading AddItem, so two meters here mean
     * three entries in meterItems.
     */
    private var items = emptyList<MeterItem>()

    private val wizardChannel = EventFlow<WizardCommand>()

    /**
     * Both collectors run for as long as viewModelScope does, routing each command to its handler.
     */
    init {
        viewModelScope.launch {
            commandChannel.flow.collect { command ->
                when (command) {
                    Command.Continue -> openNextScreen()
                    Command.Refresh -> checkInstallationWizard()
                }
            }
        }
        viewModelScope.launch {
            wizardChannel.flow.collect { command ->
                when (command) {
                    is WizardCommand.SelectMeter -> selectMeter(command.meter)
                }
            }
        }
    }

    /**
     * Matches the reported meter on both bus address and bus type. Loading is switched off only in
     * onComplete.
     */
    private fun loadConfiguredEnergyMeter() {
        updateLoading(true)

        getPointOfCommonCouplingConfiguredEnergyMeterUseCase.execute(
            Unit,
            onComplete = {
                updateLoading(false)
            },
            onNext = { energyMeter ->
                val selected = items.firstOrNull {
                    // Any selection already present, such as one the user made, blocks
                    // preselection.
                    it is MeterItem.Meter && it.selected
                }

                val meter = items
                    .firstOrNull {
                        it is MeterItem.Meter &&
                                it.node.busAddress == energyMeter.busAddress &&
                                it.node.busType == energyMeter.busType
                    } as? MeterItem.Meter

                // Pre-select the configured meter only while nothing is selected yet
                if (selected == null && meter != null) {
                    meter.selected = true
                    replaceMeterItem(meter)
                }

                selectedEnergyMeter = energyMeter
            },
        )
    }

    /**
     * Only the list size is compared. If three meters are shown and three arrive, the current
     * items and their selection are kept, even when the meters differ.
     */
    private fun loadEnergyMeters() {
        getEnergyMetersUseCase.execute(
            Unit,
            onError = { throwable ->
                updateLoading(false)
                updateItems(emptyList())
                emitError(throwable)
            },
            onComplete = {
                updateLoading(false)
                if (items.isEmpty()) {
                    // Reached after an error or an empty result, since both leave items empty.
                    send(State.NoEnergyMeters)
                }
            },
            onNext = { connectedEnergyMeters ->
                if (connectedEnergyMeters.size != items.size) {
                    updateItems(convertToItems(connectedEnergyMeters))
                    // Loading stays on here. For a non-empty list it is cleared by the
                    // configured-meter call's onComplete.
                    if (connectedEnergyMeters.isNotEmpty()) loadConfiguredEnergyMeter() else send(State.Idle)
                } else if (connectedEnergyMeters.isEmpty()) {
                    updateLoading(false)
                    updateItems(emptyList())
                    send(State.Idle)
                } else {
                    updateLoading(false)
                }
            },
        )
    }

    /**
     * Clearing items first means any non-empty result in loadEnergyMeters counts as a size change,
     * so the list is rebuilt. meterItems is emptied here without the AddItem.
     */
    private fun checkInstallationWizard() {
        _meterItems.value = emptyList()
        items = emptyList()
        updateLoading(true)

        getInstallationWizardInProgressUseCase.execute(
            Unit,
            onError = { throwable ->
                updateLoading(false)
                emitError(throwable)
            },
            onNext = { installationWizardInProgress ->
                if (isNotLocalDiagnosticTester(installationWizardInProgress)) send(State.InstallationWizard) else loadEnergyMeters()
            }
        )
    }

    /**
     * True for every mode except LOCAL_DIAGNOSTIC_TESTER, so meters load only in that mode.
     */
    private fun isNotLocalDiagnosticTester(installationWizardInProgress: DiagnosticMode): Boolean =
        installationWizardInProgress != DiagnosticMode.LOCAL_DIAGNOSTIC_TESTER

    private fun convertToItems(meters: List<NodeId>): List<MeterItem> {
        // The address is copied from busAddress, and every item starts unselected.
        return meters.map { MeterItem.Meter(it, it.busAddress, false) }
    }

    private fun prependAddItem(meters: List<MeterItem>): List<MeterItem> {
        val items = meters.toMutableList()
        items.add(0, MeterItem.AddItem(deviceType))
        return items
    }

    /**
     * Keeps items and meterItems in step; meterItems is always items with the AddItem at index 0.
     */
    private fun updateItems(items: List<MeterItem>) {
        this.items = items
        _meterItems.value = prependAddItem(items)
    }

    private fun updateLoading(visible: Boolean) {
        _loading.value = visible
    }

    private fun emitError(e: Throwable) {
        send(State.ShowUnexpectedError(e))
    }

    private fun send(state: State) {
        viewModelScope.launch {
            events.emit(state)
        }
    }

    private fun openNextScreen() {
        trackScreen()
        send(State.OpenNextScreen(deviceType))
    }

    /**
     * Passing an unselected meter clears every selection. The lookup then finds nothing, and null
     * is saved.
     */
    private fun selectMeter(selectedMeter: MeterItem.Meter) {
        replaceMeterItem(selectedMeter)
        val firstOrNull = items.firstOrNull {
            it is MeterItem.Meter && it.address == selectedMeter.address && it.selected
        } as? MeterItem.Meter
        saveEnergyMeter(firstOrNull?.node)
    }

    /**
     * When the node is null, the saved parameter falls back to bus address 0x00 on OWN_BUS.
     */
    private fun saveEnergyMeter(energyMeter: NodeId?) {
        updateLoading(true)
        val pointOfCouplingMeter = EmcuCommunicationParameter().apply {
            busAddress = energyMeter?.busAddress ?: 0x00
            busType = energyMeter?.busType ?: BusType2.OWN_BUS
        }
        savePointOfCommonCouplingConfiguredEnergyMeterUseCase.execute(
            pointOfCouplingMeter,
            onError = {
                updateLoading(false)
                emitError(it)
            },
            onComplete = {
                updateLoading(false)
            }
        )
    }

    /**
     * Tracks the Continue button before openNextScreen emits OpenNextScreen.
     */
    private fun trackScreen() {
        EnergyMeterContinueButton.track()
    }

    /**
     * Public entry point for Continue and Refresh; it emits on a new coroutine and returns the
     * Job.
     */
    fun triggerCommand(command: Command) =
        viewModelScope.launch { commandChannel.emit(command) }

    fun triggerCommand(command: WizardCommand) = viewModelScope.launch {
        wizardChannel.emit(command)
    }

    /**
     * Rebuilds the list with at most one selected meter, matching on address only. With A(1)
     * selected and B(2) passed in as selected, A becomes an unselected copy and B is the passed
     * object. Passing B unselected leaves every meter unselected.
     */
    private fun replaceMeterItem(replaceMeter: MeterItem.Meter) {
        val newItems = items.map { child ->
            when {
                child is MeterItem.Meter && child.address == replaceMeter.address &&
                        replaceMeter.selected -> {
                    replaceMeter
                }

                child is MeterItem.Meter && child.address == replaceMeter.address && !replaceMeter.selected -> {
                    replaceMeter.copy(selected = false)
                }

                child is MeterItem.Meter -> {
                    child.copy(selected = false)
                }

                else -> {
                    // Non-meter entries such as AddItem pass through unchanged.
                    child
                }
            }
        }
        updateItems(newItems)
    }
}
