/*
 * Shows a step done by hand, driven entirely by the ManualPatternScreen in its arguments. That
 * object supplies the wizard screen, title and description. The step is never last and always
 * valid, and its button is enabled at once and moves on through onNext.
 */
package com.zenbetor.vizard.presentation.view.manualPattern.impl

import android.os.Bundle
import android.view.View
import com.example.ManualPatternScreen
import com.example.WizardScreenFragment
import com.example.viewBinding
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentManualPatternBinding
import com.zenbetor.vizard.presentation.release.R

/** A step the installer does by hand ([ManualPatternScreen]): its instructions, then on to the next step. */
class ManualPatternFragment : WizardScreenFragment(R.layout.fragment_manual_pattern) {

    private val binding by viewBinding(FragmentManualPatternBinding::bind)

    /**
     * Read from the arguments on each access. The cast throws if the key is missing, but
     * newInstance always stores it.
     */
    private val pattern: ManualPatternScreen
        get() = requireArguments().getSerializable(KEY_PATTERN) as ManualPatternScreen

    override val wizardScreen: WizardScreen
        get() = pattern.wizardScreen

    override fun isLastStep() = false

    override fun isValidStep() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.setText(pattern.title)
        binding.description.setText(pattern.description)
        binding.bottomSheet.setActionButtonText(R.string.common_continue_button)
        binding.bottomSheet.setActionButtonEnabled(true)
        binding.bottomSheet.setOnActionButtonClickListener { onNext() }
    }

    companion object {
        private const val KEY_PATTERN = "manual_pattern"

        fun newInstance(screenNumber: Int, screenCount: Int, pattern: ManualPatternScreen): ManualPatternFragment =
            ManualPatternFragment().apply {
                applyScreenNumbers(screenNumber, screenCount)
                // requireArguments throws IllegalStateException when no bundle is set, so this
                // line depends on applyScreenNumbers leaving one in place.
                requireArguments().putSerializable(KEY_PATTERN, pattern)
            }
    }
}
