/*
 * Screen state for choosing SRC lite functions. Commands passed to dispatchCommand go through the
 * commands subject to handleCommand, subscribed once at construction. That handler loads the
 * available functions into items, updates the selection, and submits the selected features. The
 * view reads items, inProgressVisible and actions. Every use-case failure goes through
 * onErrorHandling, which hides progress and emits ShowError. onCleared disposes the command
 * subscription.
 */
package com.example

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

class SrcLiteFunctionViewModel(
    private val getSrcLiteAvailableFunctionsUseCase: SrcLiteFeaturesUseCase,
    private val updateSrcLiteFunctionsUseCase: SrcLiteUseCase,
    val deviceType: DeviceType
) : BaseRxViewModel() {

    override fun getScreenName(): String = "src_lite_function_selection"

    sealed class Command {
        object ActionButtonClick : Command()
        object InitialDataFetch : Command()
        data class Update(val item: SrcLiteFunctionItem.CheckBox, val isSelected: Boolean) : Command()
    }

    sealed class Action {
        data class AdvanceScreen(val deviceType: DeviceType) : Action()
        data class ShowError(val throwable: Throwable) : Action()
    }

    /**
     * A BehaviorSubject keeps the latest list, so a subscriber that arrives later gets the current
     * items, and handleCommand can read it through value.
     */
    private val itemsSubject: BehaviorSubject<List<SrcLiteFunctionItem>> = BehaviorSubject.create()
    private val actionsSubject: RecreatingSubject<Action> = RecreatingSubject.create()
    /**
     * Starts at false so the view can render before any load begins.
     */
    private val isInProgressVisibleSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    private val commands: RecreatingSubject<Command> = RecreatingSubject.create()

    private val onErrorHandling: (Throwable) -> Unit = { throwable ->
        isInProgressVisibleSubject.onNext(false)
        actionsSubject.onNext(Action.ShowError(throwable))
    }

    /**
     * Each command runs on the thread that calls dispatchCommand. Errors reaching this stream are
     * only logged.
     */
    private val commandSubscription: Disposable = commands.subscribe(this::handleCommand, Timber::e)

    val actions: Observable<Action> get() = actionsSubject

    val items: Observable<List<SrcLiteFunctionItem>> get() = itemsSubject

    val inProgressVisible: Observable<Boolean> get() = isInProgressVisibleSubject

    fun dispatchCommand(command: Command) {
        commands.onNext(command)
    }

    override fun onCleared() {
        commandSubscription.dispose()
    }

    private fun handleCommand(command: Command) {
        when (command) {
            Command.ActionButtonClick -> {
                isInProgressVisibleSubject.onNext(true)
                dispatchLogOnButtonPress()
                // Sends the features whose checkboxes are selected. AdvanceScreen is emitted only
                // when the completable finishes, and on failure the shared error handler runs.
                updateSrcLiteFunctionsUseCase.executeCompletable(itemsSubject.resolveActivatedFunctions(), onErrorHandling) {
                    actionsSubject.onNext(Action.AdvanceScreen(deviceType))
                }
            }

            Command.InitialDataFetch -> {
                isInProgressVisibleSubject.onNext(true)
                getSrcLiteAvailableFunctionsUseCase.runUseCase(
                    onNext = { availableSrcFunctions ->
                        isInProgressVisibleSubject.onNext(false)
                        itemsSubject.onNext(availableSrcFunctions.mapToItems())
                    },
                    onError = onErrorHandling
                )
            }

            is Command.Update -> {
                // Single selection: the matched checkbox takes the new state and every other
                // checkbox is cleared, while the header stays. For example, [Header, A on, B off]
                // with Update(B, true) becomes [Header, A off, B on]. With no list yet, an empty
                // list is emitted.
                itemsSubject.onNext(
                    itemsSubject.value?.map {
                        if (it == command.item) {
                            SrcLiteFunctionItem.CheckBox(command.item.option, command.isSelected)
                        } else {
                            (it as? SrcLiteFunctionItem.CheckBox)?.copy(isSelected = false) ?: it
                        }
                    }.orEmpty()
                )
            }
        }
    }

    private fun dispatchLogOnButtonPress() {
        AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.SrcLiteFunctionSelectionButton.track()
    }

    /**
     * The header always comes first, followed by one checkbox per supported feature, checked when
     * that feature is already activated.
     */
    private fun SrcLiteSupportedFeaturesConfig.mapToItems(): List<SrcLiteFunctionItem> = listOf(SrcLiteFunctionItem.Header()) +
            supportedFeatures.map { deltaTemperatureFeature ->
                SrcLiteFunctionItem.CheckBox(
                    option = deltaTemperatureFeature,
                    isSelected = activatedFeatures.contains(deltaTemperatureFeature)
                )
            }

    /**
     * Returns the options of the selected checkboxes, or an empty list when nothing has been
     * loaded.
     */
    private fun BehaviorSubject<List<SrcLiteFunctionItem>>.resolveActivatedFunctions(): List<DeltaTemperatureFeature> =
        value?.filterIsInstance<SrcLiteFunctionItem.CheckBox>()
            ?.filter { it.isSelected }
            ?.map { it.option }
            ?: emptyList()
}
