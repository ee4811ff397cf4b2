/*
 * Shows the installation address wizard screen as a presenter-fed list and sends field edits,
 * cancel and next-button clicks back to that presenter. On view creation the list and action
 * button are set up first, then the presenter is attached and started. It is stopped when the view
 * is destroyed. The presenter drives the list through showItems and the button through
 * setButtonEnabled.
 */
package com.example

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import javax.inject.Inject
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentWizardBinding
import com.zenbetor.vizard.presentation.release.R

internal class InstallationAddressFragment :
    BasePresenterFragment<InstallationAddressPresenter>(R.layout.fragment_wizard),
    InstallationAddressView,
    PairingCallback {

    override val wizardScreen: WizardScreen = WizardScreen.INSTALLATION_REGISTRATION_ADDRESS

    private val binding by fragmentViewBinding(FragmentWizardBinding::bind)

    @Inject
    lateinit var adapter: InstallationAddressAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are wired before the presenter starts, so any items or button state it pushes
        // during start land on a ready adapter and button.
        setupViews()
        presenter.attachView(this)
        presenter.start()
    }

    /**
     * Passes a changed address field value to the presenter and returns its result.
     */
    override fun onPairingResult(addressField: PairingCallback.PairingResult, value: String): Boolean {
        return presenter.onAddressFieldChanged(addressField, value)
    }

    override fun onCancel() = presenter.onCancel()

    override fun onDestroyView() {
        // The presenter is stopped before the base class's own teardown runs.
        presenter.stop()
        super.onDestroyView()
    }

    override fun showItems(items: List<InstallationItem>) {
        adapter.update(items)
    }

    override fun setButtonEnabled(enabled: Boolean) {
        binding.wizardView.setActionButtonEnabled(enabled)
    }

    private fun setupViews() {
        binding.run {
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(root.context)
            recyclerView.addItemDecoration(MarginItemDecoration(root.context))

            // The next button starts disabled and is only enabled when the presenter calls
            // setButtonEnabled(true).
            wizardView.setActionButtonEnabled(false)
            wizardView.setOnActionButtonClickListener { presenter.onNextClicked() }
        }
    }

    companion object {
        fun newInstance(
            screenNumber: Int,
            screenCount: Int
        ) = InstallationAddressFragment().apply {
            // The screen position, for example screen 3 of 7, is recorded on the new instance
            // through the inherited applyScreenNumbers.
            applyScreenNumbers(screenNumber, screenCount)
        }
    }
}
