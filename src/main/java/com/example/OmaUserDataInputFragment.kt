/*
 * Wizard fragment for the OMA user data step that shows settings items in a list, a consent
 * checkbox with a link, and an action button. It forwards each user action to its presenter. The
 * presenter drives the view back through showItems, showProgress and the enable and checked
 * setters.
 */
package com.example

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentWizardBinding
import com.zenbetor.vizard.presentation.release.R

class OmaUserDataInputFragment :
    BasePresenterFragment<OmaUserDataInputPresenter>(R.layout.fragment_wizard),
    OmaUserDataInputView {

    private val binding by viewBinding(FragmentWizardBinding::bind)

    private val itemAdapter = OmaDetailsAdapter()

    override val wizardScreen: WizardScreen = WizardScreen.OMA_USER_DATA_INPUT

    override fun showItems(items: List<SettingsItem>) {
        itemAdapter.submitList(items)
    }

    override fun showProgress(show: Boolean) {
        binding.inProgressOverlay.root.isVisible = show
    }

    override fun setActionButtonEnabled(isOmaAvailable: Boolean) {
        // The delayed transition animates the layout change caused by enabling or disabling the
        // button; ordering 0 runs its fades and bounds changes together.
        TransitionManager.beginDelayedTransition(
            binding.root,
            AutoTransition().apply { setOrdering(0) },
        )
        binding.wizardView.setActionButtonEnabled(isOmaAvailable)
    }

    override fun setConsentChecked(isAgreementChecked: Boolean) {
        binding.wizardView.setCheckBoxChecked(isAgreementChecked)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.wizardView.setOnActionButtonClickListener {
            presenter.onActionButtonClick()
        }

        // The checkbox listener passes only the checked state to the presenter, and the link
        // callback reports consent link taps.
        binding.wizardView.setConsentText(
            getString(R.string.oma_function_user_consent_requirement_base),
            getString(R.string.oma_function_user_consent_requirement_highlight),
            { _, isChecked -> presenter.onConsentChecked(isChecked) },
            { presenter.onConsentLinkClick() }
        )

        binding.recyclerView.apply {
            adapter = itemAdapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(ItemSpacingDecoration(context))
        }

        // Listeners and the list are set up first, and the view is attached before onViewReady, so
        // presenter calls reach a ready view.
        presenter.attachView(this)
        presenter.onViewReady()
    }

    override fun onDestroyView() {
        // The presenter is told before super tears the view down.
        presenter.onViewDestroyed()
        super.onDestroyView()
    }

    companion object {
        fun newInstance(
            screenNumber: Int,
            screenCount: Int
        ) = OmaUserDataInputFragment().apply {
            applyScreenNumbers(screenNumber, screenCount)
        }
    }
}
