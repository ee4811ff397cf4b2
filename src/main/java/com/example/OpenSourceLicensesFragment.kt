/*
 * Lists one row per licence type, titled from the licence fragment's titles. A click stores the
 * row position and hands it to the presenter, whose answer through showMessage opens the licence
 * screen with that position.
 */
package com.example

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentOpenSourceLicensesBinding
import com.zenbetor.vizard.presentation.release.R

/**
 * The open-source licences of the app, one row a [LicenseType]; a row opens its licence text
 * ([LicenseFragment]) through [LicenseSelectionPresenter].
 */
class OpenSourceLicensesFragment :
    BasePresenterFragment<LicenseSelectionPresenter>(R.layout.fragment_open_source_licenses), ReportView {

    override val wizardScreen = WizardScreen.OPENSOURCE_LICENSES

    /**
     * This must be set before the presenter is told of the click, because showMessage passes it on
     * to the licence screen.
     */
    private var selected = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        val binding = FragmentOpenSourceLicensesBinding.bind(view)
        // Rows follow the order of LicenseType.values(), so a row position is also an index into
        // those values.
        binding.list.adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_list_item_1,
            LicenseType.values().map { getString(LicenseFragment.titleOf(it)) }
        )
        binding.list.setOnItemClickListener { _, _, position, _ ->
            selected = position
            presenter.onLicenseSelected(position)
        }
    }

    /** [message] names the licence that was picked. */
    override fun showMessage(message: String) = navigateTo(WizardScreen.LICENSE, 0, 0, message, selected)

    companion object {
        fun newInstance(screenNumber: Int, screenCount: Int) =
            OpenSourceLicensesFragment().apply { applyScreenNumbers(screenNumber, screenCount) }
    }
}
