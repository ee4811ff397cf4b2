/*
 * Shows the heat pump configuration step of the installation wizard: two HTML-formatted
 * instructions, the second filled with a VIN that the presenter supplies, and a Done button. When
 * the view is created it sets up its views, attaches itself to the presenter and asks the
 * presenter to check the wizard. Clicks on the button are passed to the presenter's
 * configurateDevice.
 */
package com.example

import android.os.Bundle
import android.view.View
import androidx.core.text.parseAsHtml
import com.zenbetor.vizard.presentation.databinding.FragmentEnergyManagementHemsHeatpumpConfigurationBinding
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R

class HeatpumpConfigurationFragment :
    BasePresenterFragment<HeatpumpConfigurationPresenter>(R.layout.fragment_energy_management_hems_heatpump_configuration),
    HeatpumpConfigurationView {

    private val binding by viewBinding(FragmentEnergyManagementHemsHeatpumpConfigurationBinding::bind)

    override val wizardScreen = WizardScreen.ENERGY_MANAGEMENT_HEMS_HEATPUMP_CONFIGURATION

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views are set up first, so the bindings and the click listener exist before the
        // presenter can call back into showVin.
        setupViews()

        with(presenter) {
            attachView(this@HeatpumpConfigurationFragment)
            checkInstallationWizardInProgress()
        }
    }

    private fun setupViews() {
        binding.heatpumpConfigurationActionButtonDone.run {
            setOnActionButtonClickListener(::onActionButtonClick)
            setActionButtonEnabled(true)
        }

        // The string resource holds HTML markup, and parseAsHtml turns it into styled text.
        binding.heatpumpConfigurationStepOneInstruction.text =
            getString(R.string.screen_heatpump_configuration_instruction_step_1)
                .parseAsHtml()
    }

    /**
     * The VIN is put into the format string before the HTML is parsed, so the markup around it is
     * kept.
     */
    override fun showVin(vin: String) {
        binding.heatpumpConfigurationStepTwoInstruction.text =
            getString(R.string.screen_heatpump_configuration_instruction_step_2_new, vin)
                .parseAsHtml()
    }

    /**
     * The parameter exists only to fit the listener signature. The button goes on to the next
     * screen.
     */
    private fun onActionButtonClick(@Suppress("UNUSED_PARAMETER") view: View) {
        presenter.configurateDevice()
    }

    companion object Factory {
        /**
         * The step numbers are applied right after construction, so the screen knows its position
         * in the wizard before it is shown.
         */
        fun newInstance(currentStep: Int, totalSteps: Int): HeatpumpConfigurationFragment =
            HeatpumpConfigurationFragment().apply { applyScreenNumbers(currentStep, totalSteps) }
    }
}
