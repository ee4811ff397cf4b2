/*
 * Asks, as a yes/no radio list, whether an M-Bus grid exchange meter is connected. A pick goes to
 * the presenter at once, and continue hands over to the presenter's loadScreen. The presenter
 * reports the device's current answer through the view callbacks, which select the matching radio.
 * Continue stays disabled until an answer is picked or reported.
 */
package com.example

import android.os.Bundle
import android.view.View
import com.example.RadioListAdapter.Quantity
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentAskForBinding
import com.zenbetor.vizard.presentation.release.R

/**
 * M-Bus counter step: whether a grid exchange meter is connected over M-Bus. The device's function
 * matrix gives the current answer; continue writes the answer into it ([MBusCounterPresenter]).
 */
internal class MBusFragment : BasePresenterFragment<MBusCounterPresenter>(R.layout.fragment_ask_for), MonitoringView {

    private val binding by viewBinding(FragmentAskForBinding::bind)
    /**
     * Set in onViewCreated before attachView runs, so the presenter's callbacks find it ready.
     */
    private lateinit var adapter: RadioListAdapter<Quantity>

    override val wizardScreen = WizardScreen.M_BUS_COUNTER

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.setText(R.string.screen_m_bus_title)
        // Yes maps to Quantity.ONE and No to Quantity.TWO. showAnswer relies on the same mapping.
        adapter = RadioListAdapter(
            listOf(
                RadioItem2(Quantity.ONE, R.string.common_yes, R.string.screen_m_bus_yes_description),
                RadioItem2(Quantity.TWO, R.string.common_no, R.string.screen_m_bus_no_description)
            ),
            requireContext()
        )
        adapter.setOnItemSelected { (answer) ->
            presenter.updateGridExchangeMeter(answer)
            binding.bottomSheet.setActionButtonEnabled(true)
        }
        binding.radioListView.adapter = adapter
        binding.bottomSheet.setActionButtonText(R.string.common_continue_button)
        binding.bottomSheet.setActionButtonEnabled(false)
        binding.bottomSheet.setOnActionButtonClickListener { presenter.loadScreen() }
        // The view is attached before the wizard is observed, so results reaching setLoading or
        // setEnabled find the adapter and binding ready.
        presenter.attachView(this)
        presenter.observeInstallationWizard()
    }

    /** The device's answer: a grid exchange meter is in its function matrix or not. */
    override fun setLoading(loading: Boolean) = showAnswer(loading)

    /**
     * Both callbacks take their flag as the meter answer: true selects Yes and false selects No.
     * Either way continue is enabled.
     */
    override fun setEnabled(enabled: Boolean) = showAnswer(enabled)

    override fun clearError() = binding.bottomSheet.setBusy(false)

    private fun showAnswer(gridExchangeMeter: Boolean) {
        adapter.selectValue(if (gridExchangeMeter) Quantity.ONE else Quantity.TWO)
        binding.bottomSheet.setActionButtonEnabled(true)
    }

    companion object {
        fun newInstance(screenNumber: Int, screenCount: Int) = MBusFragment().apply {
            applyScreenNumbers(screenNumber, screenCount)
        }
    }
}
