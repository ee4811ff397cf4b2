/*
 * Drives a screen for choosing an additional energy meter and saving a wiring scheme for it.
 * observeInstallationWizard is the entry point: it resets the saving state and then either skips
 * the screen or starts observing connected meters. Each meter update is filtered to drop the
 * point-of-common-coupling meter, and the previous selection is restored when it is still present.
 * start runs analytics tracking and then the save. The saving flag and the selected meter together
 * decide whether the continue button is enabled.
 */
package com.example

import android.annotation.SuppressLint
import com.zenbetor.vizard.domain.exception.ReportableException

class EnergyMeterPresenter(
    private val deviceType: DeviceType2,
    private val getInstallationWizardInProgressUseCase: GetInstallationWizardInProgressUseCase,
    private val getEnergyMetersUseCase: EnergyMeterTopologyUseCase,
    private val getPointOfCommonCouplingConfiguredEnergyMeterUseCase: EmcuCommunicationUseCase7,
    private val saveWiringSchemeUseCase: ConfigureEnergyManagementUseCase,
) : BasePresenter<EnergyMeterAdditionalView>() {

    private var selectedEnergyMeter: NodeId? = null
    /**
     * Guards saveWiringScheme against re-entry and disables the continue button while set.
     */
    private var saving = false
    private var energyMeters: List<NodeId> = emptyList()

    override fun getScreenName() = "energy_meter_screen"

    /**
     * Clearing the list makes the next meter emission differ from it, so the list is rebuilt after
     * re-subscribing.
     */
    override fun dispose() {
        super.dispose()
        energyMeters = emptyList()
    }

    @SuppressLint("CheckResult")
    fun start() {
        disposeSubscriptions()
        saveWiringScheme()
    }

    fun saveWiringScheme() {
        // A save already in progress makes repeated calls no-ops.
        if (saving) return

        setSavingState(saving = true)
        view().setBusAddressErrorVisible(false)

        // The selection is matched back into the current list by bus address only; with no match,
        // the flag is reset and nothing is saved.
        val pcccEnergyMeter = energyMeters.firstOrNull {
            it.busAddress == selectedEnergyMeter?.busAddress
        } ?: return setSavingState(saving = false)

        val setWiringSchemeParameter = SaveWiringParams.createForAdditionalMeter(pcccEnergyMeter)

        // On error, saving is cleared so the user can retry; on completion, saving stays set and
        // the button stays disabled.
        execute(saveWiringSchemeUseCase, setWiringSchemeParameter, onError = {
            setSavingState(saving = false)
            if (it is ReportableException.Vitocharge.SetWiringSchemeBusIdentificationException) {
                view().setBusAddressErrorVisible(true)
            } else {
                showUnexpectedError(it)
            }
        }, onComplete = {
            openNextScreen(deviceType)
        })
    }

    fun observeEnergyMeters() {
        // The list is rebuilt only when the meters change.
        execute(getEnergyMetersUseCase, onSuccess = { connectedEnergyMeters ->
            if (connectedEnergyMeters != energyMeters)
                onPccMeterConfigured(connectedEnergyMeters)
        }, onComplete = {
            if (energyMeters.isNullOrEmpty()) view().showNoEnergyMeters()
        }, onError = ::showUnexpectedError)
    }

    fun observeInstallationWizard() {
        setSavingState(saving = false)
        view().setBusAddressErrorVisible(false)

        execute(
            getInstallationWizardInProgressUseCase,
            onSuccess = { installationWizardInProgress ->
                if (isInstallationWizardInProgress(installationWizardInProgress)) {
                    skipScreen(deviceType)
                } else {
                    observeEnergyMeters()
                }
            },
            onError = ::showUnexpectedError
        )
    }

    fun onPccMeterConfigured(connectedEnergyMeters: List<NodeId>) {
        // For example, if the previously selected meter has bus address 3 and is missing from the
        // new list, the selection becomes null and continue is disabled.
        execute(
            getPointOfCommonCouplingConfiguredEnergyMeterUseCase, onSuccess = { pcccEnergyMeter ->
                // the meter at the point of common coupling is not offered for selection
                energyMeters = connectedEnergyMeters.filterNot {
                    it.busAddress == pcccEnergyMeter.busAddress && it.busType == pcccEnergyMeter.busType
                }

                val selectedEnergyMeter = energyMeters.find {
                    // Both address and bus type must match; otherwise the selection is cleared.
                    it.busAddress == selectedEnergyMeter?.busAddress && it.busType == selectedEnergyMeter?.busType
                }

                setSelectedEnergyMeter(selectedEnergyMeter)

                view().showEnergyMeters(energyMeters)
                view().setEmptyStateVisible(energyMeters.isEmpty())
                view().showSelectedEnergyMeter(selectedEnergyMeter)
            })
    }

    fun onEnergyMeterSelected(selectedItem: NodeId) {
        setSelectedEnergyMeter(selectedItem)
    }

    private fun setSavingState(saving: Boolean) {
        this.saving = saving
        updateLoadingState()
        updateButtonState()
    }

    private fun setSelectedEnergyMeter(node: NodeId?) {
        selectedEnergyMeter = node
        updateButtonState()
    }

    // tracks the click on the continue button
    fun disposeSubscriptions() {
        AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.AdditionalEnergyMeterContinueButton.track()
    }

    private fun updateButtonState() {
        // Enabled only when a meter is selected and no save is running.
        view().setContinueEnabled(selectedEnergyMeter != null && !saving)
    }

    private fun updateLoadingState() {
        view().setSaving(saving)
    }
}
