/*
 * Shows the self-test question as a radio list built from SelfTestPresenter's items, with the item
 * already marked selected pre-checked. Continue is enabled once the presenter reports a selection
 * or the user picks an item. Continue then leaves the confirmation to the presenter.
 */
package com.example

import android.os.Bundle
import android.view.View
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentAskForBinding
import com.zenbetor.vizard.presentation.release.R

/**
 * Asks whether the inverter's self-test shall start now ([SelfTestPresenter]): yes starts it and
 * leads to the running test, no skips it.
 */
class StartSelfTestFragment : BasePresenterFragment<SelfTestPresenter>(R.layout.fragment_ask_for) {

    private val binding by viewBinding(FragmentAskForBinding::bind)

    override val wizardScreen: WizardScreen = WizardScreen.START_SELF_TEST

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is attached before createItems and selectedOption are called.
        presenter.attachView(this)
        binding.title.setText(R.string.screen_start_self_test_title)
        val items = presenter.createItems()
        val adapter = RadioListAdapter(items.map { RadioItem2(it, it.value) }, requireContext())
        // indexOfFirst gives -1 when no item is selected, and takeIf drops it, so nothing is
        // pre-checked.
        items.indexOfFirst { it.selected }.takeIf { it >= 0 }?.let { adapter.selectValueAt(it) }
        // The lambda destructures the RadioItem2 and hands its first component to the presenter.
        adapter.setOnItemSelected { (item) ->
            presenter.onItemSelected(item)
            binding.bottomSheet.setActionButtonEnabled(true)
        }
        binding.radioListView.adapter = adapter
        binding.bottomSheet.setActionButtonText(R.string.common_continue_button)
        // Enabled on entry only when the presenter already has a selection.
        binding.bottomSheet.setActionButtonEnabled(presenter.selectedOption() != null)
        binding.bottomSheet.setOnActionButtonClickListener { presenter.onConfirm() }
    }

    companion object {
        fun newInstance(screenNumber: Int, screenCount: Int): StartSelfTestFragment =
            StartSelfTestFragment().apply { applyScreenNumbers(screenNumber, screenCount) }
    }
}
