/*
 * A fixed end screen in the manual-pattern layout: a set title and description, and a Finish
 * button that calls onFinished. Nothing is loaded or checked, so the screen has no state of its
 * own.
 */
package com.example

import android.os.Bundle
import android.view.View
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentManualPatternBinding
import com.zenbetor.vizard.presentation.release.R

/** The spare-part run's end: the part is replaced; finishing completes the run. */
class SparePartFinishFragment : WizardScreenFragment(R.layout.fragment_manual_pattern) {

    private val binding by viewBinding(FragmentManualPatternBinding::bind)

    override val wizardScreen: WizardScreen = WizardScreen.SPARE_PART_FINISH

    override fun isLastStep() = false

    override fun isValidStep() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.setText(R.string.screen_spare_part_finish_title)
        binding.description.setText(R.string.screen_spare_part_finish_description)
        binding.bottomSheet.setActionButtonText(R.string.common_finish_button)
        // The button is enabled at once because there is nothing to wait for.
        binding.bottomSheet.setActionButtonEnabled(true)
        binding.bottomSheet.setOnActionButtonClickListener { onFinished() }
    }

    companion object {
        /**
         * The screen number and count go through applyScreenNumbers, as on the other spare-part
         * screens.
         */
        fun newInstance(screenNumber: Int, screenCount: Int): SparePartFinishFragment =
            SparePartFinishFragment().apply { applyScreenNumbers(screenNumber, screenCount) }
    }
}
