/*
 * Shows a fixed instruction screen: a title, a description and a Continue button that is enabled
 * from the start and calls onNext. The step reports itself as never last and always valid, so
 * nothing on this screen holds the wizard back.
 */
package com.example

import android.os.Bundle
import android.view.View
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentManualPatternBinding
import com.zenbetor.vizard.presentation.release.R

/** What the inverter needs before its self-test (grid and power present), then on to the start. */
class SelfTestPreparationFragment : WizardScreenFragment(R.layout.fragment_manual_pattern) {

    private val binding by viewBinding(FragmentManualPatternBinding::bind)

    override val wizardScreen: WizardScreen = WizardScreen.SELF_TEST_PREPARATION

    override fun isLastStep() = false

    override fun isValidStep() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.setText(R.string.bottom_menu_self_test_title)
        binding.description.setText(R.string.screen_self_test_preparation_description)
        binding.bottomSheet.setActionButtonText(R.string.common_continue_button)
        binding.bottomSheet.setActionButtonEnabled(true)
        binding.bottomSheet.setOnActionButtonClickListener { onNext() }
    }

    companion object {
        /**
         * The screen number and count go in through applyScreenNumbers before the fragment is
         * shown, e.g. newInstance(2, 5) for the second of five screens.
         */
        fun newInstance(screenNumber: Int, screenCount: Int): SelfTestPreparationFragment =
            SelfTestPreparationFragment().apply { applyScreenNumbers(screenNumber, screenCount) }
    }
}
