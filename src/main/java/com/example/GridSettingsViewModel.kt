package com.example

import com.example.GridSettingsAdapter.Listener
import com.example.PowerGridCodeState.Loaded
import com.zenbetor.vizard.data.exception.NotInCommissioningException
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Turns commands into grid-code edits, saves, and navigation actions, and keeps the item list in
 * step with the loaded model.
 */
internal class GridSettingsViewModel(
    private val deviceType: DeviceType,
    private val getGridSettingsUseCase: GridSettingsUseCase,
    private val savePowerGridCodeSettingsUseCase: SetGridCodeUseCase,
    private val itemsFactory: GridConnectionMapper,
    private val delegate: FlowStateController,
) : BaseRxViewModel() {

    /**
     * Holds the default list until the first non-null model is assigned.
     */
    private val itemsSubject: w6a<List<WizardItem>> =
        w6a.R1(itemsFactory.createDefaultList())
    private val disposables: pw9 = pw9()

    private val commandSubject: RecreatingSubject<Command> = RecreatingSubject.create()
    private val actionSubject: RecreatingSubject<Action> = RecreatingSubject.create()
    private val actionButtonEnabled: w6a<Boolean> = w6a.R1(false)

    val actionButtonEnabledStream: zv9<Boolean> = actionButtonEnabled
    val itemsObservable: zv9<List<WizardItem>> =
        itemsSubject.X {
            actionButtonEnabled.f(
                canEnableActionButton(it)
            )
        }
    val actionObservable: zv9<Action> =
        actionSubject.q1(500, TimeUnit.MILLISECONDS)

    override val screenKey: String = delegate.getStateName()


    /**
     * Every non-null assignment re-maps the model into items. Assigning null leaves the current
     * list on screen.
     */
    private var model: PowerGridCodeState.Loaded? by ModelObserver(this)

    init {
        disposables.b(commandSubject.F0(mw9.a()).b1(
            {
                when (it) {
                    is Command.AdapterCommand -> handleAdapterCommand(it.adapterCommand)
                    is Command.UpdateRangeItem -> model =
                        applyRangeUpdate(
                            it,
                            model
                        )
                    is Command.ContinueCommand -> openNextScreen()
                    is Command.RefreshCommand -> loadModel()
                }
            }, Logger::d
        ))
    }


    private fun handleAdapterCommand(command: Listener.Command) {
        when (command) {
            is Listener.Command.OpenSelector -> emitAction(Action.OpenPicker(command.item))
        }
    }

    /**
     * The delegate state is reset before the next-screen action is emitted.
     */
    private fun openNextScreen() {
        finishDelegate()
        emitAction(Action.OpenNextScreen(deviceType))
    }


    /**
     * Enabled only when at least one item is not a LoadingItem. An empty list keeps the button
     * disabled.
     */
    private fun canEnableActionButton(items: List<WizardItem>): Boolean =
        items.any { it !is WizardItem.LoadingItem }

    fun sendCommand(command: Command) {
        commandSubject.f(command)
    }

    private fun emitAction(action: Action) {
        actionSubject.f(action)
    }

    private fun emitItems(items: List<WizardItem>) {
        itemsSubject.f(items)
    }


    /**
     * Every setting goes through the updater and is saved on its own, unchanged ones included. A
     * failed save only raises ShowUnexpectedError, and the updated value still goes into the
     * returned copy.
     */
    private fun applyUpdates(model: Loaded, updater: (PowerGridSetting) -> PowerGridSetting): Loaded {
        val settings = model.powerGridCodeSettings.map { setting ->
            val updated = updater(setting)
            savePowerGridCodeSettingsUseCase(
                updated,
                onError = { emitAction(Action.ShowUnexpectedError(it)) }
            )
            updated
        }
        return model.copy(powerGridCodeSettings = settings)
    }


    /**
     * The current model may still be null here. The delegate receives it as is.
     */
    private fun applyRangeUpdate(command: Command.UpdateRangeItem, model: Loaded?): Loaded {
        return delegate.updateModel(command, model) { updater ->
            applyUpdates(this, updater)
        }
    }

    private fun finishDelegate() {
        delegate.resetState()
    }

    override fun dispose() {
        disposables.e()
    }

    /**
     * An Empty state closes the screen. A Loaded state replaces the model. Any other state is
     * ignored.
     */
    private fun loadModel() {
        getGridSettingsUseCase(
            false,
            onSuccess = {
                if (it == PowerGridCodeState.Empty) {
                    emitAction(Action.CloseScreen)
                } else if (it is Loaded) {
                    model = it
                }
            }
        )
    }

    /**
     * Only NotInCommissioningException closes the screen. Every other error is left unhandled
     * here.
     */
    private val errorHandler: (Throwable) -> Unit = {
        if (it is NotInCommissioningException) {
            emitAction(Action.CloseScreen)
        }
    }

    override fun getErrorHandler(): (Throwable) -> Unit {
        return errorHandler
    }

    sealed class Command {
        object ContinueCommand : Command()
        data class AdapterCommand(val adapterCommand: Listener.Command) : Command()
        object RefreshCommand : Command()
        data class UpdateRangeItem(
            val item: WizardItem.SelectorItem,
            val value: BigDecimal
        ) : Command()
    }

    sealed class Action {
        data class OpenPicker(val item: WizardItem.SelectorItem) : Action()
        data class OpenNextScreen(val deviceType: DeviceType) : Action()
        data class ShowUnexpectedError(val exception: Throwable) : Action()
        object CloseScreen : Action()
    }

    /**
     * Starts at null, so nothing is emitted when the view model is built.
     */
    private class ModelObserver(private val viewModel: GridSettingsViewModel) :
        ObservableProperty<Loaded?>(null) {

        override fun afterChange(
            property: KProperty<*>,
            oldValue: Loaded?,
            newValue: Loaded?
        ) {
            if (newValue != null) {
                viewModel.emitItems(viewModel.itemsFactory.mapModel(newValue))
            }
        }
    }

}
