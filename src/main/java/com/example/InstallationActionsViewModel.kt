/*
 * Turns the screen's Actions into Events emitted on events, and keeps two state flows: the row
 * list and a loading flag. Resumed rebuilds the rows from the current user. A signed-in user then
 * gets a licence expiry check, and an expired licence starts a download in viewModelScope. Rx
 * subscriptions collect in one CompositeDisposable that onCleared clears.
 */
package com.example

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenbetor.vizard.presentation.release.R
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

/**
 * The installation actions screen (CHOOSE_ACTION), where every flow starts: it lists the actions
 * ([actionItems]), opens the bottom menu of an action's flows and tells the screen which flow to
 * start ([events]); the spare-part row leads to the parts to replace, the settings row to the
 * settings. A signed-in user whose licence is missing or expired gets it downloaded once
 * the screen shows; a failed download is reported ([Event.LicenseDownloadFailed]).
 */
class InstallationActionsViewModel(
    private val getUserUseCase: GetUserUseCase,
    private val isLicenseExpiredUseCase: IsLicenseExpiredUseCase,
    private val getLimasLicenseAndSaveUseCase: GetLimasLicenseAndSaveUseCase,
    private val token: StringSupplier
) : ViewModel() {

    /**
     * Everything the screen reports. onAction maps most cases straight to one Event. Resumed,
     * RetryLicenseDownload and menu-opening ActionSelected values start work instead.
     */
    sealed class Action {
        object Resumed : Action()
        object Cancelled : Action()
        data class FlowSelected(val flowType: FlowType, val deviceType: DeviceType2) : Action()
        data class RetryFlow(val flowType: FlowType, val deviceType: DeviceType2) : Action()
        data class ActionSelected(val actionType: SystemEvent) : Action()
        object SingleCommissioningSelected : Action()
        object OneClickCommissioningSelected : Action()
        object CascadeCommissioningSelected : Action()
        object SelfTestSelected : Action()
        object CancelDownload : Action()
        object ConfirmSparePartsDownload : Action()
        data class SparePartsAssetsReady(val location: String?) : Action()
        object RetryLicenseDownload : Action()
        object Logout : Action()
    }

    /**
     * Emitted on events, through send or, for LicenseDownloadFailed, directly from the download
     * coroutine.
     */
    sealed class Event {
        object StartSingleCommissioning : Event()
        object StartOneClickCommissioning : Event()
        object StartCascadeCommissioning : Event()
        data class ShowBottomMenu(val entryPoint: BottomMenuViewModel.EntryPoint) : Event()
        data class StartCommissioning(val target: DeviceType2) : Event()
        object OpenSelfTest : Event()
        object LicenseDownloadFailed : Event()
        object SparePartsInitialized : Event()
        object SparePartsInitializationFailed : Event()
        object NoInternetConnection : Event()
        object DownloadSpareParts : Event()
        object CheckSparePartsAssets : Event()
        data class ShowError(val error: Throwable) : Event()
        object Logout : Event()
        object UnlockFunctionalities : Event()
        object OpenHelp : Event()
        object OpenSettings : Event()
        object CancelDownload : Event()
    }

    /**
     * True only while downloadLicense waits for the token and the licence. It is set back to false
     * whether that succeeds or fails, since runCatching keeps any exception from skipping the
     * reset.
     */
    private val loading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = loading

    /**
     * Starts empty and is replaced whole by loadActions each time the user is emitted.
     */
    private val items = MutableStateFlow<List<SettingsListItem>>(emptyList())
    val actionItems: StateFlow<List<SettingsListItem>> = items

    val events = EventChannel<Event>()

    /**
     * Holds the subscriptions of loadActions and checkLicense. Each Resumed adds more, and all are
     * disposed in onCleared.
     */
    private val disposables = CompositeDisposable()

    fun onAction(action: Action) {
        when (action) {
            // Runs on every resume, so a change of user since the last resume shows in the rows
            // and in the licence check.
            Action.Resumed -> loadActions()
            // The unlock row's button.
            Action.Cancelled -> send(Event.UnlockFunctionalities)
            is Action.FlowSelected -> send(Event.StartCommissioning(action.deviceType))
            is Action.RetryFlow -> send(Event.StartCommissioning(action.deviceType))
            is Action.ActionSelected -> when (action.actionType) {
                // Spare parts and settings skip the bottom menu. Any other SystemEvent goes to
                // showBottomMenu, which sends nothing for types that carry no flow list.
                SystemEvent.SparePartsEvent -> send(Event.CheckSparePartsAssets)
                SystemEvent.SettingsEvent -> send(Event.OpenSettings)
                else -> showBottomMenu(action.actionType)
            }
            Action.SingleCommissioningSelected -> send(Event.StartSingleCommissioning)
            Action.OneClickCommissioningSelected -> send(Event.StartOneClickCommissioning)
            Action.CascadeCommissioningSelected -> send(Event.StartCascadeCommissioning)
            Action.SelfTestSelected -> send(Event.OpenSelfTest)
            Action.CancelDownload -> send(Event.CancelDownload)
            Action.ConfirmSparePartsDownload -> send(Event.DownloadSpareParts)
            is Action.SparePartsAssetsReady -> send(Event.SparePartsInitialized)
            // Retries the download straight away, without checking expiry again.
            Action.RetryLicenseDownload -> downloadLicense()
            Action.Logout -> send(Event.Logout)
        }
    }

    /** The actions; a user who is not signed in is offered to unlock the functionalities. */
    private fun loadActions() {
        // Each emitted user rebuilds the whole list, and an error emits ShowError and leaves the
        // rows as they were. A signed-out user gets six rows: the title, two actions, the unlock
        // row, spare parts and settings. A signed-in user gets five, because listOfNotNull drops
        // the null unlock item.
        getUserUseCase.execute(Unit, onError = { send(Event.ShowError(it)) }, onNext = { user ->
            val signedIn = user is LoginState.LoggedIn
            items.value = listOfNotNull(
                SettingsListItem.SectionTitleItem(R.string.screen_choose_action_title),
                SettingsListItem.ActionItem(
                    SystemEvent.NewSystemEvent(listOf(FlowType.COMMISSIONING, FlowType.CASCADE_COMMISSIONING)),
                    R.drawable.ic_device,
                    R.string.screen_choose_action_new_system_title,
                    R.string.screen_choose_action_new_system_description
                ),
                SettingsListItem.ActionItem(
                    SystemEvent.ConfigureSettingsEvent(listOf(FlowType.SELF_TEST)),
                    R.drawable.ic_device,
                    R.string.screen_choose_action_configure_settings_title,
                    R.string.screen_choose_action_configure_settings_description
                ),
                SettingsListItem.UnlockFunctionalitiesItem.takeIf { !signedIn },
                SettingsListItem.StackedActionItem(
                    SystemEvent.SparePartsEvent,
                    R.drawable.ic_device,
                    R.string.screen_choose_action_spare_part_title,
                    R.string.screen_choose_action_spare_part_description
                ),
                SettingsListItem.StackedActionItem(
                    SystemEvent.SettingsEvent,
                    R.drawable.ic_info,
                    R.string.screen_choose_action_settings_title,
                    R.string.screen_choose_action_settings_description
                )
            )
            if (signedIn) checkLicense()
        }, onSubscribe = { disposables.add(it) })
    }

    /**
     * Only reached for a signed-in user. A result of false does nothing, and an error becomes
     * ShowError rather than LicenseDownloadFailed.
     */
    private fun checkLicense() {
        isLicenseExpiredUseCase.execute(Unit, onError = { send(Event.ShowError(it)) }, onNext = { expired ->
            if (expired) downloadLicense()
        }, onSubscribe = { disposables.add(it) })
    }

    /**
     * Called from checkLicense and from RetryLicenseDownload. Each call launches its own
     * coroutine, so two calls can overlap.
     */
    private fun downloadLicense() = viewModelScope.launch {
        loading.value = true
        // The token single is awaited inside runCatching, so a failed token and a failed download
        // both end as LicenseDownloadFailed.
        val result = runCatching { getLimasLicenseAndSaveUseCase.execute(token.get().await()) }
        loading.value = false
        if (result.isFailure) {
            // The non-null assertion holds because isFailure means an exception is present. The
            // event is emitted directly because this already runs in viewModelScope.
            Logger.d(result.exceptionOrNull()!!)
            events.emit(Event.LicenseDownloadFailed)
        }
    }

    /** The flows of [actionType] in the bottom menu, whose choice comes back to the screen. */
    private fun showBottomMenu(actionType: SystemEvent) {
        // Only the two action events that carry flow lists open a menu. Any other type returns
        // without sending.
        val (title, flows) = when (actionType) {
            is SystemEvent.NewSystemEvent -> R.string.screen_choose_action_new_system_title to actionType.actions
            is SystemEvent.ConfigureSettingsEvent -> R.string.screen_choose_action_configure_settings_title to actionType.actions
            else -> return
        }
        // Example: NewSystemEvent with COMMISSIONING and CASCADE_COMMISSIONING gives
        // SINGLE_COMMISSIONING, ONE_CLICK_COMMISSIONING and CASCADE_COMMISSIONING, in that order.
        // Flow types without a menu entry add nothing.
        val types = flows.flatMap { flow ->
            when (flow) {
                FlowType.COMMISSIONING -> listOf(
                    BottomMenuViewModel.EntryPoint.ActionType.SINGLE_COMMISSIONING,
                    BottomMenuViewModel.EntryPoint.ActionType.ONE_CLICK_COMMISSIONING
                )
                FlowType.CASCADE_COMMISSIONING -> listOf(BottomMenuViewModel.EntryPoint.ActionType.CASCADE_COMMISSIONING)
                FlowType.SELF_TEST -> listOf(BottomMenuViewModel.EntryPoint.ActionType.SELF_TEST)
                else -> emptyList()
            }
        }
        send(Event.ShowBottomMenu(BottomMenuViewModel.EntryPoint(title, types, "REQUEST_BOTTOM_MENU_KEY_CHOOSE_ACTION")))
    }

    /**
     * Launches a coroutine for each event, so Rx callbacks and onAction can hand off events
     * without suspending.
     */
    private fun send(event: Event) {
        viewModelScope.launch { events.emit(event) }
    }

    /**
     * clear disposes the Rx subscriptions, while the coroutines in viewModelScope are cancelled by
     * the ViewModel itself.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
