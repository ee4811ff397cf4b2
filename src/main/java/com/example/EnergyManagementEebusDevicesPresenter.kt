package com.example

/**
 * Lists the EEBUS devices the storage finds ([EebusDevicesUseCase], a list per device list slot),
 * saves the device tapped as the EEBUS partner ([EebusPartnerInfoUseCase]) and goes on.
 */
class EnergyManagementEebusDevicesPresenter(
    private val deviceType: DeviceType2,
    private val eebusDevicesUseCase: EebusDevicesUseCase,
    private val eebusPartnerInfoUseCase: EebusPartnerInfoUseCase,
) : BasePresenter<EnergyManagementEebusDevicesView>() {

    private val devices = mutableListOf<ShipNode>()

    fun loadDevices() {
        devices.clear()
        execute(eebusDevicesUseCase, onError = ::showUnexpectedError) { found ->
            devices += found
            view.showDevices(devices.toList())
        }
    }

    fun onDeviceClicked(device: ShipNode) {
        execute(eebusPartnerInfoUseCase, device, onError = ::showUnexpectedError) { view.showPartner(device) }
    }

    fun onContinueClicked() {
        AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.EebusDevicesContinueButton.track()
        openNextScreen(deviceType)
    }
}
