package com.example

import android.content.Context
import com.example.SettingsListItem.SettingItem.Type.Pressure.PressureUnit
import com.zenbetor.vizard.presentation.release.R
import java.util.Locale

class UnitsAndLocationViewModel(
    private val context: Context,
    private val getPressureUnitUseCase: ShouldUseBarUnitUseCase,
    private val saveBarPressureUseCase: SetUseBarPropertyUseCase,
    private val countryProvider: CountryProvider
) : BaseRxViewModel() {
    private val commandsSubject: RecreatingSubject<Command> = RecreatingSubject.create()
    private val eventsSubject: RecreatingSubject<UiEvent> = RecreatingSubject.create()
    private val itemsSubject: ItemsSubject<List<SettingsListItem>> = ItemsSubject.create()
    private val pressureUnitSubject: ItemsSubject<PressureUnit> = ItemsSubject.create()
    private val compositeDisposable = CompositeDisposable()

    val events: Observable<UiEvent> get() = this.eventsSubject
    val items: Observable<List<SettingsListItem>> get() = this.itemsSubject

    override val screenName = "units_and_location"

    sealed class Command {
        object GetData : Command()
        data class UpdateFromPicker(val type: SettingsListItem.SettingItem.Type, val index: Int): Command()
        data class AdapterCommand(val adapterCommand: ConfigurationAdapter.OnItemActionListener.Action): Command()
    }

    sealed class UiEvent {
        data class OpenPicker(val item: SettingsListItem.SettingItem): UiEvent()
        data class ChangeCountry(val isoCountryName: String): UiEvent()
        data class ShowUnexpectedError(val exception: Throwable): UiEvent()
    }

    init {
        // combineLatest emits nothing until both sources have a value. pressureUnitSubject stays
        // empty until GetData or a picker choice pushes a unit.
        Observables.combineLatest(pressureUnitSubject, countryProvider.observeName())
            .map { buildItems(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::emitItems) { exception -> Logger.error(exception) }
            .addTo(compositeDisposable)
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

    private fun buildItems(data: Pair<PressureUnit, Optional<String>>): List<SettingsListItem> {
        val (pressureUnit, isoCountryNameOptional) = data
        val isoCountryName = isoCountryNameOptional.orNull()
        // A null ISO code gives an empty name. Otherwise the country name comes from the device's
        // default display locale.
        val countryName = isoCountryName?.let { Locale("", it).displayCountry }.orEmpty()

        return arrayOf(
            SettingsListItem.SectionItem(R.string.common_units),
            SettingsListItem.SettingItem(
                R.string.screen_basic_configuration_pressure_unit,
                getPressureUnitDescription(pressureUnit.shouldUseBar).toString(context),
                SettingsListItem.SettingItem.Type.Pressure(pressureUnit, listOf(PressureUnit.BAR, PressureUnit.PSI))
            ),
            SettingsListItem.SectionItem(R.string.screen_location_title).takeIf { isGlobalVersion(isoCountryName) },
            SettingsListItem.SettingItem(
                R.string.choose_country_label,
                countryName,
                SettingsListItem.SettingItem.Type.Network(isoCountryName.orEmpty())
            ).takeIf { isGlobalVersion(isoCountryName) }
        ).filterNotNull()
    }

    private fun isGlobalVersion(isoCountryName: String?) = isoCountryName != Locale.CHINA.upperCaseCountry

    private fun emitEvent(event: UiEvent) {
        this.eventsSubject.onNext(event)
    }

    private fun emitItems(items: List<SettingsListItem>) {
        this.itemsSubject.onNext(items)
    }

    fun submitCommand(command: Command) {
        this.commandsSubject.onNext(command)
    }

    private fun handleUpdateFromPicker(command: Command.UpdateFromPicker) {
        when (val type = command.type) {
            is SettingsListItem.SettingItem.Type.Pressure -> {
                // The index must lie within type.units. With the list from buildItems, 0 selects
                // BAR and 1 selects PSI.
                val unit = type.units[command.index]
                // The unit is shown before it is saved, so the list changes at once. A failed save
                // only raises an error event and leaves the shown unit in place.
                pressureUnitSubject.onNext(unit)
                executeWithParameter(
                    getUseCase = saveBarPressureUseCase,
                    useCaseParameter = unit.shouldUseBar,
                    onError = { exception -> emitEvent(UiEvent.ShowUnexpectedError(exception)) }
                )
            }
            else -> {}
        }
    }

    private fun handleAdapterCommand(action: ConfigurationAdapter.OnItemActionListener.Action) {
        when (action) {
            is ConfigurationAdapter.OnItemActionListener.Action.OpenSettings -> {
                when (val type = action.item.type) {
                    is SettingsListItem.SettingItem.Type.Pressure -> {
                        emitEvent(UiEvent.OpenPicker(action.item))
                    }
                    is SettingsListItem.SettingItem.Type.Network -> {
                        emitEvent(UiEvent.ChangeCountry(type.isoCountryName))
                    }
                    else -> {/* No possible actions */}
                }
            }
            else -> {}
        }
    }

    fun requestPressureUnit() {
        executeWithoutParameter(
            getUseCase = getPressureUnitUseCase,
            onSuccess = { isBar -> pressureUnitSubject.onNext(if (isBar) PressureUnit.BAR else PressureUnit.PSI) },
            onError = { exception -> emitEvent(UiEvent.ShowUnexpectedError(exception)) }
        )
    }

    override fun onCleared() {
        compositeDisposable.clear()
    }

    fun getPressureUnitSubject() = pressureUnitSubject

    fun getContext() = context
}
