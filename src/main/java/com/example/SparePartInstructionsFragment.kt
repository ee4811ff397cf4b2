/*
 * Shows how to replace the spare part taken from the hosting CommissioningActivity. The title and
 * description resources are chosen by that part. A Continue button, enabled at once, calls onNext.
 */
package com.example

import android.os.Bundle
import android.view.View
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentManualPatternBinding
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity

/** How to replace the run's part (its title and instructions by [SparePart]), then on to its VIN. */
class SparePartInstructionsFragment : WizardScreenFragment(R.layout.fragment_manual_pattern) {

    private val binding by viewBinding(FragmentManualPatternBinding::bind)

    override val wizardScreen: WizardScreen = WizardScreen.SPARE_PART_INSTRUCTION

    override fun isLastStep() = false

    override fun isValidStep() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A host that is not a CommissioningActivity, or an activity already gone, falls back to
        // NONE.
        val sparePart = (activity as? CommissioningActivity)?.sparePartType ?: SparePart.NONE
        // NONE has no texts (0)
        sparePartTitleRes(sparePart).takeIf { it != 0 }?.let(binding.title::setText)
        // A 0 id is skipped because setText with resource 0 would throw
        // Resources.NotFoundException; the layout's own text then stays.
        sparePartDescriptionRes(sparePart).takeIf { it != 0 }?.let(binding.description::setText)
        binding.bottomSheet.setActionButtonText(R.string.common_continue_button)
        binding.bottomSheet.setActionButtonEnabled(true)
        // Continue needs no input here, so it always moves on.
        binding.bottomSheet.setOnActionButtonClickListener { onNext() }
    }

    companion object {
        fun newInstance(screenNumber: Int, screenCount: Int): SparePartInstructionsFragment =
            SparePartInstructionsFragment().apply { applyScreenNumbers(screenNumber, screenCount) }
    }
}
