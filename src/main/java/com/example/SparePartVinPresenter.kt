/*
 * Drives a screen where the user supplies a VIN for a spare part, either from a scanner through
 * the injected holder or typed in through dispatched commands. Scanned and typed VINs each live in
 * a behavior subject, and subscribe() combines them, picks the newer one, validates it and
 * publishes a three-row list to the view. UI events arrive as Commands on the main thread and
 * become Effects, which call view methods or navigate on. Confirming saves the VIN from the
 * current item list through the use case and reports failures to analytics. subscribe() must run
 * before commands are handled, and release() undoes it.
 */
package com.example

import com.example.AnalyticsEvent.SparePartEvent.SparePartButtonEvent.ProvideVinContinueButton as SparePartsVinConfirmedEvent
import com.example.AnalyticsEvent.SparePartEvent.SparePartsConnectionFailed as SparePartsConnectionFailedEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

internal class SparePartVinPresenter(
  private val scannedVinProvider: VinModelHolder,
  private val deviceType: DeviceType2,
  private val sparePartType: SparePart,
  private val isVinValid: LuhnValidator,
  private val saveSparePartsVinUseCase: SaveSparePartsVinUseCase,
) : BasePresenter<ScreenView>() {

  override fun getScreenName(): String = SCREEN_NAME

  /**
   * Starts with the initial list so the view and ConfirmCommand always find a value, and every
   * later list also keeps exactly one ActionItem, which ConfirmCommand relies on.
   */
  private val itemsSubject: BehaviorSubject<List<ActionItemModel>> = BehaviorSubject.createDefault(
    createInitList()
  )
  override val disposables = CompositeDisposable()
  private val commandSubject: RecreatingSubject<Command> = RecreatingSubject.create()
  private val effectSubject: RecreatingSubject<Effect> = RecreatingSubject.create()

  /**
   * Holds the typed VIN together with its entry time, and stays NoneOption until the first
   * EnteredVin command.
   */
  private val enteredVinSubject: BehaviorSubject<Optional<VinModel>> =
    BehaviorSubject.createDefault(NoneOption)

  /**
   * Recomputed on every combined emission and false until the first combination runs.
   */
  private val vinValidSubject: BehaviorSubject<Boolean> =
    BehaviorSubject.createDefault(false)

  /**
   * Only ever receives present values, because subscribeInputs filters out empty ones from the
   * holder.
   */
  private val scannedVinSubject: BehaviorSubject<Optional<VinModel>> = BehaviorSubject.createDefault(NoneOption)

  private fun subscribeInputs() {
    // Empty optionals are dropped, so an empty value from the holder never resets a VIN already
    // scanned back to NoneOption.
    disposables.add(
      scannedVinProvider
        .vinModel
        .filter { it.orNull != null }
        .subscribe(
          { vin -> scannedVinSubject.onNext(vin) },
          { error -> Logger.d(error) }
        )
    )

    // Commands are handled on the main thread, so handleCommand can touch the view and the
    // subjects from there.
    disposables.add(
      commandSubject
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          { command -> handleCommand(command) },
          { error -> Logger.d(error) }
        )
    )
  }

  sealed class Command {
    data class AdapterCommand(val adapterCommand: ActionAdapter.ActionListener.Action) : Command()
    object ConfirmCommand : Command()
    data class EnteredVin(val vin: String) : Command()
    object DismissCommand : Command()
  }

  sealed class Effect {
    object CloseEffect : Effect()
    data class OpenEnterVinDialog(val currentVin: String = "") : Effect()
    object SubmitEffect : Effect()
    object ShowWarningEffect : Effect()
  }

  private fun createInitList(): List<ActionItemModel> =
    listOf(
      ActionItemModel.Header,
      ActionItemModel.Description,
      ActionItemModel.ActionItem()
    )

  // Prefers whichever of the scanned and entered VIN was produced last.
  private fun selectLatestVin(
    scannedVin: VinModel?,
    enteredVin: VinModel?
  ): ActionItemModel.ActionItem = when {
    scannedVin == null && enteredVin != null -> enteredVin.toVinItem()
    scannedVin != null && enteredVin == null -> scannedVin.toVinItem()
    // When both exist the later timestamp wins, and on a tie the typed VIN is chosen: a scan and a
    // typed entry both stamped 1000 give the typed one.
    scannedVin != null && enteredVin != null -> {
      if (scannedVin.timestamp > enteredVin.timestamp) {
        scannedVin.toVinItem()
      } else {
        enteredVin.toVinItem()
      }
    }

    else -> ActionItemModel.ActionItem()
  }

  private fun isSelectedVinValid(selectedVin: ActionItemModel.ActionItem): Boolean {
    return isVinValid(selectedVin.vin)
  }

  private fun sendErrorReport(vin: String, error: String?) {
    SparePartsConnectionFailedEvent(
      deviceType.analyticsName(),
      vin,
      error,
      sparePartType.kind().name,
      null
    ).track()
  }

  /**
   * Clears rather than disposes, so the CompositeDisposable stays usable and subscribe() can be
   * called again.
   */
  fun release() {
    disposables.clear()
    scannedVinProvider.clear()
  }

  fun subscribe() {
    subscribeInputs()
    // combineLatest emits only after both subjects hold a value, and both start with NoneOption,
    // so the first list appears right after subscribing. Selection and validation run on the io
    // scheduler, and the list is delivered on the main thread.
    disposables.add(
      Observables
        .combineLatest(scannedVinSubject, enteredVinSubject)
        .observeOn(Schedulers.io())
        .map { (optionalScannedVinModel, optionalEnteredVinModel) ->
          val scannedVin = optionalScannedVinModel.orNull
          val enteredVin = optionalEnteredVinModel.orNull
          val selectedVin: ActionItemModel.ActionItem = selectLatestVin(scannedVin, enteredVin)
          // Validity is pushed as a side effect of the mapping, so it updates together with every
          // new list.
          vinValidSubject.onNext(isSelectedVinValid(selectedVin))
          listOf(
            ActionItemModel.Header,
            ActionItemModel.Description,
            selectedVin
          )
        }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          { items -> onItemsReceived(items) },
          { error -> onVinStreamError(error) }
        )
    )

    disposables.add(
      itemsSubject
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          view::showItems,
          { error -> showError(error) }
        )
    )

    disposables.add(
      effectSubject
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          { action -> handleAction(action) },
          { error -> onEnteredVinError(error) }
        )
    )

    disposables.add(
      vinValidSubject
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          { isValid -> onVinValidChanged(isValid) },
          { error -> showError(error) }
        )
    )
  }

  private fun handleCommand(command: Command) {
    when (command) {
      is Command.AdapterCommand -> when (val adapterCommand = command.adapterCommand) {
        ActionAdapter.ActionListener.Action.Close -> emitAction(Effect.CloseEffect)
        is ActionAdapter.ActionListener.Action.ItemClick -> emitAction(
          Effect.OpenEnterVinDialog(adapterCommand.item.vin)
        )
      }

      Command.DismissCommand -> emitAction(Effect.ShowWarningEffect)
      Command.ConfirmCommand -> {
        // Tracked before the save is attempted, so it is counted even when saving fails.
        SparePartsVinConfirmedEvent.track()
        // value is non-null because itemsSubject was created with a default, and first() finds the
        // single ActionItem that every list contains. The saved VIN is the one the view last
        // received.
        val selectedVin = itemsSubject.value!!
          .filterIsInstance<ActionItemModel.ActionItem>()
          .first()
        saveVin(selectedVin.vin)
      }

      is Command.EnteredVin -> {
        // Stamped with the current time so selectLatestVin can compare it against a scan.
        enteredVinSubject.onNext(
          Optional.of(
            VinModel(
              vin = command.vin,
              timestamp = System.currentTimeMillis()
            )
          )
        )
      }
    }
  }

  private fun onVinValidChanged(isValid: Boolean) {
    view.setProgressVisible(isValid)
  }

  /**
   * Reports the typed VIN, when there is one, before logging. Without a typed VIN only the log
   * entry is made.
   */
  private fun onVinStreamError(error: Throwable) {
    enteredVinSubject.value?.orNull?.vin?.let { vin ->
      sendErrorReport(
        vin = vin,
        error = error.message
      )
    }
    Logger.d(error)
  }

  /**
   * Reports the same way as onVinStreamError, but the error is shown to the user instead of only
   * logged.
   */
  private fun onEnteredVinError(error: Throwable) {
    enteredVinSubject.value?.orNull?.vin?.let { vin ->
      sendErrorReport(
        vin = vin,
        error = error.message
      )
    }
    showError(error)
  }

  private fun saveVin(vin: String) {
    // A failure is both reported with the VIN that was being saved and shown to the user, and only
    // success moves on through SubmitEffect.
    val onError: (error: Throwable) -> Unit = { error ->
      sendErrorReport(vin, error.message)
      showError(error)
    }
    val onSuccess: () -> Unit = {
      emitAction(Effect.SubmitEffect)
    }
    UseCaseRunner.execute(this, saveSparePartsVinUseCase, vin, false, onError, onSuccess)
  }

  private fun emitAction(action: Effect) {
    effectSubject.onNext(action)
  }

  private fun emitItems(items: List<ActionItemModel>) {
    itemsSubject.onNext(items)
  }

  private fun handleAction(action: Effect) {
    when (action) {
      Effect.CloseEffect -> view.hideProgress()
      Effect.ShowWarningEffect -> view.showEmptyState()
      is Effect.OpenEnterVinDialog -> view.showTitle(action.currentVin)
      Effect.SubmitEffect -> {
        // Without a screen number the submit ends here and no navigation happens.
        val screenNumber = screenNumber ?: return
        // the connection that follows starts from the device's QR code, as a run's first screen does
        navigateTo(deviceType, ConnectionType.QR_CODE, ScreenAction.ScreenNavigation.FlowBlock(screenNumber))
      }
    }
  }

  private fun onItemsReceived(items: List<ActionItemModel>) {
    emitItems(items)
  }

  private fun VinModel.toVinItem(): ActionItemModel.ActionItem {
    // A VIN that does not parse as a Long yields the default item: "12345" becomes an item
    // carrying 12345 and "12345", while "AB12" becomes ActionItem().
    return ActionItemModel.ActionItem(vin.toLongOrNull() ?: return ActionItemModel.ActionItem(), vin)
  }

  /**
   * Entry point for the view. The command is pushed to commandSubject and handled on the main
   * thread while the subscription made in subscribeInputs is active.
   */
  fun dispatchCommand(command: Command) {
    commandSubject.onNext(command)
  }

  private fun isVinValid(vin: String): Boolean {
    return isVinValid.isValid(vin)
  }

  companion object {

    /**
     * Returned by getScreenName().
     */
    private const val SCREEN_NAME = "spare_part_vin_screen"
  }
}
