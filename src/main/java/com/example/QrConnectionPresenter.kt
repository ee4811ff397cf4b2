package com.example

import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.google.zxing.client.result.WifiResultParser
import com.zenbetor.vizard.domain.WizardScreen

/**
 * QR connection step. The QR code on the device holds its access point (a Wi-Fi QR code,
 * `WIFI:S:<ssid>;T:WPA;P:<password>;;`); the phone joins that network, the app connects to the
 * device on it and the connected screen opens. When the phone cannot join the network the user is
 * offered to join it by hand with the password from the code.
 */
class QrConnectionPresenter(
    private val getWifiEnabledUseCase: GetWifiEnabledUseCase,
    private val connectToNetworkUseCase: NetworkConnectionUseCase,
    private val deviceConnectionReinitUseCase: DeviceConnectionReinitUseCase
) : BasePresenter<QrConnectionView>() {

    private lateinit var displayType: DisplayType
    private lateinit var connectionType: ConnectionType

    fun setup(displayType: DisplayType, connectionType: ConnectionType) {
        this.displayType = displayType
        this.connectionType = connectionType
    }

    /** The scanner is shown only while Wi-Fi is on. */
    override fun onResume() {
        execute(getWifiEnabledUseCase, onError = view::onError) { enabled ->
            if (enabled) view.showScanner() else view.showNoWifiError()
        }
    }

    fun onQrCodeScanned(result: String) {
        val network = parseNetwork(result)
        if (network == null) {
            view.showQrError()
            return
        }
        execute(connectToNetworkUseCase, network, onError = view::onError) { connected ->
            if (connected) {
                connectToDevice()
            } else {
                view.showWifiFallbackError(network.password.orEmpty())
            }
        }
    }

    private fun connectToDevice() {
        execute(deviceConnectionReinitUseCase, onError = view::onError) {
            view.navigateTo(WizardScreen.CONNECTED, 0, 0, connectionType, displayType)
        }
    }

    fun onNoWifiDialogConfirmed() {
        view.onBack()
    }

    /** The user joins the network in the system settings; the device is reached once back. */
    fun onOpenWifiSettingsClicked() {
        connectToDevice()
    }

    private fun parseNetwork(text: String): NetworkConnection? =
        WifiResultParser().parse(Result(text, null, null, BarcodeFormat.QR_CODE))
            ?.takeIf { !it.ssid.isNullOrEmpty() }
            ?.let { NetworkConnection(it.ssid, it.password) }
}
