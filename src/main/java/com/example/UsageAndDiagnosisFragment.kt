/*
 * A wizard step with one switch that reads the analytics opt-in straight from AnalyticsFacade and
 * writes every change back to it; the fragment keeps no state of its own, so each new view shows
 * the facade's current value.
 */
package com.example

import android.os.Bundle
import android.view.View
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentUsageAndDiagnosisBinding
import com.zenbetor.vizard.presentation.release.R

/** Usage and diagnosis: whether the app shares its usage data ([AnalyticsFacade.isAnalyticsEnabled]). */
class UsageAndDiagnosisFragment : WizardScreenFragment(R.layout.fragment_usage_and_diagnosis) {

    override val wizardScreen = WizardScreen.PRIVACY

    override fun isLastStep() = false

    /**
     * Always valid and never the last step, so the wizard lets the user go on whatever the switch
     * shows.
     */
    override fun isValidStep() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentUsageAndDiagnosisBinding.bind(view)
        // Set before the listener is attached, so showing the stored value does not write it back
        // to the facade.
        binding.trackingSwitch.isChecked = AnalyticsFacade.isAnalyticsEnabled
        binding.trackingSwitch.setOnCheckedChangeListener { _, checked -> AnalyticsFacade.isAnalyticsEnabled = checked }
    }

    companion object {
        fun newInstance(screenNumber: Int, screenCount: Int) =
            UsageAndDiagnosisFragment().apply { applyScreenNumbers(screenNumber, screenCount) }
    }
}
