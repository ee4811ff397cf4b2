/*
 * Shows a fixed instruction screen with the positioning title and description, plus a Continue
 * button that is enabled at once and moves on through the base class's onNext.
 */
package com.example

import android.os.Bundle
import android.view.View
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentManualPatternBinding
import com.zenbetor.vizard.presentation.release.R

/** Where to place the paired climate sensor, then on to the end of the SRC Lite run. */
class ClimateSensorPositioningFragment : WizardScreenFragment(R.layout.fragment_manual_pattern) {

    private val binding by viewBinding(FragmentManualPatternBinding::bind)

    override val wizardScreen: WizardScreen = WizardScreen.SRC_LITE_CLIMATE_SENSOR_POSITIONING

    /**
     * Not the last step, so the run goes on after this screen.
     */
    override fun isLastStep() = false

    /**
     * Always valid, since the screen only shows text and asks for no input.
     */
    override fun isValidStep() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.setText(R.string.screen_climate_sensor_positioning_title)
        binding.description.setText(R.string.screen_climate_sensor_positioning_description)
        binding.bottomSheet.setActionButtonText(R.string.common_continue_button)
        binding.bottomSheet.setActionButtonEnabled(true)
        binding.bottomSheet.setOnActionButtonClickListener { onNext() }
    }

    companion object {
        /**
         * Builds the screen and passes screenNumber and screenCount to applyScreenNumbers on the
         * new instance.
         */
        fun newInstance(screenNumber: Int, screenCount: Int): ClimateSensorPositioningFragment =
            ClimateSensorPositioningFragment().apply { applyScreenNumbers(screenNumber, screenCount) }
    }
}
