package com.example

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.example.CascadeSystemOverviewViewModel.Command
import com.example.CascadeSystemOverviewViewModel.Event
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentWizardBinding
import com.zenbetor.vizard.presentation.release.R
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * A collection of UI components representing a view for the cascade system overview.
 *
 * @property adapter The adapter used for the cascade system overview.
 * @property binding The binding used for the fragment's views.
 * @property spaceItemDecorator The item decorator used for adding spaces between items in the recycler view.
 * @property wizardScreen The wizard screen for the cascade system overview.
 * @property viewModel The view model used for the cascade system overview.
 */
class CascadeSystemOverviewFragment : BaseFragment2<CascadeSystemOverviewViewModel>(R.layout.fragment_wizard), CascadeAdapter.Listener {
    /**
     * The binding is bound from the root view inflated from R.layout.fragment_wizard, so it is
     * usable only while that view exists.
     */
    val binding: FragmentWizardBinding by viewBinding(FragmentWizardBinding::bind)

    companion object {

        /**
         * Creates a new instance of the [CascadeSystemOverviewFragment] with its screen numbers set by [applyScreenNumbers].
         *
         * @return A new instance of the [CascadeSystemOverviewFragment].
         */
        fun newInstance(step: Int, stepCount: Int) = CascadeSystemOverviewFragment().apply { applyScreenNumbers(step, stepCount) }
    }

    @Inject
    lateinit var spaceItemDecorator: MarginItemDecoration

    @Inject
    lateinit var adapter: CascadeAdapter

    /**
     * The view model is scoped to this fragment and built by the shared factory from BaseFragment2.
     */
    override val viewModel: CascadeSystemOverviewViewModel by viewModels { viewModelFactory }

    override val wizardScreen = WizardScreen.CASCADE_SYSTEM_OVERVIEW

    /**
     * Sets up the recycler view with the adapter, layout manager, and item decorator.
     */
    private fun setupRecyclerView() {
        binding.apply {
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(root.context)
            recyclerView.addItemDecoration(spaceItemDecorator)
            // The action button starts disabled and stays so until the view model emits an
            // ActionButton event with enabled set to true.
            wizardView.setActionButtonEnabled(false)
        }
    }

    /**
     * Updates the action button with the given enabled state.
     *
     * @param enabled Indicates if the action button is enabled.
     */
    private fun updateActionButton(enabled: Boolean) {
        binding.apply {
            wizardView.setActionButtonEnabled(enabled)
            // The click listener is attached only when enabling, and each enable replaces it with
            // one that sends ActionClicked.
            if (enabled) wizardView.setOnActionButtonClickListener { triggerCommand(Command.ActionClicked) }
        }
    }

    /**
     * Collects the view model's flows while the view lifecycle is created.
     *
     * @return The coroutine job collecting the progress flow.
     */
    private fun setupDisposables() = viewLifecycleOwner.run {
        // The view lifecycle scope cancels every collector here when the view is destroyed, so a
        // recreated view starts fresh collectors.
        lifecycleScope.launchWhenCreated {
            viewModel.commands.collect(
                object : FlowCollector<Event> {
                    override suspend fun emit(value: Event) {
                        when (value) {
                            is Event.Error -> showError(value.error)
                            // None needs no UI change, so nothing is done for it.
                            Event.None -> return
                            is Event.ActionButton -> updateActionButton(value.enabled)
                            is Event.Message -> showMessage(value.message)
                            is Event.OpenNextScreen -> openNextScreen(value.deviceType)
                        }
                    }
                }
            )
        }
        lifecycleScope.launchWhenCreated {
            viewModel.items.collect(object : FlowCollector<List<Any>> {
                override suspend fun emit(value: List<Any>) {
                    adapter.submitItems(value)
                }
            })
        }
        // Only the progress job is returned; the command and item collectors are not reachable
        // from the caller.
        return@run lifecycleScope.launchWhenCreated {
            viewModel.inProgress.collect(object : FlowCollector<Boolean> {
                override suspend fun emit(value: Boolean) {
                    binding.inProgressOverlay.root.isVisible = value
                }
            })
        }
    }

    /**
     * Triggers a command to be handled by the cascade system overview view model.
     *
     * @param command The command to be triggered.
     */
    private fun triggerCommand(command: Command) {
        // The command runs in the view lifecycle scope, so it is cancelled if the view is
        // destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.handleCommand(command)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupDisposables()
        // Load is triggered after the adapter and collectors are set up, so events and items it
        // produces have a receiver.
        triggerCommand(Command.Load)
    }

    /** Shows the text [message] to the user. */
    private fun showMessage(message: Int) {
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
    }

    override fun onCommandTriggered(command: Command) {
        // Adapter commands go straight to the view model on the calling thread, unlike
        // triggerCommand, which launches a coroutine.
        viewModel.handleCommand(command)
    }
}
