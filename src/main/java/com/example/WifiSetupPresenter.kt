/*
 * Drives the Wi-Fi setup screen. It checks whether the device is already connected, loads the
 * network list once connection parameters arrive, and connects to a chosen network with a
 * password. Networks are cached in one list that selection and submission index into.
 * setConnectionParameters must run before showConnectedScreen, because navigation reads the
 * lateinit displayType and connectionType.
 */
package com.example

import com.zenbetor.vizard.domain.WizardScreen

class WifiSetupPresenter(
    private val deviceType: DeviceType2,
    private val deviceConnectionStatusCheckerUseCase: DeviceConnectionStatusCheckerUseCase,
    private val connectToNetworkUseCase: NetworkConnectionUseCase,
    private val getWifiListUseCase: CheckNetworkConnectionUseCase,
    private val getWifiEnabledUseCase: GetWifiEnabledUseCase,
    private val clearGatewayCredentialsUseCase: ClearGatewayCredentialsUseCase
) : BasePresenter<ProgressView>() {

    /**
     * Set only by setConnectionParameters; reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var displayType: DisplayType
    private lateinit var connectionType: ConnectionType

    override fun getScreenName() = "setup_wifi_screen"

    /**
     * Refilled by loadWifiNetworks; the indices given to onNetworkSelected and submitPassword
     * refer to positions in this list.
     */
    private val networks = mutableListOf<NetworkConnection>()

    override fun onViewReady() {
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
            deviceNameRes(deviceType),
            deviceImageRes(deviceType)
        )
        loadWifiNetworks()
    }

    fun showConnectedScreen() {
        // The view moves to CONNECTED only from onComplete, that is, after the gateway credentials
        // are cleared.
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
        // Only the empty case is checked, so callers must pass an index within networks before
        // networks[index] is read.
        if (networks.isNotEmpty()) {
            getWifiEnabledUseCase.execute(
                onSuccess = { wifiEnabled ->
                    if (wifiEnabled) {
                        view().showMessage(index, networks[index].ssid)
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

        // An index at or past the end of the list does nothing.
        if (index < networks.size) {
            getWifiEnabledUseCase.execute(
                onSuccess = {
                    if (it) {
                        // Sends a copy of the stored network carrying the password, leaving the
                        // cached entry unchanged; true navigates on and false shows the error.
                        execute(connectToNetworkUseCase, networks[index].copy(password = password), onError = ::showUnexpectedError) { connected ->
                            if (connected) showConnectedScreen() else connectToNetwork()
                        }
                    } else {
                        connectToNetwork()
                    }
                }
            )
        }
    }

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

    fun proceedToNextStep() {
        // Only the VI_PLAN flow asks for confirmation; every other flow closes the wizard.
        if (flowType == FlowType.VI_PLAN) {
            view().showConfirmation()
        } else {
            view().closeWizard()
        }
    }
}
