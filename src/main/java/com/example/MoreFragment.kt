/*
 * Shows a single list: first the fixed entries, each opening its own wizard screen, then the legal
 * pages, which all open the website screen with their title and index. The click handler tells the
 * two apart by position alone, so titles, ENTRIES and LEGAL_PAGES must stay in the same order.
 */
package com.example

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentMoreBinding
import com.zenbetor.vizard.presentation.release.R

/** The app's settings and information, the history and the legal pages: each row opens its screen through the wizard's navigator. */
class MoreFragment : WizardScreenFragment(R.layout.fragment_more) {

    override val wizardScreen = WizardScreen.MORE

    override fun isLastStep() = false

    override fun isValidStep() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentMoreBinding.bind(view)
        // Titles are resolved in list order, ENTRIES first and then LEGAL_PAGES, so a row's
        // position indexes both this list and ENTRIES.
        val titles = (ENTRIES.map { it.first } + LEGAL_PAGES).map(::getString)
        binding.list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, titles)
        // With five entries, position 3 opens OPENSOURCE_LICENSES, while position 6 opens WEBSITE
        // with the second legal title and index 1.
        binding.list.setOnItemClickListener { _, _, position, _ ->
            if (position < ENTRIES.size) navigateTo(ENTRIES[position].second, 0, 0)
            else navigateTo(WizardScreen.WEBSITE, 0, 0, titles[position], position - ENTRIES.size)
        }
    }

    companion object {
        private val ENTRIES = listOf(
            R.string.screen_user_landing_page_account to WizardScreen.ACCOUNT_INFORMATION,
            R.string.common_units to WizardScreen.UNITS_AND_LOCATION,
            R.string.screen_usage_and_diagnosis_title to WizardScreen.PRIVACY,
            R.string.screen_open_source_licenses_title to WizardScreen.OPENSOURCE_LICENSES,
            R.string.tab_bar_history to WizardScreen.HISTORY,
        )

        /** The legal pages in [LegalLinkType]'s order: the website screen gets the title and the ordinal. */
        private val LEGAL_PAGES = listOf(R.string.legal_imprint, R.string.legal_privacy_policy, R.string.legal_terms_of_use)

        fun newInstance(screenNumber: Int, screenCount: Int) =
            MoreFragment().apply { applyScreenNumbers(screenNumber, screenCount) }
    }
}
