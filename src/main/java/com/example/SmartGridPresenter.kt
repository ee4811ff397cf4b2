/*
 * Shows a smart-grid settings screen as a list of one title item, two ON/OFF items and five
 * temperature-offset items, and saves each user change through a use case. Commands from dispatch
 * go through commandSubject to handleCommand on the main thread. The handler rebuilds the list
 * held in smartGridItems, and subscribe() forwards that list to the view; the handler then starts
 * a save. Effects pass through effectSubject, throttled to at most one per 500 ms, to open a
 * picker, refresh, or handle an empty load. Items appear only after subscribe() has bound the view
 * and loaded the data. Command handling starts in init and is disposed by clearDisposables, while
 * view subscriptions are disposed by clearScreenDisposables.
 */
package com.example

import android.content.Context
import com.zenbetor.vizard.presentation.release.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

class SmartGridPresenter(
    private val deviceType: DeviceType2,
    private val getSmartGridUseCase: SmartGridWizardUseCase,
    private val saveEnableElectricalHeaterSmartGridIncreaseMaxDemandUseCase: LoadDataUseCase,
    private val saveEnableElectricalHeaterSmartGridLockUseCase: DeviceOperationUseCase,
    private val saveSmartGridTemperatureOffsetsUseCase: FetchCommunicationDataUseCase,
    private val context: Context,
) : BasePresenter<SmartGridView>() {
    /**
     * Latest item list. A BehaviorSubject keeps the last list, so the update handlers and
     * buildSettings can read `.value` and a new subscriber gets the current list at once. The
     * value is null until publishItems runs, and the update handlers then skip the list change.
     */
    private val smartGridItems: BehaviorSubject<List<SmartGridItem>> = BehaviorSubject.create()
    /**
     * Subscriptions made in subscribe() that feed the view; cleared separately from the command
     * stream.
     */
    private val screenDisposables = CompositeDisposable()
    /**
     * Holds only the command subscription created in init, so clearing screen subscriptions does
     * not stop command handling.
     */
    private val commandDisposables = CompositeDisposable()
    private val commandSubject: RecreatingSubject<Command> = RecreatingSubject.create()
    private val effectSubject: RecreatingSubject<Effect> = RecreatingSubject.create()

    /**
     * Subscribed at construction, so commands dispatched before subscribe() are still handled.
     * Handling runs on the main thread, and errors are logged rather than shown.
     */
    init {
        commandSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::handleCommand, Logger::logError)
            .let { commandDisposables.add(it) }
    }

    /**
     * Builds the five offset items in a fixed order: hot water, heating buffer, room cooling, room
     * heating, cooling buffer. The heating-side items get a range from 1 to 20 and the
     * cooling-side items a range from -20 to -1, each passed with a step of 0.1. The numeric state
     * comes from BigDecimal.valueOf(double), so a stored 2.5 becomes 2.5, while the shown text
     * comes from formatKelvin.
     */
    private fun createTemperatureItems(offsets: TemperatureOffsets): List<SmartGridItem.ValueItem> {
        return listOf(
            SmartGridItem.ValueItem(
                titleStringRes = R.string.smart_grid_dhw_offset,
                value = formatKelvin(offsets.dhwTargetOffset, context),
                valueState = ValueState.NumericValue.DomesticHotWaterOffset(
                    start = StepUtils.withStep(
                        RangeUtils.rangeTo(BigDecimal.valueOf(1), BigDecimal.valueOf(20)),
                        BigDecimal("0.1")
                    ),
                    value = BigDecimal.valueOf(offsets.dhwTargetOffset)
                ),
            ),
            SmartGridItem.ValueItem(
                titleStringRes = R.string.smart_grid_buffer_tank_offset,
                value = formatKelvin(offsets.heatingBoilerTargetOffset, context),
                valueState = ValueState.NumericValue.HeatingBufferOffset(
                    start = StepUtils.withStep(
                        RangeUtils.rangeTo(BigDecimal.valueOf(1), BigDecimal.valueOf(20)),
                        BigDecimal("0.1")
                    ),
                    value = BigDecimal.valueOf(offsets.heatingBoilerTargetOffset)
                ),
            ),
            SmartGridItem.ValueItem(
                titleStringRes = R.string.smart_grid_cooling_room_offset,
                value = formatKelvin(offsets.roomCoolingTargetOffset, context),
                valueState = ValueState.NumericValue.RoomCoolingOffset(
                    start = StepUtils.withStep(
                        RangeUtils.rangeTo(BigDecimal.valueOf(-20), BigDecimal.valueOf(-1)),
                        BigDecimal("0.1")
                    ),
                    value = BigDecimal.valueOf(offsets.roomCoolingTargetOffset)
                ),
            ),
            SmartGridItem.ValueItem(
                titleStringRes = R.string.smart_grid_heating_room_offset,
                value = formatKelvin(offsets.roomHeatingTargetOffset, context),
                valueState = ValueState.NumericValue.RoomHeatingOffset(
                    start = StepUtils.withStep(
                        RangeUtils.rangeTo(BigDecimal.valueOf(1), BigDecimal.valueOf(20)),
                        BigDecimal("0.1")
                    ),
                    value = BigDecimal.valueOf(offsets.roomHeatingTargetOffset)
                ),
            ),
            SmartGridItem.ValueItem(
                titleStringRes = R.string.smart_grid_buffer_cylinder_cooling_offset,
                value = formatKelvin(offsets.coolingBoilerTargetOffset, context),
                valueState = ValueState.NumericValue.CoolingBufferOffset(
                    start = StepUtils.withStep(
                        RangeUtils.rangeTo(BigDecimal.valueOf(-20), BigDecimal.valueOf(-1)),
                        BigDecimal("0.1")
                    ),
                    value = BigDecimal.valueOf(offsets.coolingBoilerTargetOffset)
                ),
            ),
        )
    }

    /**
     * The choices are limited to ON and OFF. The shown text and currentOption both come from the
     * same offOnStatus, so the label and the state start out in sync.
     */
    private fun createLockItem(offCommand: DeviceOffCommand): SmartGridItem.ValueItem {
        return SmartGridItem.ValueItem(
            titleStringRes = R.string.smart_grid_operating_mode_lock,
            value = DisplayValueFormatter.format(ToggleStateMapper.toDisplayValue(offCommand.offOnStatus), context),
            valueState = ValueState.ChoiceValue.Lock(
                currentOption = offCommand.offOnStatus,
                availableOptions = setOf(ToggleState.ON, ToggleState.OFF)
            ),
        )
    }

    /**
     * Same shape as the lock item, but the IncreaseMaxDemand subtype makes applyOption save
     * through the max-demand use case instead.
     */
    private fun createIncreaseMaxDemandItem(onCommand: MeterConfig): SmartGridItem.ValueItem {
        return SmartGridItem.ValueItem(
            titleStringRes = R.string.smart_grid_operating_mode_increase_max_demand,
            value = DisplayValueFormatter.format(ToggleStateMapper.toDisplayValue(onCommand.offOnStatus), context),
            valueState = ValueState.ChoiceValue.IncreaseMaxDemand(
                currentOption = onCommand.offOnStatus,
                availableOptions = setOf(ToggleState.ON, ToggleState.OFF)
            ),
        )
    }

    /**
     * Replaces the whole list with eight items: the title, lock, increase max demand, then the
     * five offsets. Display order follows this list.
     */
    private fun publishItems(meterData: SmartGridData) {
        val newItems = listOf(
            SmartGridItem.TitleItem(
                titleStringRes = R.string.smart_grid_title,
                descriptionStringRes = R.string.smart_grid_description,
            ),
            createLockItem(meterData.lock),
            createIncreaseMaxDemandItem(meterData.increaseMaxDemand),
        ) + createTemperatureItems(meterData.temperatureOffsets)

        submitItems(newItems)
    }

    fun getContext() : Context {
        return context
    }

    // Collects the current values of all numeric items into one settings object.
    private fun buildSettings(items: BehaviorSubject<List<SmartGridItem>>): TemperatureOffsets {
        // Starts from a fresh TemperatureOffsets, so any offset without a matching item keeps that
        // object's default. A null list returns all defaults.
        val settings = TemperatureOffsets()
        // Reads the list after handleUpdateRange has already submitted it, so the newly chosen
        // value is included.
        items.value?.let {
            it
                .filterIsInstance<SmartGridItem.ValueItem>()
                .map { item -> item.valueState }
                .filterIsInstance<ValueState.NumericValue>()
                .forEach { valueState ->
                    when (valueState) {
                        is ValueState.NumericValue.CoolingBufferOffset -> settings.coolingBoilerTargetOffset = (
                            valueState.value.toDouble()
                        )

                        is ValueState.NumericValue.HeatingBufferOffset -> settings.heatingBoilerTargetOffset = (
                            valueState.value.toDouble()
                        )

                        is ValueState.NumericValue.RoomCoolingOffset -> settings.roomCoolingTargetOffset = (
                            valueState.value.toDouble()
                        )

                        is ValueState.NumericValue.RoomHeatingOffset -> settings.roomHeatingTargetOffset = (
                            valueState.value.toDouble()
                        )

                        is ValueState.NumericValue.DomesticHotWaterOffset -> settings.dhwTargetOffset = (
                            valueState.value.toDouble()
                        )
                    }
                }
        }
        return settings
    }

    /**
     * ReloadEffect moves on through refresh(), DismissEffect is sent when the load returns Empty,
     * and OpenPicker passes the tapped item to the view.
     */
    private fun handleEffect(effect: Effect) {
        when (effect) {
            Effect.ReloadEffect -> refresh()
            Effect.DismissEffect -> handleNotInCommissioning()
            is Effect.OpenPicker -> view.openPicker(effect.item)
        }
    }

    /**
     * Only OpenSelector is acted on, and any other action is ignored. Routing it through an effect
     * applies the 500 ms throttle, so two quick taps open one picker.
     */
    private fun handleAdapterCommand(command: ActionHandler.Action) {
        if (command is ActionHandler.Action.OpenSelector) {
            sendEffect(Effect.OpenPicker(command.item))
        }
    }

    private fun handleCommand(command: Command) {
        when (command) {
            // Refresh does not reload data; it becomes ReloadEffect, which refresh() turns into
            // tracking and navigation.
            Command.RefreshCommand -> sendEffect(Effect.ReloadEffect)
            is Command.AdapterCommand -> handleAdapterCommand(command.adapterCommand)
            is Command.UpdateRangeItem -> handleUpdateRange(command)
            is Command.UpdateChoiceItem -> handleUpdateChoice(command)
        }
    }

    /**
     * Finds the target by data-class equality with command.item and changes it only if the option
     * differs. The save in applyOption runs even when smartGridItems has no value yet.
     */
    private fun handleUpdateChoice(command: Command.UpdateChoiceItem) {
        smartGridItems.value?.let { current ->
            val updated = current.map { item ->
                when (item) {
                    is SmartGridItem.TitleItem -> item
                    is SmartGridItem.ValueItem -> {
                        if (item == command.item) {
                            val valueState = item.valueState
                            if (valueState is ValueState.ChoiceValue && valueState.currentOption != command.option) {
                                // Copying keeps availableOptions and replaces only currentOption.
                                val newValueState = when (valueState) {
                                    is ValueState.ChoiceValue.IncreaseMaxDemand -> valueState.copy(currentOption = command.option)
                                    is ValueState.ChoiceValue.Lock -> valueState.copy(currentOption = command.option)
                                }
                                // Updates the shown text and the state together, so the label
                                // matches the new option.
                                item.copy(
                                    value = DisplayValueFormatter.format(ToggleStateMapper.toDisplayValue(command.option), context),
                                    valueState = newValueState
                                )
                            } else {
                                item
                            }
                        } else {
                            item
                        }
                    }
                }
            }

            // Emits even when nothing changed, so the view receives the same list again.
            submitItems(updated)
        }
        // Passes command.item, the item as it was when the change was made, so applyOption
        // compares against the old option.
        applyOption(command.item, command.option)
    }

    private fun handleUpdateRange(command: Command.UpdateRangeItem) {
        smartGridItems.value?.let { current ->
            val updated = current.map { item ->
                when (item) {
                    is SmartGridItem.TitleItem -> item
                    is SmartGridItem.ValueItem -> {
                        if (item == command.item) {
                            val valueState = item.valueState
                            // Kotlin's != on BigDecimal uses equals, which counts scale. For
                            // example, 2.5 and 2.50 count as different, so the item is updated and
                            // saved.
                            if (valueState is ValueState.NumericValue && valueState.value != command.value) {
                                val newValueState = when (valueState) {
                                    is ValueState.NumericValue.CoolingBufferOffset -> valueState.copy(value = command.value)
                                    is ValueState.NumericValue.HeatingBufferOffset -> valueState.copy(value = command.value)
                                    is ValueState.NumericValue.RoomCoolingOffset -> valueState.copy(value = command.value)
                                    is ValueState.NumericValue.RoomHeatingOffset -> valueState.copy(value = command.value)
                                    is ValueState.NumericValue.DomesticHotWaterOffset -> valueState.copy(value = command.value)
                                }
                                // The shown text is formatted from the double value, while the
                                // state keeps the exact BigDecimal.
                                item.copy(
                                    value = formatKelvin(command.value.toDouble(), context),
                                    valueState = newValueState
                                )
                            } else {
                                item
                            }
                        } else {
                            item
                        }
                    }
                }
            }

            // Must run before applyRange, because buildSettings reads smartGridItems.value and
            // needs the new value in it.
            submitItems(updated)
        }
        applyRange(smartGridItems, command.item, command.value)
    }

    // Tracks the continue button and moves on to the next step.
    private fun refresh() {
        // onCleared only sends the continue-button analytics event here; no subscriptions are
        // disposed.
        onCleared()
        openNextScreen(deviceType)
    }

    fun clearDisposables() {
        commandDisposables.clear()
    }

    fun clearScreenDisposables() {
        screenDisposables.clear()
    }

    /**
     * throttleFirst lets the first effect through and drops the others for 500 ms. For example,
     * effects at 0, 300 and 600 ms give 0 and 600.
     */
    fun subscribe() {
        effectSubject
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::handleEffect, ::showUnexpectedError)
            .let { screenDisposables.add(it) }

        // The view gets every emitted list, and on a new subscription it first gets the last list
        // again.
        smartGridItems
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(view::showItems, ::showUnexpectedError)
            .let { screenDisposables.add(it) }

        execute(
            getSmartGridUseCase,
            false,
            onError = ::showUnexpectedError,
            onSuccess = { smartGrid ->
                when (smartGrid) {
                    // An empty result shows no items and sends DismissEffect instead.
                    SmartGridState.Empty -> {
                        sendEffect(Effect.DismissEffect)
                    }

                    is SmartGridState.Data -> {
                        publishItems(smartGrid.data)
                    }
                }
            })
    }

    /**
     * Builds a new command object with only offOnStatus set and runs the use case that matches the
     * ChoiceValue subtype. Failures go to showUnexpectedError, and nothing is done on success.
     */
    private fun applyOption(item: SmartGridItem.ValueItem, option: ToggleState) {
        val valueState = item.valueState
        if (valueState is ValueState.ChoiceValue && valueState.currentOption != option) {
            when (valueState) {
                is ValueState.ChoiceValue.IncreaseMaxDemand -> {
                    val command = MeterConfig()
                    command.offOnStatus = option
                    execute(
                        saveEnableElectricalHeaterSmartGridIncreaseMaxDemandUseCase,
                        command,
                        onError = ::showUnexpectedError,
                    )
                }

                is ValueState.ChoiceValue.Lock -> {
                    val command = DeviceOffCommand()
                    command.offOnStatus = option
                    execute(
                        saveEnableElectricalHeaterSmartGridLockUseCase,
                        command,
                        onError = ::showUnexpectedError,
                    )
                }
            }
        }
    }

    /**
     * Saves all five offsets together, taken from the current list, not only the one that changed.
     * Nothing is saved if the value equals the item's previous value.
     */
    private fun applyRange(
        items: BehaviorSubject<List<SmartGridItem>>,
        item: SmartGridItem.ValueItem,
        value: BigDecimal,
    ) {
        val valueState = item.valueState
        if (valueState is ValueState.NumericValue && valueState.value != value) {
            execute(
                saveSmartGridTemperatureOffsetsUseCase,
                buildSettings(items),
                onError = ::showUnexpectedError,
            )
        }
    }

    private fun sendEffect(effect: Effect) {
        effectSubject.onNext(effect)
    }

    private fun submitItems(values: List<SmartGridItem>) {
        smartGridItems.onNext(values)
    }

    /**
     * Also called from refresh() just before openNextScreen.
     */
    fun onCleared() {
        AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.SmartGridContinueButton.track()
    }

    /**
     * Entry point for the view; the command is handled on the main thread through the init
     * subscription.
     */
    fun dispatch(command: Command) {
        commandSubject.onNext(command)
    }

    sealed class Effect {
        object DismissEffect : Effect()

        object ReloadEffect : Effect()

        data class OpenPicker(val item: SmartGridItem.ValueItem) : Effect()
    }

    sealed class Command {
        object RefreshCommand : Command()
        data class AdapterCommand(val adapterCommand: ActionHandler.Action) : Command()
        /**
         * item is the item the view acted on; handleUpdateRange finds it in the list by equality.
         */
        data class UpdateRangeItem(val item: SmartGridItem.ValueItem, val value: BigDecimal) :
            Command()

        data class UpdateChoiceItem(val item: SmartGridItem.ValueItem, val option: ToggleState) :
            Command()
    }
}
