/*
 * Shows a list of energy-meter items as one wizard step and passes the user's choices on to its
 * view model. Once the view exists, the recycler view is attached to the injected adapter, and
 * three collectors start on the view lifecycle scope: one for one-off UI events, one for the item
 * list, and one for the loading flag that enables the bottom action button. Checkbox events from
 * the adapter and taps on the action button both go back to the view model as commands. Each start
 * of the fragment also asks the view model to check the installation wizard.
 */
package com.example

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentEnergyMeterBinding
import com.zenbetor.vizard.presentation.release.R
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch

class VitocalEnergyMeterFragment : BaseFragment2<VitocalEnergyMeterViewModel>(R.layout.fragment_energy_meter), EnergyMeterItemAdapter.CheckboxClickListener {

    companion object {

        /**
         * The step position is stored through applyScreenNumbers before the fragment is returned.
         */
        fun newInstance(currentStep: Int, totalSteps: Int) = VitocalEnergyMeterFragment().apply {
            applyScreenNumbers(currentStep, totalSteps)
        }
    }

    override val wizardScreen = WizardScreen.VITOCAL_ENERGY_METER

    override val viewModel: VitocalEnergyMeterViewModel by viewModels { viewModelFactory }

    private val binding by viewBinding(FragmentEnergyMeterBinding::bind)

    @Inject
    lateinit var adapter: EnergyMeterItemAdapter

    @Inject
    lateinit var spaceItemDecorator: MarginItemDecoration2

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before the collectors start, so the first list emitted by
        // meterItems has an adapter to go to.
        setupRecyclerView()
        bindData()
    }

    private fun setupRecyclerView(): RecyclerView = with(binding) {
        recyclerListView.apply {
            adapter = this@VitocalEnergyMeterFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(spaceItemDecorator)
        }
    }

    /**
     * Each flow gets its own launch, so a slow or failing flow does not block the others; let
     * yields only the Job from the last launch.
     */
    private fun bindData(): Job {
        return viewLifecycleOwner.lifecycleScope.let {
            it.launchWhenCreated {
                viewModel.uiEvents
                    .flow
                    .catch { e ->
                        showError(e)
                    }
                    .collect { event ->
                        when (event) {
                            VitocalEnergyMeterViewModel.UiEvent.ShowNoMeters -> showNothingSelected()
                            VitocalEnergyMeterViewModel.UiEvent.ShowInstallationInProgress -> closeWizard()
                            VitocalEnergyMeterViewModel.UiEvent.ShowSearching -> showScanCompleted()
                            is VitocalEnergyMeterViewModel.UiEvent.OpenNextScreen -> openNextScreen(event.deviceType)
                            is VitocalEnergyMeterViewModel.UiEvent.ShowUnexpectedError -> showError(event.exception)
                        }
                    }
            }
            it.launchWhenCreated {
                viewModel.meterItems.collect { items ->
                    showItems(items)
                }
            }
            it.launchWhenCreated {
                viewModel.loading.collect { enable ->
                    updateActionButton(enable)
                }
            }
        }
    }

    private fun showNothingSelected() {
        binding.emptyText.visibility = View.VISIBLE
        binding.emptyText.setText(getString(R.string.screen_energy_meter_nothing_selected))
    }

    private fun showItems(items: List<ListItem2>) {
        binding.emptyText.visibility = View.GONE
        // submitList diffs the new items against the list already shown.
        adapter.submitList(items)
    }

    private fun showScanCompleted() {
        binding.emptyText.visibility = View.VISIBLE
        binding.emptyText.setText(getString(R.string.screen_energy_meter_scan_completed))
    }

    /**
     * The value emitted by the loading flow is passed straight through as the enabled state.
     */
    private fun updateActionButton(active: Boolean) = with(binding.bottomSheetView) {
        setActionButtonEnabled(active)
        // The click listener is only attached while the action button is available.
        if (isActionButtonEnabled()) {
            setOnActionButtonClickListener {
                viewModel.triggerCommand(VitocalEnergyMeterViewModel.Command.ResolveSelection)
            }
        }
    }

    /**
     * Adapter checkbox events are forwarded unchanged, so triggerCommand must accept this Event
     * type.
     */
    override fun onEvent(command: EnergyMeterItemAdapter.CheckboxClickListener.Event) {
        viewModel.triggerCommand(command)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the fragment becomes visible again, so the check repeats on every
        // return.
        viewModel.triggerCommand(VitocalEnergyMeterViewModel.Command.CheckInstallationWizard)
    }
}
