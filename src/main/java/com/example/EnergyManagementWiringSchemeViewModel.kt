/*
 * Lets the user pick an electrical wiring scheme and submits it through the configure use case.
 * observeWizardInProgress fills the view with every known scheme and restores the earlier choice,
 * onSchemeSelected records the choice in selectedItem, and save sends it. Each action first clears
 * the bus identification error, which is set again only when saving fails with that specific
 * exception, and the save button is enabled whenever a scheme is selected.
 */
package com.example

import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.domain.exception.ReportableException

class EnergyManagementWiringSchemeViewModel(
    private val deviceType: DeviceType2,
    private val getInstallationWizardInProgressUseCase: GetInstallationWizardInProgressUseCase,
    private val saveWiringSchemeUseCase: ConfigureEnergyManagementUseCase
) : BasePresenter<EnergyManagementWiringSchemeView>() {

    override fun getScreenName() = screenId

    private val screenId = "energy_management_wiring_scheme"

    private var selectedItem: ElectricalWiringOption? = null

    fun save() {
        trackSubmit()
        // saveWiringScheme does nothing for null, so pressing save without a selection only
        // records the analytics event.
        saveWiringScheme(selectedItem)
    }

    fun observeWizardInProgress() {
        view().setBusIdentificationError(false)
        launchSimple(getInstallationWizardInProgressUseCase,
            onError = ::showUnexpectedError,
            onSuccess = {
                if (!isInstallationWizardInProgress(it)) {
                    val schemes = EnergyManagementConfig.WiringSchemes.all()
                    view().setSchemes(schemes)
                    // This restores the earlier choice only if it equals one of the listed
                    // schemes; with no selection, selectScheme receives null.
                    val item = schemes.firstOrNull { schemes -> schemes == selectedItem }
                    view().selectScheme(item)
                    invokeUpdateSaveEnabled()
                } else {
                    handleNotInCommissioning()
                }
            })
    }

    fun saveWiringScheme(wiringScheme: ElectricalWiringOption?) {
        wiringScheme?.let {
            view().setBusIdentificationError(false)
            val params = SaveWiringParams.createForWiringScheme(it)
            launchWithParams(
                saveWiringSchemeUseCase,
                params,
                onError = {
                    if (it is ReportableException.Vitocharge.SetWiringSchemeBusIdentificationException) {
                        view().setBusIdentificationError(true)
                        invokeUpdateSaveEnabled()
                    } else {
                        showUnexpectedError(it)
                    }
                },
                onComplete = { openNextScreen(deviceType) }
            )
        }
    }

    fun onSchemeSelected(item: ElectricalWiringOption) {
        selectedItem = item
        view().setBusIdentificationError(false)
        invokeUpdateSaveEnabled()
    }

    fun navigateToManualScheme(item: ElectricalWiringOption) {
        view().navigate(
            WizardScreen.ENERGY_MANAGEMENT_WIRING_SCHEME_MANUAL,
            0,
            0,
            // the manual screen shows the scheme's drawing under its name in the energy matrix
            ElectricalEnergyMatrix.WiringScheme.valueOf(item.name)
        )
    }

    private fun trackSubmit() {
        AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.WiringSchemesContinueButton.track()
    }

    private fun invokeUpdateSaveEnabled() {
        // This depends only on whether a scheme is selected, so the bus error alone never disables
        // saving.
        view().setSaveEnabled(selectedItem != null)
    }

}
