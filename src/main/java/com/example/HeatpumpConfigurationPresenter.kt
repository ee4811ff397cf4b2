/*
 * Drives the heat pump configuration screen. checkInstallationWizardInProgress either hands off to
 * handleNotInCommissioning or starts a chain: activate the EEBUS feature, save a new
 * EnergyManagementSystem as partner info, then fetch the serial and pass it to view.showVin. Each
 * step starts only from the previous step's completion. An error at any step goes to
 * showUnexpectedError, which ends the chain. The continue action stands apart from this chain: it
 * logs an analytics event and opens the next screen for the injected device type.
 */
package com.example

class HeatpumpConfigurationPresenter(
    private val deviceType: DeviceType2,
    private val getInstallationWizardInProgressUseCase: GetInstallationWizardInProgressUseCase,
    private val saveActivatedFeaturesTelemetryControlUnitUseCase: ActivateFeatureUseCase,
    private val saveEebusPartnerInfoUseCase: EebusPartnerInfoUseCase,
    private val getSerialUseCase: SerialNumberUseCase
) : BasePresenter<HeatpumpConfigurationView>() {
    override fun getScreenName() = "energy_management_hems_heatpump_configuration"

    fun trackContinueButton() {
        AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.HeatpumpConfigurationContinueButton.track()
    }

    fun clearPartnerInfo() {
        execute(
            saveEebusPartnerInfoUseCase,
            EnergyManagementSystem(),
            onComplete = ::getVin,
            onError = ::showUnexpectedError
        )
    }

    fun saveActivatedFeatures() {
        execute(
            saveActivatedFeaturesTelemetryControlUnitUseCase,
            SystemCapabilities.Feature.EEBUS,
            onComplete = ::clearPartnerInfo,
            onError = ::showUnexpectedError
        )
    }

    fun getVin() {
        execute(getSerialUseCase, onSuccess = view::showVin, onError = ::showUnexpectedError)
    }

    fun configurateDevice() {
        trackContinueButton()
        openNextScreen(deviceType)
    }

    fun checkInstallationWizardInProgress() {
        execute(
            getInstallationWizardInProgressUseCase,
            onSuccess = { installationWizardInProgress ->
                // Another party holds the installation wizard: the wizard closes; otherwise activate EEBUS first
                if (isInstallationWizardInProgress(installationWizardInProgress)) {
                    handleNotInCommissioning()
                } else {
                    saveActivatedFeatures()
                }
            },
            onError = ::showUnexpectedError
        )
    }
}
