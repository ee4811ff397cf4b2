/*
 * View model for a settings list with the pressure unit and, outside China, the country. The view
 * sends Commands through submitCommand, and they are handled on the main thread. The list is
 * rebuilt on the main thread whenever the pressure unit or the stored country name changes. It
 * reaches the view through items, while one-off actions (open picker, change country, show an
 * error) go out through events. combineLatest emits only after both sources have emitted, so no
 * list appears until a pressure unit arrives, either from a GetData command or a
 * requestPressureUnit call, or from the picker. The subscriptions made in init are held in
 * compositeDisposable and cleared in onCleared.
 */
package com.example

import android.content.Context
import com.example.SettingsListItem2.SettingItem.SettingValue.Pressure.PressureUnit
import com.zenbetor.vizard.presentation.release.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import java.util.Locale

class UnitsAndLocationViewModel(
    private val context: Context,
    private val getPressureUnitUseCase: ShouldUseBarUnitUseCase,
    private val saveBarPressureUseCase: SetUseBarPropertyUseCase,
    private val countryProvider: ConfigurationStore
) : BaseRxViewModel() {
    private val commandsSubject: RecreatingSubject<Command> = RecreatingSubject.create()
    private val eventsSubject: RecreatingSubject<UiEvent> = RecreatingSubject.create()
    /**
     * As a BehaviorSubject, it hands the latest list to any view that subscribes later, for
     * example after recreation.
     */
    private val itemsSubject: BehaviorSubject<List<SettingsListItem2>> = BehaviorSubject.create()
    /**
     * Holds the unit shown in the list; requestPressureUnit sets it from the saved value, and the
     * picker sets it from the user's choice.
     */
    private val pressureUnitSubject: BehaviorSubject<PressureUnit> = BehaviorSubject.create()
    private val compositeDisposable = CompositeDisposable()

    val events: Observable<UiEvent> get() = this.eventsSubject
    val items: Observable<List<SettingsListItem2>> get() = this.itemsSubject

    override fun getScreenName() = "units_and_location"

    sealed class Command {
        object GetData : Command()
        data class UpdateFromPicker(val type: SettingsListItem2.SettingItem.SettingValue, val index: Int): Command()
        data class AdapterCommand(val adapterCommand: ConfigurationAdapter.OnItemActionListener.Action): Command()
    }

    sealed class UiEvent {
        data class OpenPicker(val item: SettingsListItem2.SettingItem): UiEvent()
        data class ChangeCountry(val isoCountryName: String): UiEvent()
        data class ShowUnexpectedError(val exception: Throwable): UiEvent()
    }

    init {
        // Errors in building the list are only logged, and the list stops updating after one.
        Observables.combineLatest(pressureUnitSubject, countryProvider.observeName())
            .map { buildItems(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::emitItems) { exception -> Logger.error(exception) }
            .addTo(compositeDisposable)
        // GetData, picker results and adapter actions all go through this one subscription;
        // handler errors are only logged.
        commandsSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ command ->
                when (command) {
                    is Command.GetData -> requestPressureUnit()
                    is Command.UpdateFromPicker -> handleUpdateFromPicker(command)
                    is Command.AdapterCommand -> handleAdapterCommand(command.adapterCommand)
                }
            }, { exception -> Logger.error(exception) })
            .addTo(compositeDisposable)
    }

    private fun buildItems(data: Pair<PressureUnit, Optional<String>>): List<SettingsListItem2> {
        val (pressureUnit, isoCountryNameOptional) = data
        val isoCountryName = isoCountryNameOptional.orNull()
        // A null country code gives an empty name. Otherwise the name is the country's display
        // name in the device's default locale, for example a code of "DE" shows that country's
        // name in the user's language.
        val countryName = isoCountryName?.let { Locale("", it).displayCountry }.orEmpty()

        // Entries that fail the takeIf check are null and are removed by filterNotNull, so the
        // list holds two items in China and four items elsewhere. The pressure picker offers BAR
        // and then PSI, and UpdateFromPicker's index refers to that order.
        return arrayOf(
            SettingsListItem2.SectionItem(R.string.common_units),
            SettingsListItem2.SettingItem(
                R.string.screen_basic_configuration_pressure_unit,
                context.getString(pressureUnit.title),
                SettingsListItem2.SettingItem.SettingValue.Pressure(pressureUnit, listOf(PressureUnit.BAR, PressureUnit.PSI))
            ),
            SettingsListItem2.SectionItem(R.string.screen_location_title).takeIf { isGlobalVersion(isoCountryName) },
            SettingsListItem2.SettingItem(
                R.string.choose_country_label,
                countryName,
                SettingsListItem2.SettingItem.SettingValue.Country(isoCountryName.orEmpty())
            ).takeIf { isGlobalVersion(isoCountryName) }
        ).filterNotNull()
    }

    /**
     * A null code also counts as global, so the location entries still show when no country is
     * stored.
     */
    private fun isGlobalVersion(isoCountryName: String?) = isoCountryName != Locale.CHINA.country

    private fun emitEvent(event: UiEvent) {
        this.eventsSubject.onNext(event)
    }

    private fun emitItems(items: List<SettingsListItem2>) {
        this.itemsSubject.onNext(items)
    }

    fun submitCommand(command: Command) {
        this.commandsSubject.onNext(command)
    }

    private fun handleUpdateFromPicker(command: Command.UpdateFromPicker) {
        when (val type = command.type) {
            is SettingsListItem2.SettingItem.SettingValue.Pressure -> {
                // The index must lie within this item's units list. The chosen unit is pushed
                // before saving, so the list updates at once; a failed save shows an error but
                // does not change the displayed unit back.
                val unit = type.units[command.index]
                pressureUnitSubject.onNext(unit)
                // Only the unit's shouldUseBar flag is saved; nothing else happens on success.
                saveBarPressureUseCase.executeCompletable(
                    unit.shouldUseBar,
                    error = { exception -> emitEvent(UiEvent.ShowUnexpectedError(exception)) }
                ) {}
            }
            else -> {}
        }
    }

    private fun handleAdapterCommand(action: ConfigurationAdapter.OnItemActionListener.Action) {
        // Only OpenSettings actions are handled: a pressure item opens the picker with itself, and
        // a country item sends its stored country code on.
        when (action) {
            is ConfigurationAdapter.OnItemActionListener.Action.OpenSettings -> {
                when (val type = action.item.type) {
                    is SettingsListItem2.SettingItem.SettingValue.Pressure -> {
                        emitEvent(UiEvent.OpenPicker(action.item))
                    }
                    is SettingsListItem2.SettingItem.SettingValue.Country -> {
                        emitEvent(UiEvent.ChangeCountry(type.isoCountryName))
                    }
                    else -> {/* No possible actions */}
                }
            }
            else -> {}
        }
    }

    fun requestPressureUnit() {
        // A saved bar setting of true gives BAR, and false gives PSI; a failed read shows an error
        // event and leaves the unit unset.
        getPressureUnitUseCase.executeSingle(
            onSuccess = { isBar -> pressureUnitSubject.onNext(if (isBar) PressureUnit.BAR else PressureUnit.PSI) },
            error = { exception -> emitEvent(UiEvent.ShowUnexpectedError(exception)) }
        )
    }

    override fun onCleared() {
        // Disposes both subscriptions made in init.
        compositeDisposable.clear()
    }

    /**
     * Returns the subject itself, so a caller can both read from it and push units into it.
     */
    fun getPressureUnitSubject() = pressureUnitSubject

    fun getContext() = context
}
