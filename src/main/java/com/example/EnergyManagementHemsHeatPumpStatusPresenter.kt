package com.example

/** Shows the EEBUS partner the storage holds, the heat pump under HEMS ([EnergyManagementPartnerUseCase]), and goes on. */
class EnergyManagementHemsHeatPumpStatusPresenter(
    private val deviceType: DeviceType2,
    private val energyManagementPartnerUseCase: EnergyManagementPartnerUseCase,
) : BasePresenter<EnergyManagementHemsHeatPumpStatusView>() {

    fun loadHeatPump() {
        execute(energyManagementPartnerUseCase, onError = ::showUnexpectedError) { view.showHeatPump(it) }
    }

    fun onContinueClicked() {
        AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.HeatpumpStatusContinueButton.track()
        openNextScreen(deviceType)
    }
}
