package com.example

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentMoreBinding
import com.zenbetor.vizard.presentation.release.R

/** The app's settings and information: each row opens its screen through the wizard's navigator. */
class MoreFragment : WizardScreenFragment(R.layout.fragment_more) {

    override val wizardScreen = WizardScreen.MORE

    override fun isLastStep() = false

    override fun isValidStep() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentMoreBinding.bind(view)
        binding.list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, ENTRIES.map { getString(it.first) })
        binding.list.setOnItemClickListener { _, _, position, _ -> navigateTo(ENTRIES[position].second, 0, 0) }
    }

    companion object {
        private val ENTRIES = listOf(
            R.string.screen_user_landing_page_account to WizardScreen.ACCOUNT_INFORMATION,
            R.string.common_units to WizardScreen.UNITS_AND_LOCATION,
            R.string.screen_usage_and_diagnosis_title to WizardScreen.PRIVACY,
            R.string.screen_open_source_licenses_title to WizardScreen.OPENSOURCE_LICENSES,
        )

        fun newInstance(screenNumber: Int, screenCount: Int) =
            MoreFragment().apply { applyScreenNumbers(screenNumber, screenCount) }
    }
}
