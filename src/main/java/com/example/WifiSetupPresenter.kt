package com.example

import com.zenbetor.vizard.domain.WizardScreen

/**
 * Wi-Fi setup step. setConnectionParameters must run before the completion callback of
 * showConnectedScreen reads displayType or connectionType; reading a lateinit before it is set
 * throws.
 */
class WifiSetupPresenter(
    private val deviceType: DeviceType,
    private val deviceConnectionStatusCheckerUseCase: DeviceConnectionStatusCheckerUseCase,
    private val connectToNetworkUseCase: NetworkConnectionUseCase,
    private val getWifiListUseCase: CheckNetworkConnectionUseCase,
    private val getWifiEnabledUseCase: GetWifiEnabledUseCase,
    private val clearGatewayCredentialsUseCase: ClearGatewayCredentialsUseCase
) : BasePresenter<ProgressView>() {

    private lateinit var displayType: DisplayType
    private lateinit var connectionType: ConnectionType

    private val screenName get() = "setup_wifi_screen"

    override fun getScreenName() = screenName

    private val networks = mutableListOf<WifiNetwork>()

    /**
     * If the device already reports a connection, the network list is skipped and the connected
     * screen opens. A false result leaves the user on this screen.
     */
    override fun onViewAttached() {
        super.onViewAttached()
        deviceConnectionStatusCheckerUseCase.execute(
            onSuccess = {
                if (it) {
                    showConnectedScreen()
                }
            },
            onError = ::showUnexpectedError
        )
    }

    fun setConnectionParameters(displayType: DisplayType, connectionType: ConnectionType) {
        this.displayType = displayType
        this.connectionType = connectionType
        view().updateProgress(
            deviceType.deviceNameRes(),
            deviceType.deviceImageRes()
        )
        loadWifiNetworks()
    }

    fun showConnectedScreen() {
        // Credentials are cleared first; navigation happens only in the completion callback.
        clearGatewayCredentialsUseCase.execute(
            onComplete = {
                view().navigateTo(
                    WizardScreen.CONNECTED,
                    0,
                    0,
                    connectionType,
                    displayType
                )
            }
        )
    }

    fun onNetworkSelected(index: Int) {

        fun showSelectedNetwork() {
            view().showError()
        }
        // With no loaded networks, selection does nothing. Otherwise index is read from networks
        // without a range check.
        if (networks.isNotEmpty()) {
            getWifiEnabledUseCase.execute(
                onSuccess = { wifiEnabled ->
                    if (wifiEnabled) {
                        view().showMessage(index, networks[index].name)
                    } else {
                        showSelectedNetwork()
                    }
                }
            )
        }
    }

    fun submitPassword(index: Int, password: String) {

        fun connectToNetwork() {
            view().showError()
        }

        // The password goes on a copy of the entry, so the stored list keeps no password.
        if (index < networks.size) {
            getWifiEnabledUseCase.execute(
                onSuccess = {
                    if (it) {
                        connectToNetworkUseCase.executeWithParam(
                            networks[index].copy(password = password)
                        )
                    } else {
                        connectToNetwork()
                    }
                }
            )
        }
    }

    /**
     * The list is replaced as a whole, so an index taken before a reload points into the new list.
     * An empty result leaves networks empty and turns off onNetworkSelected.
     */
    fun loadWifiNetworks() {
        getWifiEnabledUseCase.execute(
            onSuccess = {
                if (it) {
                    getWifiListUseCase.execute(
                        onSuccess = { loadedNetworks ->
                            networks.clear()
                            networks.addAll(loadedNetworks)
                            view().showPairedDevices(networks)
                        }
                    )
                } else {
                    view().showError()
                }
            }
        )
    }

    /**
     * Only the VI_PLAN flow shows a confirmation; every other flow closes the wizard directly.
     */
    fun proceedToNextStep() {
        if (getFlowType() == FlowType.VI_PLAN) {
            view().showConfirmation()
        } else {
            view().closeWizard()
        }
    }
}
