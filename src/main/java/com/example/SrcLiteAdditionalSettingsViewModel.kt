/*
 * Shows two clock settings for a device as setting list items and saves each change. The first is
 * whether daylight saving time is active and the second is the UTC offset in hours. Callers push
 * Command objects through dispatchCommand. These are handled one at a time on the Android main
 * thread, and results come back through the items, loading and actions streams. Load must be
 * dispatched first, because it stores the fetched BasicConfiguration and builds the model that the
 * update commands copy and save from; until then those commands do nothing.
 */
package com.example

import com.zenbetor.vizard.presentation.release.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates

/**
 * Keeps the fetched configuration and the current model as mutable state. Every command handler
 * runs on the main thread through the command stream, so that state is read and changed in
 * sequence.
 */
class SrcLiteAdditionalSettingsViewModel(
    private val deviceType: DeviceType2,
    private val basicConfigurationUseCase: GetBasicConfigurationUseCase,
    private val saveDaylightSavingTimeActive: SaveDaylightSavingTimeActiveUseCase,
    private val saveUniversalTimeCoordinatedOffsetUseCase: SaveUniversalTimeCoordinatedOffsetUseCase,
    private val itemsFactory: SettingItemsFactory
) : BaseRxViewModel() {

    /**
     * Model holds the rows to display. Each SrcLiteSetting pairs a string resource id for the
     * title with the row type that SettingItemsFactory turns into a list item.
     */
    sealed class SrcLiteAdditionalSettings {
        data class Model(
            val srcLiteAdditionalSettings: List<SrcLiteSetting>
        )

        data class SrcLiteSetting(
            val title: Int,
            val type: SettingItem.RowType
        ) : SrcLiteAdditionalSettings()
    }

    sealed class Command {
        data class AdapterCommand(val adapterCommand: SettingAdapter.Command.Event) : Command()
        object Load : Command()
        data class UpdateChoiceItem(val item: SettingItem.Row, val value: Int) : Command()
        data class UpdateRangeItem(val item: SettingItem.Row, val value: BigDecimal) : Command()
        object OpenNextScreen : Command()
    }

    sealed class Action {
        data class UnexpectedError(val throwable: Throwable) : Action()
        data class OpenPicker(val item: SettingItem.Row) : Action()
        data class OpenNextScreen(val deviceType: DeviceType2) : Action()
    }

    /**
     * Set when Load succeeds, then changed in place by the save paths before being passed to the
     * save use cases. While it is null, a user change still updates the model but launches no
     * save.
     */
    private var basicConfiguration: BasicConfiguration? = null
    override fun getScreenName(): String = settingsKey
    private val settingsKey = "src_lite_additional_settings"
    private val itemsSubject = BehaviorSubject.create<List<SettingItem>>()
    private val commandsSubject = RecreatingSubject.create<Command>()
    private val actionsSubject = RecreatingSubject.create<Action>()
    private val itemsObservable: Observable<List<SettingItem>> = itemsSubject
    /**
     * throttleLast passes on only the latest action in each 500 ms window. When an error and an
     * OpenPicker arrive within one window, the earlier one is dropped.
     */
    private val actionsObservable: Observable<Action> =
        actionsSubject.throttleLast(500, TimeUnit.MILLISECONDS)

    /**
     * Starts as false so that a new subscriber immediately gets a value.
     */
    private val loadingSubject = BehaviorSubject.createDefault(false)
    private val loadingObservable: Observable<Boolean> = loadingSubject

    // Every new model is turned into list items right away
    private var model: SrcLiteAdditionalSettings.Model? by Delegates.observable(null) { _, _, newValue ->
        if (newValue != null) {
            emitItems(itemsFactory.create(newValue))
        }
    }

    val actions: Observable<Action> get() = actionsObservable
    val items: Observable<List<SettingItem>> get() = itemsObservable
    val loading get() = loadingObservable

    /**
     * Commands are handed to the main thread before handling. By the Rx contract this subscriber
     * receives nothing after an error, so the error is reported as an UnexpectedError action and
     * later commands go unhandled.
     */
    init {
        disposables.add(
            commandsSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { handleCommand(it) },
                    { handleError(it) }
                )
        )
    }

    /**
     * Disposes the command subscription along with anything else added to disposables.
     */
    override fun onCleared() {
        disposables.dispose()
    }

    private fun handleCommand(command: Command) {
        when (command) {
            Command.Load -> loadBasicConfiguration()
            is Command.AdapterCommand -> handleAdapterCommand(command.adapterCommand)
            is Command.UpdateChoiceItem -> handleUpdateChoice(command)
            is Command.UpdateRangeItem -> handleUpdateRange(command)
            Command.OpenNextScreen -> openNextScreen()
        }
    }

    private fun handleError(e: Throwable) {
        emitAction(Action.UnexpectedError(e))
    }

    /**
     * Only the OpenPicker adapter event is handled; it is forwarded unchanged as an OpenPicker
     * action.
     */
    private fun handleAdapterCommand(adapterCommand: SettingAdapter.Command.Event) {
        when (adapterCommand) {
            is SettingAdapter.Command.Event.OpenPicker -> emitAction(Action.OpenPicker(adapterCommand.item))
        }
    }

    private fun openNextScreen() {
        emitAction(Action.OpenNextScreen(deviceType))
    }

    /**
     * Runs the configuration use case. On success it stores the result and replaces the model with
     * exactly two rows: a yes/no choice built from accessory and an offset range built from
     * deviceModel.
     */
    private fun loadBasicConfiguration() {
        // Selection trace: enabled true gives 1 xor 1 = 0, which is "yes"; enabled false or a null
        // accessory gives 0 xor 1 = 1, which is "no". The offset range spans -12 to 12 in 0.5
        // steps, and a null deviceModel shows 0.0.
        launchSimple(
            basicConfigurationUseCase,
            onSuccess = { basicConfig ->
                basicConfiguration = basicConfig

                val daylightSavings = basicConfig.accessory
                val offsetValues = basicConfig.deviceModel

                updateModel(
                    SrcLiteAdditionalSettings.Model(
                        srcLiteAdditionalSettings = listOf(
                            SrcLiteAdditionalSettings.SrcLiteSetting(
                                title = R.string.screen_basic_configuration_daylight_saving_time,
                                type = SettingItem.RowType.ChoiceType.Selected(
                                    // index 0 ("yes") when daylight saving time is active
                                    selected = (if (daylightSavings?.enabled == true) 1 else 0) xor 1,
                                    values = listOf(
                                        R.string.common_yes,
                                        R.string.common_no
                                    )
                                )
                            ),
                            SrcLiteAdditionalSettings.SrcLiteSetting(
                                title = R.string.screen_basic_configuration_utc_offset_value,
                                type = SettingItem.RowType.RangeType.RangeValue(
                                    range = DecimalRange(
                                        BigDecimal((-12.0).toString()),
                                        BigDecimal(12.0.toString()),
                                        BigDecimal(0.5)
                                    ),
                                    value = BigDecimal(offsetValues?.offsetHours ?: 0.0),
                                    transform = { it.toString() }
                                )
                            )
                        )
                    )
                )
            }
        )
    }

    /**
     * Ignores the command when no model exists yet or when the picked index equals the row's
     * current selection. Otherwise it rebuilds the model with command.value selected in every
     * Selected row, and updateChoiceItems starts the save.
     */
    private fun handleUpdateChoice(command: Command.UpdateChoiceItem) {
        val currentModel = model ?: return
        if (command.item.type is SettingItem.RowType.ChoiceType) {
            if (command.item.type.selected != command.value) {
                updateModel(
                    when (command.item.type) {
                        is SettingItem.RowType.ChoiceType.Selected -> updateChoiceItems(
                            currentModel,
                            command.value
                        ) { setting ->
                            if (setting.type is SettingItem.RowType.ChoiceType.Selected)
                                // Only ChoiceType.Selected rows change. The range row comes back
                                // equal, so no save is started for it.
                                setting.copy(type = setting.type.copy(selected = command.value))
                            else setting
                        }
                    }
                )
            }
        }
    }

    /**
     * Follows the same flow for the offset row. It stops when there is no model or when the picked
     * BigDecimal equals the current value; BigDecimal equality also compares scale, so 5.5 and
     * 5.50 count as different.
     */
    private fun handleUpdateRange(command: Command.UpdateRangeItem) {
        val currentModel = model ?: return
        if (command.item.type is SettingItem.RowType.RangeType) {
            if (command.item.type.value != command.value) {
                updateModel(
                    when (command.item.type) {
                        is SettingItem.RowType.RangeType.RangeValue -> updateRangeItems(
                            currentModel,
                            command.value
                        ) { setting ->
                            if (setting.type is SettingItem.RowType.RangeType.RangeValue)
                                setting.copy(type = setting.type.copy(value = command.value))
                            else setting
                        }
                    }
                )
            }
        }
    }

    /**
     * Maps every row through transform. For each row that comes out different, it turns loading
     * on, writes enabled = (selectedIndex == 0) into the stored accessory and launches its save.
     * For example, index 1 ("no") stores enabled = false. The save starts while the new model is
     * still being built, before updateModel assigns it.
     */
    private fun updateChoiceItems(
        currentModel: SrcLiteAdditionalSettings.Model,
        selectedIndex: Int,
        transform: (SrcLiteAdditionalSettings.SrcLiteSetting) -> SrcLiteAdditionalSettings.SrcLiteSetting
    ): SrcLiteAdditionalSettings.Model {
        return currentModel.copy(
            srcLiteAdditionalSettings = currentModel.srcLiteAdditionalSettings.map { setting ->
                transform(setting).also { newItem ->
                    if (setting != newItem) {
                        emitLoading(true)
                        basicConfiguration?.let { config ->
                            config.accessory?.let { accessory ->
                                accessory.enabled = selectedIndex == 0
                                // A failed save becomes an UnexpectedError action, and the last
                                // lambda turns the loading flag off again.
                                launchWithParams(
                                    saveDaylightSavingTimeActive,
                                    params = accessory,
                                    isSilent = false,
                                    onError = {
                                        emitAction(Action.UnexpectedError(it))
                                    },
                                    {
                                        emitLoading(false)
                                    }
                                )
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * Works like updateChoiceItems, but for each changed row it replaces the configuration's
     * deviceModel with a new TimeZoneSettings built from the offset; 5.5 becomes fromOffset(5.5).
     * It then saves that object, and loading is turned on only when a configuration exists.
     */
    private fun updateRangeItems(
        currentModel: SrcLiteAdditionalSettings.Model,
        decimal: BigDecimal,
        transform: (SrcLiteAdditionalSettings.SrcLiteSetting) -> SrcLiteAdditionalSettings.SrcLiteSetting
    ): SrcLiteAdditionalSettings.Model {
        return currentModel.copy(
            srcLiteAdditionalSettings = currentModel.srcLiteAdditionalSettings.map { setting ->
                transform(setting).also { newItem ->
                    if (setting != newItem) {
                        basicConfiguration?.let { config ->
                            emitLoading(true)
                            config.deviceModel = TimeZoneSettings().apply {
                                timeZone = TimeZoneSettings.fromOffset(
                                    decimal.toDouble()
                                )
                            }

                            // The non-null assertion holds because deviceModel was assigned just
                            // above. As with the choice save, errors become UnexpectedError
                            // actions and the last lambda clears loading.
                            launchWithParams(
                                saveUniversalTimeCoordinatedOffsetUseCase,
                                params = config.deviceModel!!,
                                isSilent = false,
                                onError = {
                                    emitAction(Action.UnexpectedError(it))
                                },
                                {
                                    emitLoading(false)
                                }
                            )
                        }
                    }
                }
            }
        )
    }

    private fun emitAction(action: Action) {
        actionsSubject.onNext(action)
    }

    /**
     * The list replaces the one held by the BehaviorSubject, so a subscriber that arrives later
     * still gets the newest items.
     */
    private fun emitItems(list: List<SettingItem>) {
        itemsSubject.onNext(list)
    }

    private fun emitLoading(loading: Boolean) {
        loadingSubject.onNext(loading)
    }

    /**
     * Assigning here fires the observable delegate, which rebuilds and emits the items. Assigning
     * null would emit nothing.
     */
    private fun updateModel(newModel: SrcLiteAdditionalSettings.Model) {
        model = newModel
    }

    /**
     * Entry point for the view. The command is handled asynchronously on the main thread once
     * observeOn delivers it, not inside this call.
     */
    fun dispatchCommand(command: Command) {
        commandsSubject.onNext(command)
    }

}
