/*
 * Binds EnergyMeterViewModel to the meter selection layout through three collectors started in the
 * view's lifecycle scope. One rebuilds the checkbox list from meterItems, one shows or hides the
 * progress bar from loading, and one acts on each one-off State from the events flow. A tap on a
 * checkbox sends SelectMeter, and the done button sends Continue. The first load is asked for with
 * Refresh only after the three collectors are launched.
 */
package com.example

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.example.EnergyMeterViewModel.Command
import com.example.EnergyMeterViewModel.State
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentEnergyMeterSelectionBinding
import com.zenbetor.vizard.presentation.release.R
import kotlinx.coroutines.launch

/**
 * The storage's energy meter at the point of common coupling (ENERGY_METER): the meters found on
 * the bus, the configured one checked; a meter checked or unchecked is written at once, "Continue"
 * goes on.
 */
class EnergyMeterFragment : BaseFragment2<EnergyMeterViewModel>(R.layout.fragment_energy_meter_selection) {

    private val binding by viewBinding(FragmentEnergyMeterSelectionBinding::bind)

    /**
     * Scoped to this fragment and built through viewModelFactory, so it lives as long as the
     * fragment and outlives each of its views.
     */
    override val viewModel by viewModels<EnergyMeterViewModel> { viewModelFactory }

    override val wizardScreen = WizardScreen.ENERGY_METER

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The done button is enabled from the start, whether or not a meter is checked.
        binding.energyMeterActionButtonDone.setActionButtonEnabled(true)
        binding.energyMeterActionButtonDone.setOnActionButtonClickListener { viewModel.triggerCommand(Command.Continue) }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.meterItems.collect(::showMeters) }
        viewLifecycleOwner.lifecycleScope.launch {
            // GONE, not INVISIBLE, so the progress bar takes no room while nothing loads.
            viewModel.loading.collect { binding.energyMeterProgress.visibility = if (it) View.VISIBLE else View.GONE }
        }
        // events.flow is backed by EventFlow's unlimited channel, so each State reaches one
        // collector once and waits in the channel until a view collects it.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.events.flow.collect(::onState) }
        viewModel.triggerCommand(Command.Refresh)
    }

    private fun showMeters(items: List<MeterItem>) {
        // The whole list is rebuilt on every emission; items that are not MeterItem.Meter get no
        // row.
        binding.energyMeterList.removeAllViews()
        items.filterIsInstance<MeterItem.Meter>().forEach { meter ->
            binding.energyMeterList.addView(CheckBox(requireContext()).apply {
                // The address is shown as at least two upper-case hex digits, e.g. address 10
                // gives "0x0A".
                text = getString(R.string.screen_energy_meter_node_id, "0x%02X".format(meter.address))
                isChecked = meter.selected
                // isChecked is read inside the click listener, after the CheckBox has already
                // toggled itself, so a meter shown unchecked and tapped is sent with selected =
                // true.
                setOnClickListener { viewModel.triggerCommand(WizardCommand.SelectMeter(meter.copy(selected = isChecked))) }
            })
        }
        // Only hides the empty label; it is made visible by State.NoEnergyMeters in onState, so an
        // empty list leaves its visibility unchanged.
        if (items.any { it is MeterItem.Meter }) binding.energyMeterEmpty.visibility = View.GONE
    }

    private fun onState(state: State) {
        when (state) {
            State.Idle -> Unit
            State.NoEnergyMeters -> binding.energyMeterEmpty.visibility = View.VISIBLE
            State.InstallationWizard -> closeWizard()
            is State.OpenNextScreen -> openNextScreen(state.deviceType)
            is State.ShowUnexpectedError -> showUnexpectedError(state.exception)
        }
    }

    companion object Factory {
        /**
         * The screen numbers are applied before the fragment is attached, e.g. newInstance(3, 7)
         * for step 3 of 7.
         */
        fun newInstance(currentStep: Int, totalSteps: Int): EnergyMeterFragment =
            EnergyMeterFragment().apply { applyScreenNumbers(currentStep, totalSteps) }
    }
}
