/*
 * The fragment attaches itself to the presenter, enables Continue and asks the presenter to load
 * the heat pump. The presenter answers through showHeatPump. The presenter is released in
 * onDestroyView before the view goes.
 */
package com.example

import android.os.Bundle
import android.view.View
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentEnergyManagementHemsHeatpumpStatusBinding
import com.zenbetor.vizard.presentation.release.R

/** The heat pump the home energy management system is connected with: its name and SKI. */
class EnergyManagementHemsHeatPumpStatusFragment :
    BasePresenterFragment<EnergyManagementHemsHeatPumpStatusPresenter>(R.layout.fragment_energy_management_hems_heatpump_status),
    EnergyManagementHemsHeatPumpStatusView {

    private val binding by viewBinding { FragmentEnergyManagementHemsHeatpumpStatusBinding.bind(it) }

    override val wizardScreen = WizardScreen.ENERGY_MANAGEMENT_HEMS_HEATPUMP_STATUS

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        with(binding.heatpumpStatusActionBar) {
            setActionButtonEnabled(true)
            setOnActionButtonClickListener { presenter.onContinueClicked() }
        }
        presenter.loadHeatPump()
    }

    override fun showHeatPump(heatPump: EnergyManagementSystem) {
        // A valid partner shows its identification and SKI label. Otherwise a "none" text is
        // shown, and the SKI field is blanked so that no earlier value stays on screen.
        if (heatPump.isValid()) {
            binding.heatpumpStatusName.text = heatPump.identification
            binding.heatpumpStatusSki.text = heatPump.subjectKeyIdentificationLabel
        } else {
            binding.heatpumpStatusName.setText(R.string.screen_energy_management_hems_heatpump_status_none)
            binding.heatpumpStatusSki.text = ""
        }
    }

    override fun onDestroyView() {
        // The presenter is released before super.onDestroyView, while the binding can still be
        // reached.
        presenter.onViewDestroyed()
        super.onDestroyView()
    }

    companion object Factory {
        fun newInstance(currentStep: Int, totalSteps: Int): EnergyManagementHemsHeatPumpStatusFragment =
            EnergyManagementHemsHeatPumpStatusFragment().apply { applyScreenNumbers(currentStep, totalSteps) }
    }
}
