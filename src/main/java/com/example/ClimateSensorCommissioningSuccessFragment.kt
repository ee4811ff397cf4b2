/*
 * Shows the climate sensor success title and description above a Finish button that is enabled
 * from the start. Pressing it calls onSkip rather than onNext, so the screen is left through the
 * skip path instead of the normal next step.
 */
package com.example

import android.os.Bundle
import android.view.View
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentManualPatternBinding
import com.zenbetor.vizard.presentation.release.R

/** The SRC Lite run's end: the climate sensor is paired; the wizard then closes. */
class ClimateSensorCommissioningSuccessFragment : WizardScreenFragment(R.layout.fragment_manual_pattern) {

    private val binding by viewBinding(FragmentManualPatternBinding::bind)

    override val wizardScreen: WizardScreen = WizardScreen.SRC_LITE_CLIMATE_SENSOR_COMMISSIONING_SUCCESS

    /**
     * Reports itself as not the last step even though its button is labelled Finish.
     */
    override fun isLastStep() = false

    /**
     * Always valid, so nothing on this screen holds the user back.
     */
    override fun isValidStep() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.setText(R.string.screen_climate_sensor_success_title)
        binding.description.setText(R.string.screen_climate_sensor_success_description)
        binding.bottomSheet.setActionButtonText(R.string.common_finish_button)
        binding.bottomSheet.setActionButtonEnabled(true)
        // its block names CLOSE as this screen's alternate
        binding.bottomSheet.setOnActionButtonClickListener { onSkip() }
    }

    companion object {
        /**
         * Builds the screen and passes screenNumber and screenCount to applyScreenNumbers on the
         * new instance.
         */
        fun newInstance(screenNumber: Int, screenCount: Int): ClimateSensorCommissioningSuccessFragment =
            ClimateSensorCommissioningSuccessFragment().apply { applyScreenNumbers(screenNumber, screenCount) }
    }
}
