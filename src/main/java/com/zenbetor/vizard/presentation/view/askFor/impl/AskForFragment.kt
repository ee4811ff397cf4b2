/*
 * The process argument set by newInstance decides both the wizard screen this fragment reports and
 * which texts appear. onViewCreated binds the presenter, hands it the process and starts it
 * observing the wizard state. The presenter then calls showFilling or showVenting. The chosen
 * option is kept in the presenter, and the continue button asks the presenter to start the
 * process.
 */
package com.zenbetor.vizard.presentation.view.askFor.impl

import android.os.Bundle
import android.view.View
import com.example.BasePresenterFragment
import com.example.FillVentPresenter
import com.example.FillVentPresenter.FillVentProcess
import com.example.FillVentView
import com.example.RadioItem2
import com.example.RadioListAdapter
import com.example.viewBinding
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentAskForBinding
import com.zenbetor.vizard.presentation.release.R

/**
 * Asks whether the device shall fill ([FillVentProcess.FILLING]) or vent the heating system now;
 * yes leads to the process's screen, no skips it.
 */
class AskForFragment : BasePresenterFragment<FillVentPresenter>(R.layout.fragment_ask_for), FillVentView {

    private val binding by viewBinding(FragmentAskForBinding::bind)

    /**
     * The process is read from the arguments on every access; a missing or foreign value throws on
     * the cast.
     */
    private val process: FillVentProcess
        get() = requireArguments().getSerializable(KEY_PROCESS) as FillVentProcess

    /**
     * Any process other than FILLING reports the venting screen.
     */
    override val wizardScreen: WizardScreen
        get() = if (process == FillVentProcess.FILLING) WizardScreen.ASK_FOR_FILLING else WizardScreen.ASK_FOR_VENTING

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        presenter.setCurrentProcess(process)
        presenter.observeWizardState()
        binding.bottomSheet.setActionButtonText(R.string.common_continue_button)
        // The button stays disabled until an option is chosen, unless the presenter already holds
        // a selection.
        binding.bottomSheet.setActionButtonEnabled(presenter.selectedOption != null)
        binding.bottomSheet.setOnActionButtonClickListener { presenter.startProcess() }
    }

    override fun showFilling() = showOptions(
        R.string.screen_ask_for_filling_title,
        R.string.screen_ask_for_filling_yes_description,
        R.string.screen_ask_for_filling_no_description
    )

    override fun showVenting() = showOptions(
        R.string.screen_ask_for_venting_title,
        R.string.screen_ask_for_venting_yes_description,
        R.string.screen_ask_for_venting_no_description
    )

    private fun showOptions(title: Int, yes: Int, no: Int) {
        binding.title.setText(title)
        val adapter = RadioListAdapter(
            listOf(
                RadioItem2(RadioListAdapter.Quantity.ONE, R.string.common_yes, yes),
                RadioItem2(RadioListAdapter.Quantity.TWO, R.string.common_no, no)
            ),
            requireContext()
        )
        // Destructures the selected item's first component (ONE for yes, TWO for no) and stores it
        // in the presenter as the chosen option.
        adapter.setOnItemSelected { (option) ->
            presenter.setSelectedOption(option)
            binding.bottomSheet.setActionButtonEnabled(true)
        }
        // Restores an earlier choice in the new adapter, so the highlighted item matches the
        // already enabled button.
        presenter.selectedOption?.let(adapter::selectValue)
        binding.radioListView.adapter = adapter
    }

    companion object {
        private const val KEY_PROCESS = "process"

        fun newInstance(screenNumber: Int, screenCount: Int, process: FillVentProcess): AskForFragment =
            AskForFragment().apply {
                applyScreenNumbers(screenNumber, screenCount)
                // requireArguments throws when no arguments bundle is set, so this must come after
                // applyScreenNumbers.
                requireArguments().putSerializable(KEY_PROCESS, process)
            }
    }
}
