package com.example

import com.example.InverterConfiguration.ApplicationType

/**
 * The storage's system application (SYSTEM_APPLICATION): what the inverter serves, a hybrid
 * system, a battery or photovoltaics alone. The battery applications are offered only when the
 * inverter finds battery packs. Continue writes the application picked into the inverter's
 * configuration and goes on.
 */
class SystemApplicationPresenter(
    private val deviceType: DeviceType2,
    private val getElectricalEnergySystemConfigurationUseCase: EmcuCommunicationUseCase6,
    private val getBatteryPacksUseCase: GetBatteryPacksUseCase,
    private val saveElectricalEnergySystemConfigurationUseCase: SetEmcuCommandUseCase,
) : BasePresenter<GatewayEthernetView>() {

    /** The inverter's configuration as read; the application picked is set into it. */
    private var configuration: InverterConfiguration? = null

    override fun getScreenName(): String = "system_application_screen"

    override fun onViewReady() {
        execute(getBatteryPacksUseCase, onError = ::showUnexpectedError) { batteryPacks ->
            execute(getElectricalEnergySystemConfigurationUseCase, onError = ::showUnexpectedError) { config ->
                configuration = config
                view.showConnectivityOption(config.applicationType ?: ApplicationType.PHOTOVOLTAIC, batteryPacks.isNotEmpty())
                view.showOptionDialog(config.applicationType)
            }
        }
    }

    fun selectApplicationType(applicationType: ApplicationType) {
        configuration?.applicationType = applicationType
        view.getScreenName()
    }

    fun onActionButtonClicked() {
        val config = configuration ?: return
        execute(
            saveElectricalEnergySystemConfigurationUseCase,
            config,
            onError = ::showUnexpectedError,
            onComplete = { openNextScreen(deviceType) }
        )
    }
}
