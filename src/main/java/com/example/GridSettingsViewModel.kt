/*
 * Drives the grid settings wizard screen from a single stream of commands. Callers push commands
 * through sendCommand, and a main-thread subscription set up in init dispatches them. A command
 * can open a picker, apply a range value to the loaded model and save it, move on to the next
 * screen, or reload the model. Every non-null assignment to model goes through ModelObserver,
 * which maps it into a list of wizard items for itemsSubject. The UI reads itemsStreams,
 * actionStream and actionButtonEnabledStream, and the command subscription is disposed in
 * onCleared.
 */
package com.example

import com.example.WizardAdapter3.Listener
import com.example.PowerGridCodeState.Loaded
import com.zenbetor.vizard.data.exception.NotInCommissioningException
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class GridSettingsViewModel(
    private val deviceType: DeviceType2,
    private val getGridSettingsUseCase: GridSettingsUseCase,
    private val savePowerGridCodeSettingsUseCase: SetGridCodeUseCase,
    private val itemsFactory: GridConnectionMapper,
    private val delegate: FlowStateController,
) : BaseRxViewModel() {

    /**
     * The factory's default list is seeded here, so subscribers get a list before any model has
     * loaded.
     */
    private val itemsSubject: BehaviorSubject<List<WizardItem4>> =
        BehaviorSubject.createDefault(itemsFactory.createDefaultList())
    private val commandDisposables = CompositeDisposable()

    private val commandSubject: RecreatingSubject<Command> = RecreatingSubject.create()
    private val actionSubject: RecreatingSubject<Action> = RecreatingSubject.create()
    /**
     * This starts disabled and only changes when an item list passes through itemsStreams.
     */
    private val actionButtonEnabled: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    val actionButtonEnabledStream: Observable<Boolean> = actionButtonEnabled
    /**
     * doOnNext runs once per subscriber and item. If nothing subscribes, the button state is never
     * updated, and with two subscribers each list sets it twice.
     */
    val itemsStreams: Observable<List<WizardItem4>> =
        itemsSubject.doOnNext {
            actionButtonEnabled.onNext(
                canEnableActionButton(it)
            )
        }
    /**
     * Throttling is done per action class. For example, two OpenPicker actions 100 ms apart yield
     * only the later one, while a CloseScreen in the same 500 ms window is still delivered.
     */
    val actionStream: Observable<Action> =
        actionSubject.groupBy { it.javaClass }
            .flatMap { it.throttleLast(500, TimeUnit.MILLISECONDS) }

    override fun getScreenName(): String = delegate.getStateName()


    /**
     * Assigning here triggers ModelObserver.afterChange, which is what pushes a new item list to
     * the screen.
     */
    private var model: PowerGridCodeState.Loaded? by ModelObserver(this)

    init {
        // Commands are handled on the main thread, and errors from the stream are passed to
        // Logger::d.
        commandDisposables.add(commandSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(
            {
                when (it) {
                    is Command.AdapterCommand -> handleAdapterCommand(it.adapterCommand)
                    is Command.UpdateRangeItemCommand -> model =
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
     * The delegate state is reset before the next-screen action goes out.
     */
    private fun openNextScreen() {
        finishDelegate()
        emitAction(Action.OpenNextScreen(deviceType))
    }


    /**
     * Enabled once the list holds an item. An empty list keeps the button disabled.
     */
    private fun canEnableActionButton(items: List<WizardItem4>): Boolean =
        items.isNotEmpty()

    fun sendCommand(command: Command) {
        commandSubject.onNext(command)
    }

    private fun emitAction(action: Action) {
        actionSubject.onNext(action)
    }

    private fun emitItems(items: List<WizardItem4>) {
        itemsSubject.onNext(items)
    }


    /**
     * Every setting in the model goes through the updater, and a save is launched for each one,
     * not only for the settings that changed. A failed save becomes a ShowUnexpectedError action.
     * The copy is returned at once, without waiting for the saves.
     */
    private fun applyUpdates(model: Loaded, updater: (PowerGridSetting) -> PowerGridSetting): Loaded {
        val settings = model.powerGridCodeSettings.map { setting ->
            val updated = updater(setting)
            launchWithParams(
                savePowerGridCodeSettingsUseCase,
                updated,
                onError = { emitAction(Action.ShowUnexpectedError(it)) }
            )
            updated
        }
        return model.copy(powerGridCodeSettings = settings)
    }


    /**
     * The delegate turns the command into an updater for the current state. A null model is passed
     * through to reduceState as it is.
     */
    private fun applyRangeUpdate(command: Command.UpdateRangeItemCommand, model: Loaded?): Loaded? {
        return delegate.reduceState(command, model) { state, updater ->
            applyUpdates(state, updater)
        }
    }

    private fun finishDelegate() {
        delegate.resetState()
    }

    /**
     * The command subscription is owned by this class, so it is cleared here in addition to the
     * base class disposables.
     */
    override fun onCleared() {
        commandDisposables.clear()
        clearDisposables()
    }

    /**
     * An Empty result closes the screen and a Loaded result becomes the model. Any other state is
     * ignored.
     */
    private fun loadModel() {
        launchRequestWithParams(
            getGridSettingsUseCase,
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
     * Only NotInCommissioningException causes a reaction, which is closing the screen. Every other
     * error is silently dropped here.
     */
    override val errorHandler: (Throwable) -> Unit = {
        if (it is NotInCommissioningException) {
            emitAction(Action.CloseScreen)
        }
    }

    sealed class Command {
        object ContinueCommand : Command()
        data class AdapterCommand(val adapterCommand: Listener.Command) : Command()
        object RefreshCommand : Command()
        data class UpdateRangeItemCommand(
            val item: WizardItem4.SelectorItem,
            val value: BigDecimal
        ) : Command()
    }

    sealed class Action {
        data class OpenPicker(val item: WizardItem4.SelectorItem) : Action()
        data class OpenNextScreen(val deviceType: DeviceType2) : Action()
        data class ShowUnexpectedError(val exception: Throwable) : Action()
        object CloseScreen : Action()
    }

    /**
     * Assigning null emits nothing, so the screen keeps the last item list it was shown.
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
