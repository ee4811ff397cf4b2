/*
 * Reads the inverter's reactive power settings on Init, keeps them in `model`, and turns every
 * assignment of `model` into a fresh item list on `items`. Picks from that list come back as
 * IntValue for option selectors or DecimalValue for progression selectors. Each changed value is
 * written through the use case for its group, then stored back into `model`, which rebuilds the
 * list. A failed write only emits an Error effect; the value already put into `model` stays.
 * Navigation, dialogs and errors go out on `effects`, while `nextEnabled` starts false and turns
 * true after a successful read.
 */
package com.example

import com.example.WizardItem2.SelectorItem.SelectorType.OptionSelectorType
import com.example.WizardItem2.SelectorItem.SelectorType.ProgressionSelectorType
import com.zenbetor.vizard.domain.WizardScreen
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.math.BigDecimal

/**
 * The inverter's reactive power settings (REACTIVE_POWER_SETTINGS): lists them
 * ([ReactivePowerItemsFactory]) and writes each value picked to the inverter.
 */
class ReactivePowerSettingsViewModel(
    private val getReactivePowerSettingsUseCase: GetReactivePowerSettingsUseCase,
    private val saveModeUseCase: EmcuCommunicationUseCase2,
    private val saveFixReactivePowerUseCase: EmcuCommandUseCase,
    private val saveFixCosPhiUseCase: EmcuCommunicationUseCase,
    private val saveReactivePowerUseCase: EmcuCommunicationUseCase3,
    private val saveCosPhiUseCase: EmcuCommandUseCase2,
    private val saveGridCodeSettingUseCase: SetGridCodeUseCase,
    private val itemsFactory: ReactivePowerItemsFactory,
) : BaseRxViewModel() {

    /** Each assignment rebuilds the list. */
    private var model: ReactivePowerSettingsModel? = null
        set(value) {
            // The value is stored before the list is built, and a null assignment keeps the
            // current list. Every change path below ends by assigning `model`, even when it
            // reassigns the same mutated instance, because the setter is what pushes the rebuilt
            // list.
            field = value
            value?.let { itemsSubject.onNext(itemsFactory.createItems(it)) }
        }

    /**
     * Starts with the factory's default list so subscribers have items before the read completes;
     * as a BehaviorSubject it replays the latest list to each new subscriber.
     */
    private val itemsSubject = BehaviorSubject.createDefault(itemsFactory.createDefaultList())
    private val effectSubject = RecreatingSubject.create<Effect>()
    /**
     * Stays false until loadSettings succeeds, so a failed read leaves Continue disabled.
     */
    private val nextEnabledSubject = BehaviorSubject.createDefault(false)

    val items: Observable<List<WizardItem2>> = itemsSubject
    val effects: Observable<Effect> = effectSubject
    /** Continue is enabled once the settings have been read. */
    val nextEnabled: Observable<Boolean> = nextEnabledSubject

    override fun getScreenName() = "reactive_power_settings_screen"

    /**
     * Disposes the subscriptions collected through the base class when the view model is cleared.
     */
    override fun onCleared() {
        clearDisposables()
    }

    fun onEvent(event: Event) {
        when (event) {
            // Each Init starts a new read, and its success replaces `model` and the whole list.
            Event.Init -> loadSettings()
            Event.Next -> {
                // The button is tracked before NavigateNext is emitted; nothing here checks
                // `model`.
                AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.ReactivePowerSettingsContinueButton.track()
                emit(Effect.NavigateNext)
            }
            is Event.ButtonEvent -> when (val command = event.event) {
                is ItemEventListener.Event.OpenSelector -> emit(Effect.ShowDialog(command.item))
            }
            is Event.IntValue -> onOptionPicked(event.item, event.index)
            is Event.DecimalValue -> onValuePicked(event.item, event.value)
        }
    }

    private fun emit(effect: Effect) = effectSubject.onNext(effect)

    private fun loadSettings() {
        // The use case takes no input, hence Unit. On success the list is rebuilt by assigning
        // `model` before Continue is enabled; on failure the default list stays and an Error
        // effect is emitted.
        launchRequestWithParams(
            getReactivePowerSettingsUseCase,
            Unit,
            onError = { emit(Effect.Error(it)) },
            onSuccess = {
                model = it
                nextEnabledSubject.onNext(true)
            },
        )
    }

    /** Writes [value]; a failed write is shown. */
    private fun <P> save(useCase: CompletableUseCase<P>, value: P) =
        useCase.executeCompletable(value, { emit(Effect.Error(it)) }, {})

    /** [index] is the position picked among the type's options; -1 (nothing picked) changes nothing. */
    private fun onOptionPicked(item: WizardItem2.SelectorItem, index: Int) {
        // Picks that arrive before the settings are read are ignored: there is no model to change
        // or write.
        val current = model ?: return
        when (val type = item.type) {
            is OptionSelectorType.BatteryReactivePowerModeType -> {
                // An out-of-range index such as -1 gives null, and picking the mode already
                // selected also returns, so neither writes nor rebuilds. `mode` is a val, so the
                // new model is a copy.
                val mode = type.options.elementAtOrNull(index)?.takeIf { it != type.selectedOption } ?: return
                save(saveModeUseCase, mode)
                model = current.copy(mode = mode)
            }
            is OptionSelectorType.ExitationType -> {
                // Mutates the model's own fixCosinusPhi object, so the written object carries both
                // its cos phi and the new excitation. Re-picking the same option writes again.
                current.fixCosinusPhi.typeOfExita = type.options.elementAtOrNull(index) ?: return
                save(saveFixCosPhiUseCase, current.fixCosinusPhi)
                model = current
            }
            is OptionSelectorType.TypeOfExcitationPointOfSupportOne -> {
                // Each of the three support point excitations changes only its own field of the
                // shared cosinusPhi object; saveCosPhi then writes the whole object.
                current.cosinusPhi.energyTypeOne = type.options.elementAtOrNull(index) ?: return
                saveCosPhi(current)
            }
            is OptionSelectorType.TypeOfExcitationPointOfSupportTwo -> {
                current.cosinusPhi.energyTypeTwo = type.options.elementAtOrNull(index) ?: return
                saveCosPhi(current)
            }
            is OptionSelectorType.TypeOfExcitationPointOfSupportThree -> {
                current.cosinusPhi.energyTypeThree = type.options.elementAtOrNull(index) ?: return
                saveCosPhi(current)
            }
            is ProgressionSelectorType -> Unit
        }
    }

    /**
     * Writes the whole cos phi(P) object, then reassigns the same mutated model so the setter
     * rebuilds the list from the changed fields.
     */
    private fun saveCosPhi(current: ReactivePowerSettingsModel) {
        save(saveCosPhiUseCase, current.cosinusPhi)
        model = current
    }

    /**
     * Same pattern as saveCosPhi, for all Q(U) points at once.
     */
    private fun saveReactivePower(current: ReactivePowerSettingsModel) {
        save(saveReactivePowerUseCase, current.reactivePower)
        model = current
    }

    /** An unchanged value writes nothing. */
    private fun onValuePicked(item: WizardItem2.SelectorItem, value: BigDecimal) {
        // Ignored before the settings are read.
        val current = model ?: return
        // Only progression selectors carry a number; any other selector type is dropped.
        val type = item.type as? ProgressionSelectorType ?: return
        // compareTo ignores scale where equals would not: a shown 0.90 and a picked 0.9 count as
        // equal and write nothing.
        if (type.selectedValue.compareTo(value) == 0) return
        val points = current.reactivePower
        val cosPhi = current.cosinusPhi
        // The Q(U) and cos phi(P) points take the value as a Double, while fixed reactive power
        // below takes toInt(), which drops any fraction, e.g. 12.7 becomes 12.
        val number = value.toDouble()
        when (type) {
            is ProgressionSelectorType.FixReactivePowerIn -> {
                // This parameter is a val replaced through a copy with the new Int, written, then
                // copied into a new model.
                val fixReactivePowerIn = current.fixReactivePowerIn.copyWithValue(value.toInt())
                save(saveFixReactivePowerUseCase, fixReactivePowerIn)
                model = current.copy(fixReactivePowerIn = fixReactivePowerIn)
            }
            is ProgressionSelectorType.CosinePhi -> {
                // Mutated in place like the excitation, and the whole fixed cos phi object is
                // written again.
                current.fixCosinusPhi.cosinPhi = number
                save(saveFixCosPhiUseCase, current.fixCosinusPhi)
                model = current
            }
            is ProgressionSelectorType.VoltaRatioPointOfSupportOne -> saveReactivePower(current.also { points.setVoltageRatioPointOne(number) })
            is ProgressionSelectorType.ReactPowerPointOfSupportOne -> saveReactivePower(current.also { points.setReactivePowerPointOne(number) })
            is ProgressionSelectorType.VoltaRatioPointOfSupportTwo -> saveReactivePower(current.also { points.setVoltageRatioPointTwo(number) })
            is ProgressionSelectorType.ReactPowerPointOfSupportTwo -> saveReactivePower(current.also { points.setReactivePowerPointTwo(number) })
            is ProgressionSelectorType.VoltaRatioPointOfSupportThree -> saveReactivePower(current.also { points.setVoltageRatioPointThree(number) })
            is ProgressionSelectorType.ReactPowerPointOfSupportThree -> saveReactivePower(current.also { points.setReactivePowerPointThree(number) })
            is ProgressionSelectorType.VoltaRatioPointOfSupportFour -> saveReactivePower(current.also { points.setVoltageRatioPointFour(number) })
            is ProgressionSelectorType.ReactPowerPointOfSupportFour -> saveReactivePower(current.also { points.setReactivePowerPointFour(number) })
            is ProgressionSelectorType.BatteryReactivePowerCosinPhi -> saveReactivePower(current.also { points.setCapacitivePoint(number) })
            is ProgressionSelectorType.PowerRatioPointOfSupportOne -> saveCosPhi(current.also { cosPhi.powerRatioOne = number })
            is ProgressionSelectorType.CosPhiPointOfSupportOne -> saveCosPhi(current.also { cosPhi.cosPhiOne = number })
            is ProgressionSelectorType.PowerRatioPointOfSupportTwo -> saveCosPhi(current.also { cosPhi.powerRatioTwo = number })
            is ProgressionSelectorType.CosPhiPointOfSupportTwo -> saveCosPhi(current.also { cosPhi.cosPhiTwo = number })
            is ProgressionSelectorType.PowerRatioPointOfSupportThree -> saveCosPhi(current.also { cosPhi.powerRatioThree = number })
            is ProgressionSelectorType.CosPhiPointOfSupportThree -> saveCosPhi(current.also { cosPhi.cosPhiThree = number })
            else -> {
                // The grid code's parameters: only the one of the picked kind changes, and it is
                // written on its own.
                val parameters = current.parameters.map { it.withValue(type, value) }
                // Each new parameter is compared with the old one at the same index, and only
                // those that differ are written, one call each. A selector kind that matches no
                // parameter writes nothing but still reassigns `model`.
                parameters.filterIndexed { index, setting -> setting != current.parameters[index] }
                    .forEach { save(saveGridCodeSettingUseCase, it) }
                // `parameters` is a val, so the new list goes in through a copy.
                model = current.copy(parameters = parameters)
            }
        }
    }

    /** This parameter with [value] when it is of [type]'s kind, else unchanged. */
    private fun PowerGridSetting.withValue(type: ProgressionSelectorType, value: BigDecimal): PowerGridSetting = when {
        // Each branch pairs a parameter with the selector kind of the same name. Time factor and
        // activation delay take toLong(), the others toInt(); both drop any fraction of the
        // BigDecimal.
        this is PowerGridSetting.TimeFactorTargetReactivePower && type is ProgressionSelectorType.TimeFactorTargetReactivePower ->
            copy(property = property.copyWithValue(value.toLong()))
        this is PowerGridSetting.PowerThresholdReactivePowerIn && type is ProgressionSelectorType.PowerThresholdReactivePowerIn ->
            copy(property = property.copyWithValue(value.toInt()))
        this is PowerGridSetting.PowerThresholdReactivePowerOut && type is ProgressionSelectorType.PowerThresholdReactivePowerOut ->
            copy(property = property.copyWithValue(value.toInt()))
        this is PowerGridSetting.ActivationDelay && type is ProgressionSelectorType.ActivationDelay ->
            copy(property = property.copyWithValue(value.toLong()))
        this is PowerGridSetting.ReactivePowerLockIn && type is ProgressionSelectorType.ReactivePowerLockIn ->
            copy(property = property.copyWithValue(value.toInt()))
        this is PowerGridSetting.ReactivePowerLockOut && type is ProgressionSelectorType.ReactivePowerLockOut ->
            copy(property = property.copyWithValue(value.toInt()))
        this is PowerGridSetting.QMaxSMax && type is ProgressionSelectorType.QMaxSMax ->
            copy(property = property.copyWithValue(value.toInt()))
        this is PowerGridSetting.VoltageThresholdReactivePowerIn && type is ProgressionSelectorType.VoltageThresholdReactivePowerIn ->
            copy(property = property.copyWithValue(value.toInt()))
        this is PowerGridSetting.VoltageThresholdReactivePowerOut && type is ProgressionSelectorType.VoltageThresholdReactivePowerOut ->
            copy(property = property.copyWithValue(value.toInt()))
        this is PowerGridSetting.CosPhiMaximumLimit && type is ProgressionSelectorType.CosPhiMaximumLimit ->
            copy(property = property.copyWithValue(value.toInt()))
        else -> this
    }

    /**
     * What the view sends: lifecycle start, Continue, button taps and picked values.
     */
    sealed class Event {
        object Init : Event()
        object Next : Event()
        data class ButtonEvent(val event: ItemEventListener.Event) : Event()
        /** [index] is the position picked in an option selector's list. */
        data class IntValue(val item: WizardItem2.SelectorItem, val index: Int) : Event()
        /** [value] is the number picked in a progression selector. */
        data class DecimalValue(val item: WizardItem2.SelectorItem, val value: BigDecimal) : Event()
    }

    /**
     * ShowDialog hands the selector item back so the view can open that item's picker.
     */
    sealed class Effect {
        object NavigateNext : Effect()
        data class ShowDialog(val item: WizardItem2.SelectorItem) : Effect()
        data class NavigateTo(val destination: WizardScreen) : Effect()
        data class Error(val throwable: Throwable) : Effect()
    }
}
