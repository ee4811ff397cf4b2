package com.example

class WizardPresenter(
    private val deviceType: DeviceType2,
    private val getInstallationWizardInProgressUseCase: GetInstallationWizardInProgressUseCase,
    private val saveActivatedFeaturesTelemetryControlUnitUseCase: ActivateFeatureUseCase,
    private val saveEebusPartnerInfoUseCase: EebusPartnerInfoUseCase,
    private val getSerialUseCase: SerialNumberUseCase
) : BasePresenter<WizardView>() {
    override val key = "energy_management_hems_heatpump_configuration"

    fun trackContinueButton() {
        AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.HeatpumpConfigurationContinueButton.track()
    }

    /**
     * Saves a default-constructed EnergyManagementSystem as partner info. The serial is fetched
     * only once this save succeeds.
     */
    fun clearPartnerInfo() {
        saveEebusPartnerInfoUseCase.invoke(
            params = EnergyManagementSystem(),
            onNext = ::getVin,
            onError = ::showUnexpectedError
        )
    }

    /**
     * First step of a chain: EEBUS activation, then partner info reset, then serial lookup, each
     * started only after the previous succeeds. Any error shows the generic error and stops the
     * chain.
     */
    fun saveActivatedFeatures() {
        saveActivatedFeaturesTelemetryControlUnitUseCase.invoke(
            params = EnergyManagementSettings.EnergyManagementType.EEBUS,
            onNext = ::clearPartnerInfo,
            onError = ::showUnexpectedError
        )
    }

    fun getVin() {
        getSerialUseCase.invoke(onNext = view::showVin, onError = ::showUnexpectedError)
    }

    /**
     * Records the continue event, then navigates for the device type given at construction.
     */
    fun configurateDevice() {
        trackContinueButton()
        navigateNext(deviceType)
    }

    fun checkInstallationWizardInProgress() {
        getInstallationWizardInProgressUseCase(
            onNext = { installationWizardInProgress ->
                // Continue the running installation wizard, otherwise activate EEBUS first
                if (isInstallationWizardInProgress(installationWizardInProgress)) {
                    startWizard()
                } else {
                    saveActivatedFeatures()
                }
            },
            onError = ::showUnexpectedError
        )
    }
}
