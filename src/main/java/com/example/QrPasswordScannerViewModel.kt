/*
 * Turns scanned QR content into saved gateway credentials and reports the outcome to the view as
 * view effects. Scan results pass through one shared flow that is collected in init. ParseData is
 * validated by QrCodeParser and then emitted again as SaveData, which calls the credentials use
 * case. Each outcome is wrapped in SingleUseValue and kept in a replaying effect flow, so a view
 * that subscribes later still receives recent effects.
 */
package com.example

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class QrPasswordScannerViewModel(
    val deviceType: DeviceType2,
    private val saveGatewayCredentialsUseCase: GatewayStatusUseCase
) : BaseRxViewModel() {

    override fun getScreenName() = screenId

    /**
     * Read through getScreenName(), which is only called after construction, so the later declaration
     * order does not matter.
     */
    private val screenId = "device_network_qr_password_scan"
    /**
     * With replay set to 1, the most recent scan result is also delivered to a collector that
     * subscribes after it was emitted.
     */
    private val scanResults = MutableSharedFlow<ScanResult>(replay = 1)

    /**
     * The last ten effects are replayed to new collectors, and up to ten more can be buffered
     * before emit suspends.
     */
    private val effects = MutableSharedFlow<SingleUseValue<ViewEffect>>(replay = 10, extraBufferCapacity = 10)
    val effectFlow: SharedFlow<SingleUseValue<ViewEffect>> = effects

    init {
        viewModelScope.launch {
            // This collection lasts as long as viewModelScope, and it routes every scan result,
            // including the SaveData that parseData emits back.
            scanResults.collect { scanResult ->
                when (scanResult) {
                    is ScanResult.ParseData ->
                        parseData(scanResult.scannedContent)
                    is ScanResult.SaveData ->
                        saveData(
                            decodedPassword = scanResult.decodedPassword,
                            serial = scanResult.serial
                        )
                }
            }
        }
    }

    sealed class ScanResult {
        data class ParseData(
            val scannedContent: String
        ) : ScanResult()

        data class SaveData(
            val decodedPassword: String,
            val serial: String
        ) : ScanResult()
    }

    sealed class ViewEffect {
        data class ShowUnexpectedError(val exception: Throwable) : ViewEffect()
        data class ReturnToDeviceConnectionScreen(val deviceType: DeviceType2) : ViewEffect()
        object ShowInvalidQrCode : ViewEffect()
    }

    /**
     * Parsing runs in its own coroutine, so the collector is not held up while the result is
     * parsed and emitted again.
     */
    private fun parseData(scannedContent: String) = viewModelScope.launch {
        val parsedData = QrCodeParser.parse(scannedContent)
        // A failed parse or a missing password or serial counts as an invalid code, and in that
        // case no analytics event is sent.
        if (parsedData?.backendPassword == null || parsedData.serial == null) {
            sendEvent(ViewEffect.ShowInvalidQrCode)
            return@launch
        }

        AnalyticsEvent.QrScanEvent.QrScanSuccess(parsedData.serial).track()
        emitScanResult(
            ScanResult.SaveData(
                decodedPassword = parsedData.backendPassword,
                serial = parsedData.serial
            )
        )
    }

    suspend fun emitScanResult(scanResult: ScanResult) {
        scanResults.emit(scanResult)
    }

    private fun saveData(
        decodedPassword: String,
        serial: String
    ) {
        // The serial goes into deviceCode and the decoded password into deviceName.
        val params = DeviceCredentials().apply {
            this.deviceCode = serial
            this.deviceName = decodedPassword
        }

        launchRequestWithParams(
            saveGatewayCredentialsUseCase,
            params,
            onError = {
                sendEvent(ViewEffect.ShowUnexpectedError(it))
            },
            onSuccess = {
                sendEvent(ViewEffect.ReturnToDeviceConnectionScreen(deviceType))
            }
        )
    }

    /**
     * Each effect is emitted in a new coroutine, so this can be called from the non-suspending
     * callbacks of the request.
     */
    private fun sendEvent(event: ViewEffect) = viewModelScope.launch {
        effects.emit(SingleUseValue(event))
    }
}
