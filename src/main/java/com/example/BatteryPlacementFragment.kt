/*
 * A wizard step that only informs. It lists a header with the battery placement title and
 * description, then a WizardHeaderItem.Item row. Its Continue button is enabled from the start and
 * moves on through onNext.
 */
package com.example

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentWizardBinding
import com.zenbetor.vizard.presentation.release.R

/** Where the climate sensor's batteries go ([ItemAdapter]: header and picture), then on to its QR code. */
class BatteryPlacementFragment : WizardScreenFragment(R.layout.fragment_wizard) {

    private val binding by viewBinding(FragmentWizardBinding::bind)

    override val wizardScreen: WizardScreen = WizardScreen.SRC_LITE_BATTERY_PLACEMENT

    /**
     * This step is never the last and is always valid, because the screen takes no input to check.
     */
    override fun isLastStep() = false

    override fun isValidStep() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = ItemAdapter()
        // The RecyclerView needs a layout manager before it can lay out the rows submitted below.
        binding.recyclerView.layoutManager = LinearLayoutManager(view.context)
        binding.recyclerView.adapter = adapter
        adapter.submitList(
            listOf(
                WizardHeaderItem.Info(
                    R.string.screen_src_lite_battery_placement_title,
                    R.string.screen_src_lite_battery_placement_description
                ),
                WizardHeaderItem.Item
            )
        )
        binding.wizardView.setActionButtonText(R.string.common_continue_button)
        // The button is enabled at once, matching isValidStep, which never returns false.
        binding.wizardView.setActionButtonEnabled(true)
        binding.wizardView.setOnActionButtonClickListener { onNext() }
    }

    companion object {
        /**
         * The new instance gets its screen number and count before it is handed back, so the
         * wizard can place it among its steps.
         */
        fun newInstance(screenNumber: Int, screenCount: Int): BatteryPlacementFragment =
            BatteryPlacementFragment().apply { applyScreenNumbers(screenNumber, screenCount) }
    }
}
