/*
 * Shows the energy management wizard screen as a list, sending user input to
 * EnergyManagementViewModel as commands and rendering the view model's flows. The adapter holds
 * this fragment as its listener, so item taps arrive in onCommand and become SetSelectedItem
 * commands, while the action button sends SaveCommand. Views are wired first, then setupStreams
 * launches the collectors, and only after that is the installation-wizard check triggered.
 */
package com.example

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import com.example.EnergyManagementViewModel.Event
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentWizardBinding
import com.zenbetor.vizard.presentation.release.R

class EnergyManagementFragment :
    BaseFragment2<EnergyManagementViewModel>(R.layout.fragment_wizard), EnergyManagementCommandListener {

    override val viewModel: EnergyManagementViewModel by viewModels { viewModelFactory }
    override val wizardScreen = WizardScreen.ENERGY_MANAGEMENT

    private val binding by fragmentViewBinding(FragmentWizardBinding::bind)
    /**
     * Created along with the fragment, before any view exists; setupViews attaches it to the
     * RecyclerView and the items collector fills it.
     */
    private val adapter = EnergyManagementAdapter(this)

    override fun onCommand(command: EnergyManagementCommandListener.Command) {
        viewModel.triggerCommand(EnergyManagementViewModel.Command.SetSelectedItem(command.item))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupStreams()

        viewModel.triggerCommand(EnergyManagementViewModel.Command.CheckInstallationWizardCommand)
    }

    private fun setupViews() = with(binding) {
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(root.context)
        recyclerView.addItemDecoration(MarginItemDecoration2(root.context))
        wizardView.setOnActionButtonClickListener {
            viewModel.triggerCommand(EnergyManagementViewModel.Command.SaveCommand)
        }
    }

    private fun setupStreams() = run {
        // Collectors in the view lifecycle scope are cancelled when the view is destroyed, even if
        // the fragment itself survives.
        val scope = viewLifecycleOwner.lifecycleScope

        scope.launch {
            viewModel.events.collect { event ->
                when (event) {
                    is Event.OpenNextScreen -> openNextScreen(event.deviceType)
                    // The installation-wizard event closes this wizard instead of opening a next
                    // screen.
                    Event.ShowInstallationWizardEvent -> closeWizard()
                    is Event.ShowUnexpectedError -> showUnexpectedError(event.exception)
                }
            }
        }

        scope.launch {
            viewModel.items.collect { list ->
                adapter.setItems(list)
            }
        }

        scope.launch {
            // The action button is enabled exactly while anySelected is true.
            viewModel.anySelected.collect { anySelected ->
                binding.wizardView.setActionButtonEnabled(anySelected)
            }
        }

        scope.launch {
            // The progress overlay is shown while inProgress is true and hidden otherwise.
            viewModel.inProgress.collect { inProgress ->
                binding.inProgressOverlay.root.isVisible = inProgress
            }
        }
    }

    companion object {

        fun newInstance(
            titleResId: Int,
            descriptionResId: Int
        ): EnergyManagementFragment {
            // Applies the title and description resource ids to the new instance through
            // applyScreenNumbers.
            return EnergyManagementFragment().apply {
                applyScreenNumbers(titleResId, descriptionResId)
            }
        }
    }
}
