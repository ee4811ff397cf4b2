/*
 * Holds a screen's list of settings items and turns UI commands into updates. Each injected
 * ItemFactory supplies its own stream of items. The latest lists from all of them are merged,
 * sorted by typeId and kept in itemsRelay, which the view observes and buildSettingsSnapshot
 * reads. Commands sent to dispatchCommand are handled on the main thread. Open-item events become
 * OpenPicker effects on adapterCommands. Selection and text edits publish an updated copy of the
 * setting to the matching provider relay. onCleared disposes both subscriptions.
 */
package com.example

class SettingsItemsViewModel constructor(
    factories: Set<@JvmSuppressWildcards ItemFactory>,
    private val deviceTypeProvider: ViewStateRelay<Pair<DemoListItem.SettingValue.DeviceSetting, Int>>,
    private val gasProvider: ViewStateRelay<Pair<DemoListItem.SettingValue.GasAirRatioSetting, Int>>,
    private val waterProvider: ViewStateRelay<Pair<DemoListItem.SettingValue.DomesticHotWaterSetting, Int>>,
    private val softwareProvider: ViewStateRelay<DemoListItem.SettingValue.SoftwareSetting>,
) : ViewModel() {

    /**
     * A BehaviorSubject keeps the last list, so buildSettingsSnapshot can read it synchronously
     * and a new subscriber gets it at once.
     */
    private val itemsRelay = BehaviorSubject.create<List<DemoListItem>>()

    val items: Observable<List<DemoListItem>>
        get() = itemsRelay

    private val commandRelay = RecreatingSubject.create<Command>()

    fun dispatchCommand(command: Command) = commandRelay.onNext(command)


    private val adapterCommandRelay = RecreatingSubject.create<Effect>()

    val adapterCommands: Observable<Effect> = adapterCommandRelay

    private val disposables = CompositeDisposable()

    fun emitAdapterCommand(effect: Effect) = adapterCommandRelay.onNext(effect)

    /**
     * combineLatest emits only after every factory stream has emitted at least once, so items
     * stays empty until the slowest factory produces a list.
     */
    init {
        disposables.add(commandRelay.observeOn(AndroidSchedulers.mainThread()).subscribe { command ->
            when (command) {
                is Command.AdapterCommand ->
                    when (val adapterCommand = command.adapterCommand) {
                        is SettingsItemsAdapter.AdapterCommand.OpenItemEvent -> emitAdapterCommand(
                            Effect.OpenPicker(
                                adapterCommand.item.type,
                                adapterCommand.item.title
                            )
                        )
                        else -> {}
                    }
                is Command.UpdateSelectionItem -> updateSelection(command)
                is Command.UpdateEditableItem -> updateEditable(command)
            }
        })

        // Each factory emits its own list; the latest lists are merged into one list sorted by type id
        disposables.add(Observable.combineLatest(factories.map { it.stream().subscribeOn(u6a.a()) }) { array -> array.toList() }
            .observeOn(AndroidSchedulers.mainThread())
            .map { unsorted ->
                @Suppress("UNCHECKED_CAST")
                (unsorted as List<List<DemoListItem>>).flatten().sortedBy { item -> item.typeId }
            }
            .subscribe(
                { list -> itemsRelay.onNext(list) },
                { error -> zob.d(error) }
            ))
    }

    /**
     * Only SoftwareSetting is editable as text; any other setting type is ignored.
     */
    fun updateEditable(command: Command.UpdateEditableItem) {
        val type = command.type

        when (type) {
            is DemoListItem.SettingValue.SoftwareSetting ->
                softwareProvider.publish(type.copy(command.text))
            else -> {}
        }
    }

    fun updateSelection(command: Command.UpdateSelectionItem) {
        val type = command.type

        // getOrNull turns an out-of-range index into a null selection instead of throwing; for
        // gas, index 1 means enabled, so index 0 publishes false, and the index itself is passed
        // on with the copy.
        when (type) {
            is DemoListItem.SettingValue.DeviceSetting ->
                deviceTypeProvider.publish(Pair(type.copy(type.selectedDevice.getOrNull(command.selectedIndex)), command.selectedIndex))

            is DemoListItem.SettingValue.GasAirRatioSetting ->
                gasProvider.publish(Pair(type.copy(command.selectedIndex == 1), command.selectedIndex))

            is DemoListItem.SettingValue.DomesticHotWaterSetting ->
                waterProvider.publish(Pair(type.copy(type.selectedState.getOrNull(command.selectedIndex)), command.selectedIndex))

            else -> {}
        }
    }

    /**
     * Disposing stops both the command handling and the factory merge, so no relay is fed after
     * the ViewModel is cleared.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Inputs from the UI; each case is routed by the subscription set up in init.
     */
    sealed class Command {
        data class AdapterCommand(val adapterCommand: SettingsItemsAdapter.AdapterCommand) : Command()
        data class UpdateSelectionItem(val type: DemoListItem.SettingValue, val selectedIndex: Int) : Command()
        data class UpdateEditableItem(val type: DemoListItem.SettingValue, val text: String) : Command()
    }

    /**
     * Ui [Effect]s.
     */
    sealed class Effect {
        data class OpenPicker(val type: DemoListItem.SettingValue, val title: String) : Effect()
    }

    /**
     * Returns null until the first merged list arrives; otherwise it takes the first setting of
     * each kind found among DescriptionItems, leaving a field null when that kind is absent.
     */
    fun buildSettingsSnapshot(): SettingsSnapshot?{
        val uiState = itemsRelay.value ?: return null

        val types = uiState
            .filterIsInstance<DemoListItem.DescriptionItem>()
            .map { it.type }

        val device = types
            .filterIsInstance<DemoListItem.SettingValue.DeviceSetting>()
            .firstOrNull()
        val software = types
            .filterIsInstance<DemoListItem.SettingValue.SoftwareSetting>()
            .firstOrNull()
        val gas = types
            .filterIsInstance<DemoListItem.SettingValue.GasAirRatioSetting>()
            .firstOrNull()
        val water = types.filterIsInstance<DemoListItem.SettingValue.DomesticHotWaterSetting>()
            .firstOrNull()

        return SettingsSnapshot(
           device?.devices,
           software?.version,
           gas?.enabled,
           water?.states
        )
    }

}
