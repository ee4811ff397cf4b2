/*
 * Runs the network selection screen for a device. It discovers the device's networks and publishes
 * the item list through a replaying subject. Commands from the view pass through a command subject
 * on the main thread and become view states, which open a password dialog, hide content, or finish
 * by opening the next screen. observeState connects the view to both subjects;
 * observeStateAndNetworks and onCleared tear those subscriptions down.
 */
package com.example

import com.zenbetor.vizard.presentation.release.R
import com.example.NetworkSelectionItem.AlertItem
import com.example.NetworkSelectionItem.HeaderItem
import com.example.NetworkSelectionItem.ManualInputItem
import com.example.NetworkSelectionItem.NetworkItem
import com.example.NetworkSelectionItem.NoNetworkItem
import com.example.NetworkSelectionItem.ProgressItem
import com.example.NetworkSelectionItem.SectionItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

class DeviceNetworkSelectionPresenter(
    private val deviceType: DeviceType2,
    private val saveDeviceNetworkCredentialsUseCase: SaveGatewaySsidUseCase,
    private val discoverDeviceNetworksUseCase: DiscoverDeviceNetworksUseCase,
    private val disableRemoteScanNetworkUseCase: DisableRemoteScanNetworkUseCase
) : BasePresenter<ReportView2>() {

    /**
     * Replays the latest list, so a view subscribing after loadNetworks still gets either the
     * placeholders or the discovered networks.
     */
    private val networksSubject: BehaviorSubject<List<NetworkSelectionItem>> = BehaviorSubject.create()

    /**
     * Cleared by observeStateAndNetworks and onCleared; it holds only the view-facing
     * subscriptions.
     */
    private val stateSubscriptions = CompositeDisposable()
    /**
     * Lives until onCleared and holds the command subscription and the remote-scan disable call.
     */
    private val eventSubscriptions = CompositeDisposable()
    private val commands: RecreatingSubject<Command> = RecreatingSubject.create()

    private val viewStateSubject: BehaviorSubject<ViewState> = BehaviorSubject.create<ViewState>()

    init {
        // Subscribes to commands before discovery starts; command errors are only logged.
        eventSubscriptions.add(
            commands
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ handleCommand(it) }, { Logger.d(it) })
        )
        loadNetworks()
    }

    /**
     * Reset and a completed save both end in IdleState, which handleViewState turns into
     * onNetworkSaved and the next screen. A failed save shows an error and emits no state.
     */
    private fun handleCommand(command: Command) {
        when (command) {
            is Command.ResetCommand -> {
                AnalyticsEvent.InstallationRegistrationEvent.InstallationButtonEvent.DeviceNetworkSelectionInInstallationRegistrationButton.track()

                emitViewState(ViewState.IdleState)
            }
            is Command.AdapterCommand -> {
                postNetworks(command.adapterCommand)
            }
            is Command.SaveNetwork -> {
                execute(
                    saveDeviceNetworkCredentialsUseCase,
                    command.ssid to command.password,
                    onError = ::showUnexpectedError,
                    onComplete = { emitViewState(ViewState.IdleState) }
                )
            }
        }
    }

    private fun postNetworks(adapterCommand: AdapterCommands.Command) {
        when (adapterCommand) {
            // Reset hides the content; Open shows a message for the chosen SSID.
            AdapterCommands.Command.Reset -> emitViewState(ViewState.DismissedState)
            is AdapterCommands.Command.Open -> emitViewState(ViewState.OpenPasswordDialog(adapterCommand.ssid))
        }
    }

    private fun onNetworkSaved() {
        dismissDialog()
        openNextScreen(deviceType)
    }

    fun observeStateAndNetworks() {
        stateSubscriptions.clear()
        // The value is null before any state is emitted, so the scan is disabled in that case too;
        // it is skipped only after IdleState.
        if (viewStateSubject.value !is ViewState.IdleState) {
            disableRemoteScanNetworkUseCase.execute(Unit, onSubscribe = { eventSubscriptions.add(it) })
        }
    }

    private fun handleViewState(state: ViewState) {
        when (state) {
            is ViewState.IdleState -> {
                // IdleState only tracks analytics and then navigates onward.
                onNetworkSaved()
            }
            is ViewState.DismissedState -> {
                view.hideContent()
            }
            is ViewState.OpenPasswordDialog -> {
                view.showMessage(state.ssid)
            }
        }
    }

    fun observeState() {
        // Re-subscribing replays the last state, so an earlier IdleState runs onNetworkSaved
        // again.
        stateSubscriptions.add(
            viewStateSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ handleViewState(it) }, { showUnexpectedError(it) })
        )
        stateSubscriptions.add(
            networksSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::showItems, { showUnexpectedError(it) })
        )
    }

    /**
     * Results other than Available leave the placeholder list showing. With no networks the list
     * is Header, Section, NoNetwork, Alert, ManualInput. With signals 50 and 80 it is Header,
     * Section, the network at 80, the network at 50, ManualInput, with both showing the good icon.
     */
    private fun loadNetworks() {
        emitPlaceholderItems()
        execute(
            discoverDeviceNetworksUseCase,
            deviceType,
            onSuccess = { deviceNetwork ->
                if (deviceNetwork is DeviceNetwork.Available) {
                    emitNetworks(
                        listOfNotNull(
                            HeaderItem(image = deviceImageRes(deviceType)),
                            SectionItem(title = R.string.device_network_selection_networks_section_label),
                            NoNetworkItem.takeIf { deviceNetwork.networks.isEmpty() },
                            AlertItem(R.string.device_network_selection_signal_info)
                                .takeIf { deviceNetwork.networks.isEmpty() }
                        ) +
                                with(deviceNetwork.networks) {
                                    // A null signal sorts after every known signal and maps to the
                                    // weak icon.
                                    sortedWith(SignalStrengthComparator()).map {
                                        NetworkItem(
                                            ssid = it.ssid,
                                            signalImage = getWifiSignalIcon(it.signal ?: 0)
                                        )
                                    }
                                } +
                                ManualInputItem
                    )
                }
            }
        )
    }

    private fun emitViewState(state: ViewState) {
        viewStateSubject.onNext(state)
    }

    private fun emitNetworks(networks: List<NetworkSelectionItem>) {
        networksSubject.onNext(networks)
    }

    /**
     * A header, a section label and a progress row stand in while discovery runs.
     */
    private fun emitPlaceholderItems() {
        emitNetworks(
            listOfNotNull(
                HeaderItem(image = deviceImageRes(deviceType)),
                SectionItem(title = R.string.device_network_selection_networks_section_label),
                ProgressItem
            )
        )
    }

    fun sendCommand(command: Command) {
        commands.onNext(command)
    }

    override fun getScreenName(): String {
        return "device_network_selection"
    }

    fun onCleared() {
        stateSubscriptions.clear()
        eventSubscriptions.clear()
    }

    /**
     * 0–33 is weak, 34–44 medium, 45–85 good, and 86 or more excellent; for example, 40 is medium.
     */
    private fun getWifiSignalIcon(signal: Int): Int = when {
        signal < 34 -> R.drawable.ic_wifi_strength_weak
        signal < 45 -> R.drawable.ic_wifi_strength_medium
        signal < 86 -> R.drawable.ic_wifi_strength_good
        else -> R.drawable.ic_wifi_strength_excellent
    }

    /**
     * Only records the analytics event; no dialog is touched here.
     */
    private fun dismissDialog() {
        AnalyticsEvent.SetupEvent.TerminateSetup.SaveNetwork.track()
    }

    sealed class Command {
        object ResetCommand : Command()
        data class AdapterCommand(val adapterCommand: AdapterCommands.Command) : Command()
        data class SaveNetwork(val ssid: String, val password: String) : Command()
    }

    private sealed class ViewState {
        object IdleState : ViewState()
        object DismissedState : ViewState()
        data class OpenPasswordDialog(val ssid: String) : ViewState()
    }

    // Orders networks from the strongest signal to the weakest.
    private class SignalStrengthComparator : Comparator<NetworkItemData> {
        /**
         * compareValues ranks null below any value, so reversing the arguments places entries with
         * null signals last.
         */
        override fun compare(left: NetworkItemData?, right: NetworkItemData?): Int {
            return compareValues(right?.signal, left?.signal)
        }
    }

}
