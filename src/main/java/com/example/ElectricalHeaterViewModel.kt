/*
 * Drives an electric heater settings screen: it loads the heater configuration, turns it into a
 * header followed by one selector row per option, and publishes that list through a StateFlow. UI
 * actions enter through triggerCommand, which emits into a command flow collected by the coroutine
 * started in init, and each command is dispatched to a handler. Toggle and power edits first
 * rewrite the matching row in the list, then persist values read back from the updated list
 * through use cases. Navigation, picker requests and errors leave as one-shot events on a separate
 * flow.
 */
package com.example

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.example.InstallationWizardItem.HeaderItem
import com.example.InstallationWizardItem.SelectorItem
import com.example.InstallationWizardItem.SelectorItem.SelectorOption
import com.example.ItemSelectorView.Action
import com.zenbetor.vizard.presentation.release.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.math.BigDecimal

class ElectricalHeaterViewModel(
    val context: Context,
    private val deviceType: DeviceType2,
    private val getElectricHeaterModelUseCase: ElectricHeaterConfigUseCase,
    val updateElectricHeaterParamsUseCase: SaveElectricHeaterConfigurationUseCase,
    val saveMaximumPowerElectricalHeaterUseCase: SetValueUseCase,
) : BaseRxViewModel() {

    /**
     * One-shot events for the UI; kept apart from the item list so navigation or error events are
     * not replayed as state.
     */
    private val eventChannel = EventFlow<Event>()
    override fun getScreenName() = "electric_heater"

    val events = eventChannel.flow
    /**
     * Holds the whole rendered list; every load and edit replaces it with a new list rather than
     * mutating entries.
     */
    private val _items = MutableStateFlow(listOf<InstallationWizardItem>())
    val items: StateFlow<List<InstallationWizardItem>> = _items

    /**
     * Commands from triggerCommand are funnelled through this flow so they reach the handlers in
     * emission order.
     */
    private val commands = EventFlow<Command>()

    init {
        viewModelScope.launch {
            // Handlers for the two update commands launch their own coroutines, so this collector
            // moves on before those updates finish.
            commands.flow.collect {
                when (it) {
                    is Command.AdapterCommand -> handleAdapterCommand(it.command)
                    Command.ConfirmCommand -> openNextScreen()
                    is Command.UpdateChoiceItem -> handleCommand(it)
                    is Command.UpdateNumberItem -> handleCommand(it)
                }
            }
        }
    }

    /**
     * Sealed class representing the possible events that can occur in the [ElectricalHeaterViewModel].
     */
    sealed class Event {
        /** Represents an idle event where no action is needed. */
        object IdleEvent : Event()

        /** Represents an event indicating an unexpected error occurred.
         *
         * @property exception The exception that occurred.
         */
        data class ShowUnexpectedError(val exception: Throwable) : Event()

        /** Represents an event indicating that the next screen should be opened.
         *
         * @property deviceType The device type associated with the screen.
         */
        data class OpenNextScreen(val deviceType: DeviceType2) : Event()


        /** Represents an event indicating that the picker view should be opened.
         *
         * @property item The item the picker is opened for.
         */
        data class OpenPicker(val item: SelectorItem) : Event()
    }

    private fun openNextScreen() {
        // Analytics is recorded before the navigation event is emitted.
        trackScreenView()
        send(Event.OpenNextScreen(deviceType))
    }

    private fun send(event: Event) : Job = viewModelScope.launch {
        eventChannel.emit(event)
    }

    /**
     * Because this is a StateFlow, emitting a list equal to the current one does not notify
     * collectors.
     */
    private fun send(items: List<InstallationWizardItem>): Job = viewModelScope.launch {
        _items.emit(items)
    }

    fun loadElectricHeater() {
        // Results arrive through callbacks; errors become a ShowUnexpectedError event.
        getElectricHeaterModelUseCase.execute(
            false,
            onError = ::showUnexpectedErrorScreen,
            onNext = { electricHeater ->
                when (electricHeater) {
                    // An empty model leaves the current items untouched and only emits an idle
                    // event.
                    ElectricHeaterModel.Empty -> send(Event.IdleEvent)
                    is ElectricHeaterModel.Loaded -> {
                        // The header always comes first, followed by the options in the order the
                        // model lists them.
                        val installationWizardItems = listOf<InstallationWizardItem>(HeaderItem)
                        val items = electricHeater.items.map { option ->
                            when (option) {
                                is ElectricHeaterModel.Loaded.Option.Choice -> buildChoiceItem(option)
                                is ElectricHeaterModel.Loaded.Option.Value -> buildNumberItem(option)
                            }
                        }
                        // Replaces the whole list, so a reload discards any edits not yet
                        // reflected in the model.
                        send(installationWizardItems + items)
                    }
                }
            },
        )
    }

    /**
     * The row title comes from the heater function, the description from its current on or off
     * state, and the picker offers exactly ON and OFF.
     */
    private fun buildChoiceItem(it: ElectricHeaterModel.Loaded.Option.Choice): SelectorItem {
        return SelectorItem(
            heaterFunctionTextRes(it.function),
            CircuitIndexFormatter.format(onOffTextRes(it.state), context),
            SelectorOption.ChoiceOption(it, it.state, setOf(OnOffState.ON, OnOffState.OFF))
        )
    }

    /**
     * The picker range runs from HeaterMaxPower.min to HeaterMaxPower.max in HeaterMaxPower.step
     * increments.
     */
    private fun buildNumberItem(it: ElectricHeaterModel.Loaded.Option.Value): SelectorItem {
        return SelectorItem(
            R.string.electric_heater_param_maximum_power,
            formatKilowatt(it.maximumPower.value, context),
            SelectorOption.ValueOption.MaximumHeatingOption(
                (HeaterMaxPower.min..HeaterMaxPower.max) toStepRange HeaterMaxPower.step,
                BigDecimal(it.maximumPower.value.toString())
            )
        )
    }

    fun reload() {
        loadElectricHeater()
    }

    private fun updateChoiceInList(items: StateFlow<List<InstallationWizardItem>>, item: InstallationWizardItem, option: OnOffState) {
        if (item is SelectorItem) {
            val typeOption = item.type

            // Nothing is saved when the command's item already holds the requested state.
            if (typeOption is SelectorOption.ChoiceOption && typeOption.selectedOption != option ) {
                val choices = items.value.asSequence()
                    .filterIsInstance<SelectorItem>()
                    .map { it.type }
                    .filterIsInstance<SelectorOption.ChoiceOption>()
                    .map { it.option }

                // Splits every choice in the list by state; for example states ON, OFF, ON give
                // two functions in the on list and one in the off list, saved together as a pair.
                val (
                    electricHeaterOn,
                    electricHeaterOff
                ) = choices.partition { it.state == OnOffState.ON }

                // Saves the heater functions switched on and those switched off
                updateElectricHeaterParamsUseCase.execute(
                    electricHeaterOn.map {it.function } to electricHeaterOff.map { it.function },
                    onError = ::showUnexpectedErrorScreen
                )
            }
        }
    }

    private fun updateNumberInList(items: StateFlow<List<InstallationWizardItem>>,item: SelectorItem, value: BigDecimal){
        val typeOption = item.type

        // The check uses the command's item, which still carries the value from before the edit.
        if (typeOption is SelectorOption.ValueOption && typeOption.selectedValue != value) {

            val numbers = items.value.filterIsInstance<SelectorItem>()
                .map { it.type }.filterIsInstance<SelectorOption.ValueOption>()

            // Saves the selected value of each value row in the list, converted to Double; with a
            // single maximum power row this is one save.
            numbers.forEach {
                saveMaximumPowerElectricalHeaterUseCase.execute(
                    it.selectedValue.toDouble(),
                    onError = ::showUnexpectedErrorScreen
                )
            }
        }
    }

    private fun showUnexpectedErrorScreen(e: Throwable): Job {
        return send(Event.ShowUnexpectedError(e))
    }

    fun trackScreenView() {
        AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.ElectricHeaterContinueButton.track()
    }

    /**
     * Sealed class representing the possible commands used to update the state in the [ElectricalHeaterViewModel].
     */
    sealed class Command {

        /** Triggers an [AdapterCommand] to perform an action.
         *
         * @property command The action raised by the item selector.
         */
        data class AdapterCommand(val command: ItemSelectorView.Action) : Command()

        /**
         * Triggers an [UpdateChoiceItem] to update an Electric Heater choice.
         *
         * @property item The selected Electric Heater item.
         * @property option The updated OnOffState value.
         */
        data class UpdateChoiceItem(val item: SelectorItem, val option: OnOffState) : Command()

        /**
         * Triggers a [UpdateNumberItem] to update an Electric Heater value.
         *
         * @property item The selected Electric Heater item.
         * @property value The updated value represented as a BigDecimal.
         */
        data class UpdateNumberItem(val item: SelectorItem, val value: BigDecimal) : Command()

        /** Triggers a [ConfirmCommand] to open the next screen. */
        object ConfirmCommand : Command()
    }

    /**
     * Returns the launching Job; the command itself is handled later by the collector in init.
     */
    fun triggerCommand(command: Command) : Job = viewModelScope.launch {
        commands.emit(command)
    }

    private fun handleAdapterCommand(action: Action) {
        when(action) {
            is Action.OpenSelector -> send(Event.OpenPicker(action.item))
        }
    }

    private fun handleCommand(command: Command.UpdateChoiceItem) : Job = viewModelScope.launch {
        val item = command.item
        val option = command.option

        // update applies the transform atomically to the latest list.
        _items.update { oldItems -> oldItems.map {
            // Rows are matched by equality with the command's item, so if that row changed since
            // the command was built, no row is replaced.
            if (it is SelectorItem && it == item) {
                val typeOption = it.type
                if (typeOption is SelectorOption.ChoiceOption && typeOption.selectedOption != option) {
                    // The underlying option is copied with the new state so later saves read the
                    // new state from it.
                    val choiceOption = typeOption.option.copy(state = option)

                    return@map it.copy(
                        description = CircuitIndexFormatter.format(
                            onOffTextRes(option),
                            context
                        ),
                        type = typeOption.copy(option = choiceOption, selectedOption = option)
                    )
                }
            }
            // Rows that do not match, or already hold the option, are kept unchanged.
            it
        } }
        // The update is applied before the save reads _items, so the save sees the new toggle
        // state.
        updateChoiceInList(_items, item, option)
    }

    private fun handleCommand(command: Command.UpdateNumberItem) : Job = viewModelScope.launch {
        // Reads a snapshot; unlike the choice handler, the new list is built outside update and
        // emitted afterwards.
        val oldItems = _items.value
        val item = command.item
        val value = command.value

        val newItems = oldItems.map {
            if (it is SelectorItem && it == item) {
                val typeOption = it.type
                if (typeOption is SelectorOption.ValueOption && typeOption.selectedValue != value) {
                    // Only the maximum heating option is handled, so its selected value is
                    // replaced and the range is kept.
                    val maximumHeatingOption = when (typeOption) {
                        is SelectorOption.ValueOption.MaximumHeatingOption -> typeOption.copy(selectedValue = value)
                    }

                    return@map it.copy(
                        description = formatKilowatt(
                            value.toDouble(),
                            context
                        ),
                        type = maximumHeatingOption
                    )
                }
            }
            it
        }
        // Waits for the new list to be emitted so the save below reads the edited value.
        send(newItems).join()
        updateNumberInList(_items, item, value)
    }
}
