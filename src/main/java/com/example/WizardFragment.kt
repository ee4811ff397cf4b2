/*
 * Screen fragment that acts as the view for its presenter. The presenter pushes the list items and
 * the action button's enabled state into the fragment, and the fragment reports button taps back
 * to it. The presenter's view lifecycle follows the fragment's view: attach, then ready, then
 * destroyed. newInstance records the screen's position in the wizard.
 */
package com.example

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentWizardBinding
import com.zenbetor.vizard.presentation.release.R

/**
 * Pairing the scanned climate sensor ([ClimateSensorPairingPresenter]): its pairing status, then on.
 */
class WizardFragment : BasePresenterFragment<ClimateSensorPairingPresenter>(R.layout.fragment_wizard),
    ClimateSensorPairingView {

    private val binding by viewBinding(FragmentWizardBinding::bind)
    /**
     * The adapter belongs to the fragment rather than the binding, so it lives on when the view is
     * recreated.
     */
    var adapter = ClimateSensorAdapter()

    override val wizardScreen: WizardScreen get() = WizardScreen.SRC_LITE_PAIRING_CLIMATE_SENSOR

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        setupViews()
        // Runs last, so items or button state pushed by the presenter reach an attached view whose
        // recycler already has its adapter.
        presenter.onViewReady()
    }

    override fun onDestroyView() {
        // The presenter is told before the superclass tears the view down.
        presenter.onViewDestroyed()
        super.onDestroyView()
    }

    private fun setupViews() {
        with(binding) {
            wizardView.setOnActionButtonClickListener(::onActionButtonClick)

            with(recyclerView) {
                layoutManager = LinearLayoutManager(root.context)
                // Inside with(recyclerView), a plain adapter would mean the RecyclerView's own
                // property, so the fragment's adapter needs the qualified this.
                adapter = this@WizardFragment.adapter
                addItemDecoration(MarginItemDecoration(root.context))

            }
        }
    }

    private fun onActionButtonClick(actionButton: View) {
        presenter.onActionButtonClicked()
    }

    override fun setActionButtonEnabled(enabled: Boolean) {
        binding.wizardView.setActionButtonEnabled(enabled)
    }

    override fun showItems(items: List<ClimateSensorAdapter.Item>) {
        adapter.setItems(items)
    }

    companion object {
        /**
         * Creates a new [WizardFragment] with the given screen numbers.
         */
        fun newInstance(currentIndex: Int, maxIndex: Int): WizardFragment =
            WizardFragment().apply { applyScreenNumbers(currentIndex, maxIndex) }
    }
}
