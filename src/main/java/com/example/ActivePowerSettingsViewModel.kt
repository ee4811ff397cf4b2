/*
 * Runs the active power settings screen: the view sends commands through dispatch, they are
 * handled on the main thread, and they change one in-memory settings model, each non-null
 * assignment of which rebuilds the item list published on itemsFlow. Edit commands are ignored
 * until a load has produced a model. Edits are applied to the model at once, and each changed grid
 * setting is saved by its own call; a failed save puts that setting back and reports the error.
 * Navigation, pickers, errors and closing leave as throttled actions, and loadingFlow reports
 * whether a load or save is running.
 */
package com.example

import com.example.WizardItem3.SelectorItem.SelectorType.OptionType
import com.example.WizardItem3.SelectorItem.SelectorType.ProgressionType
import com.zenbetor.vizard.data.exception.NotInCommissioningException
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates

/**
 * Keeps at most one settings model; deviceType is only handed on with OpenNextScreen.
 */
class ActivePowerSettingsViewModel(
    private val deviceType: DeviceType2,
    private val getActivePowerSettingsUseCase: GetActivePowerSettings,
    private val savePowerGridCodeSettingsUseCase: SetGridCodeUseCase,
    private val itemsFactory: ItemsFactory,
) : BaseRxViewModel() {

    private val screenId = "active_power_settings_screen"

    /**
     * Every non-null assignment, whether from load, edit or rollback, is turned into items by the
     * factory and pushed to items; assigning null leaves the list unchanged. It starts null, so
     * the update handlers return early until loadSettings succeeds.
     */
    private var model: ActivePowerSettings.Model? by Delegates.observable(null) { _, _, newValue ->
        newValue?.let(itemsFactory::createItems)?.let(::setItems)
    }
    /**
     * Seeded with the factory's default list so subscribers see something before loading ends; as
     * a BehaviorSubject it replays the latest list to late subscribers.
     */
    private val items = BehaviorSubject.createDefault(itemsFactory.createDefaultList())
    private val commandDisposables = CompositeDisposable()
    /**
     * Subscribed at construction, and handlers run on the Android main thread, so the model and
     * subjects are written from that one thread; errors reaching this subscriber go to Logger::d.
     */
    private val commands = RecreatingSubject.create<Command>().apply {
        commandDisposables.add(
            observeOn(AndroidSchedulers.mainThread())
                .subscribe(::handleCommand, Logger::d)
        )
    }

    val itemsFlow: Observable<List<WizardItem3>> = items
    private val actionSubject = RecreatingSubject.create<Action>()
    /**
     * throttleLast passes on only the newest action in each 500 ms window, at the window's end.
     * For example, ShowUnexpectedError followed 100 ms later by CloseScreen delivers only
     * CloseScreen, and any single action reaches the UI up to 500 ms late.
     */
    val actions: Observable<Action> = actionSubject
        .throttleLast(500, TimeUnit.MILLISECONDS)

    /**
     * Starts false; set true before a load or a save and set false in its callbacks.
     */
    private val loading = BehaviorSubject.createDefault(false)
    val loadingFlow: Observable<Boolean> = loading

    override fun getScreenName() = screenId

    /**
     * Reacts only to NotInCommissioningException, by closing the screen; any other exception gets
     * no reaction here.
     */
    override val errorHandler: (Throwable) -> Unit = { exception ->
        if (exception is NotInCommissioningException) {
            emit(Action.CloseScreen)
        }
    }

    /**
     * Clears the command subscription made in the initializer as well as the base class
     * disposables.
     */
    override fun onCleared() {
        commandDisposables.clear()
        clearDisposables()
    }

    /**
     * The command is queued for the main-thread subscriber rather than handled inside this call.
     */
    fun dispatch(command: Command) {
        commands.onNext(command)
    }

    /**
     * Only the two update commands read the model, and both return early while it is null.
     */
    private fun handleCommand(command: Command) {
        when (command) {
            Command.LoadSettingsCommand -> loadSettings()

            is Command.UpdateChoiceItem -> handleUpdateChoice(command)

            is Command.UpdateRangeItem -> handleUpdateRange(command)

            is Command.AdapterCommand -> handleAdapterCommand(command.adapterCommand)

            Command.NextScreenCommand -> navigateToNextScreen()
        }
    }

    /**
     * Only OpenSelector is handled; it becomes an OpenPicker action carrying the tapped item.
     */
    private fun handleAdapterCommand(adapterCommand: ListAdapter.Listener.Action) {
        when (adapterCommand) {
            is ListAdapter.Listener.Action.OpenSelector ->
                emit(Action.OpenPicker(adapterCommand.item))
        }
    }

    /**
     * Records the analytics event before emitting the navigation action.
     */
    private fun navigateToNextScreen() {
        disposeSubscriptions()
        emit(Action.OpenNextScreen(deviceType))
    }

    /**
     * Its only effect is tracking the continue-button analytics event.
     */
    private fun disposeSubscriptions() {
        AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.ActivePowerSettingsContinueButton.track()
    }

    private fun emit(actions: Action) = actionSubject.onNext(actions)

    private fun setItems(items: List<WizardItem3>) = this.items.onNext(items)
    private fun setLoadingState(isLoading: Boolean) = loading.onNext(isLoading)

    private fun setSettings(viewState: ActivePowerSettings.Model) {
        model = viewState
    }

    /**
     * Passes every setting through block and starts a save for each one block changed, then
     * returns a copy of the model with the same settings in the same order. Example: with three
     * settings where block alters only the PowerType entry, one save starts, loading becomes true,
     * and the result holds the new PowerType plus the two untouched entries. The model is not
     * assigned here; callers do that.
     */
    private fun applyCodeSettingTransform(
        viewState: ActivePowerSettings.Model,
        block: (PowerGridSetting) -> PowerGridSetting,
    ): ActivePowerSettings.Model {
        val updatedSettings = mutableListOf<PowerGridSetting>()

        viewState.powerGridCodeSettings.forEach { codeSetting ->
            val updatedSetting = block(codeSetting)

            // Compared with ==, so a setting that block returned unchanged starts no save.
            if (codeSetting != updatedSetting) {
                // Set for each changed parameter and cleared when its save finishes. A failed save
                // puts the previous value back into the model.
                setLoadingState(true)
                launchWithParams(
                    savePowerGridCodeSettingsUseCase,
                    updatedSetting,
                    false,
                    { error ->
                        setLoadingState(false)
                        // Reads the model as it is when the error arrives rather than viewState,
                        // so edits made since then to other settings are kept. Only entries still
                        // equal to updatedSetting are reverted, so a setting the user changed
                        // again in the meantime is left alone. The rollback goes through
                        // setSettings, which rebuilds the items.
                        model?.let { current ->
                            setSettings(
                                current.copy(
                                    powerGridCodeSettings = current.powerGridCodeSettings.map {
                                        if (it == updatedSetting) codeSetting else it
                                    },
                                ),
                            )
                        }
                        emit(Action.ShowUnexpectedError(error))
                    },
                    { setLoadingState(false) },
                )
            }

            // Changed and unchanged settings are both added, keeping the list's order and size.
            updatedSettings += updatedSetting
        }

        return viewState.copy(
            powerGridCodeSettings = updatedSettings,
        )
    }

    private fun handleUpdateChoice(command: Command.UpdateChoiceItem) {
        // Nothing happens before a model has been loaded.
        val viewState = model ?: return

        when (val type = command.item.type) {
            is OptionType -> {
                // Picking the option that is already selected skips the transform, the save and
                // the model update.
                if (type.selectedOption != command.value) {
                    val updatedViewState = when (type) {
                        is OptionType.BackGradientConditionFrequency -> {
                            // Each transform changes only the setting of its matching subtype and
                            // returns the rest as they are, so only that one setting can be saved.
                            applyCodeSettingTransform(viewState) {
                                if (it is PowerGridSetting.BackGradientConditonFrequency) {
                                    it.copy(property = it.property.copyWithValue(command.value))
                                } else {
                                    it
                                }
                            }
                        }
                        is OptionType.PowerType -> {
                            applyCodeSettingTransform(viewState) {
                                if (it is PowerGridSetting.PowerType) {
                                    it.copy(property = it.property.copyWithValue(command.value))
                                } else {
                                    it
                                }
                            }
                        }
                    }
                    // Assigned right after the saves start, so the list shows the new value before
                    // any save completes.
                    setSettings(updatedViewState)
                }
            }

            is ProgressionType -> { /* Do nothing, this should be handled in handleUpdateRange */ }
        }
    }

    private fun handleUpdateRange(command: Command.UpdateRangeItem) {
        val viewState = model ?: return

        when (val type = command.item.type) {
            is ProgressionType -> {
                // Re-sending the value that is already selected does nothing.
                if (type.selectedValue != command.value) {
                    val updatedViewState = when (type) {
                        is ProgressionType.PowerGradientAdaptionFrequency -> {
                            applyCodeSettingTransform(viewState) {
                                if (it is PowerGridSetting.PowerGradientAdaptionFrequency) {
                                    // BigDecimal.toInt drops any fraction, so 49.8 is stored as
                                    // 49; a value outside the Int range keeps only its low-order
                                    // 32 bits.
                                    it.copy(property = it.property.copyWithValue(command.value.toInt()))
                                } else {
                                    it
                                }
                            }
                        }
                        is ProgressionType.DelayFrequency -> {
                            applyCodeSettingTransform(viewState) {
                                if (it is PowerGridSetting.DelayFrequency) {
                                    // This setting takes a Long, and toLong likewise drops any
                                    // fraction, so 2.5 becomes 2.
                                    it.copy(property = it.property.copyWithValue(command.value.toLong()))
                                } else {
                                    it
                                }
                            }
                        }
                        is ProgressionType.EndPowerReductionProducerOverVoltage -> {
                            applyCodeSettingTransform(viewState) {
                                if (it is PowerGridSetting.EndPowerReductionProducerOverVoltage) {
                                    it.copy(property = it.property.copyWithValue(command.value.toInt()))
                                } else {
                                    it
                                }
                            }
                        }
                        is ProgressionType.ExitDelayFrequency -> {
                            applyCodeSettingTransform(viewState) {
                                if (it is PowerGridSetting.ExitDelayFrequency) {
                                    it.copy(property = it.property.copyWithValue(command.value.toLong()))
                                } else {
                                    it
                                }
                            }
                        }
                        is ProgressionType.ExitReconditionThresholdFrequency -> {
                            applyCodeSettingTransform(viewState) {
                                if (it is PowerGridSetting.ExitReconditionThresholdFrequency) {
                                    it.copy(property = it.property.copyWithValue(command.value.toLong()))
                                } else {
                                    it
                                }
                            }
                        }
                        is ProgressionType.GradientCalculatingActivePowerAdjustmentUnderfrequency -> {
                            applyCodeSettingTransform(viewState) {
                                if (it is PowerGridSetting.GradientCalculatingActivePowerAdjustmentUnderfrequency) {
                                    it.copy(property = it.property.copyWithValue(command.value.toInt()))
                                } else {
                                    it
                                }
                            }
                        }
                        is ProgressionType.StartPowerReductionProducerOverVoltage -> {
                            applyCodeSettingTransform(viewState) {
                                if (it is PowerGridSetting.StartPowerReductionProducerOverVoltage) {
                                    it.copy(property = it.property.copyWithValue(command.value.toInt()))
                                } else {
                                    it
                                }
                            }
                        }
                        is ProgressionType.ThresholdConditonFrequency -> {
                            applyCodeSettingTransform(viewState) {
                                if (it is PowerGridSetting.ThresholdConditonFrequency) {
                                    it.copy(property = it.property.copyWithValue(command.value.toLong()))
                                } else {
                                    it
                                }
                            }
                        }
                        is ProgressionType.ThresholdConditonUnderFrequency -> {
                            applyCodeSettingTransform(viewState) {
                                if (it is PowerGridSetting.ThresholdConditonUnderFrequency) {
                                    it.copy(property = it.property.copyWithValue(command.value.toLong()))
                                } else {
                                    it
                                }
                            }
                        }
                        is ProgressionType.ThresholdUnderFrequencyPowerGradient -> {
                            applyCodeSettingTransform(viewState) {
                                if (it is PowerGridSetting.ThresholdUnderFrequencyPowerGradient) {
                                    it.copy(property = it.property.copyWithValue(command.value.toInt()))
                                } else {
                                    it
                                }
                            }
                        }
                    }
                    // The new model stands whatever the saves return; a failed save is undone
                    // later in its error callback.
                    setSettings(updatedViewState)
                }
            }

            is OptionType -> { /* Do nothing, this should be handled in handleUpdateChoice */ }
        }
    }

    /**
     * A Model result is assigned before loading is cleared, so the items are rebuilt before
     * loadingFlow turns false.
     */
    private fun loadSettings() {
        // Loading is cleared in both callbacks. On error, the error action is emitted as well.
        setLoadingState(true)
        launchRequestWithParams(
            getActivePowerSettingsUseCase,
            false,
            onError = { error ->
                setLoadingState(false)
                emit(Action.ShowUnexpectedError(error))
            },
            onSuccess = { viewState ->
                when (viewState) {
                    // An Empty result closes the screen and leaves the model null, so later edit
                    // commands stay ignored.
                    ActivePowerSettings.Empty -> emit(Action.CloseScreen)
                    is ActivePowerSettings.Model -> setSettings(viewState)
                }
                setLoadingState(false)
            },
        )
    }

    /**
     * Everything the view must act on; all of it passes through the 500 ms throttle on actions.
     */
    sealed class Action {
        data class OpenNextScreen(val deviceType: DeviceType2) : Action()
        object CloseScreen : Action()
        data class ShowUnexpectedError(val exception: Throwable) : Action()
        /**
         * Carries the selector item whose picker the view should open.
         */
        data class OpenPicker(val item: WizardItem3.SelectorItem) : Action()
    }

    /**
     * Inputs accepted by dispatch; the update commands carry the item edited and its new value.
     */
    sealed class Command {
        object LoadSettingsCommand : Command()
        object NextScreenCommand : Command()
        data class AdapterCommand(val adapterCommand: ListAdapter.Listener.Action) : Command()
        /**
         * value is compared with the item's selectedOption and passed unchanged into the matching
         * setting.
         */
        data class UpdateChoiceItem(
            val item: WizardItem3.SelectorItem,
            val value: Int,
        ) : Command()

        /**
         * value is converted to Int or Long according to the setting it updates, and the fraction
         * is lost in both cases.
         */
        data class UpdateRangeItem(
            val item: WizardItem3.SelectorItem,
            val value: BigDecimal,
        ) : Command()
    }
}
